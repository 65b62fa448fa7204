/*
 * Wraps Android SharedPreferences for the SDK. The typed setters and getters read and write one
 * fixed preferences file obtained through getPreferences, which also creates the shared static
 * SpCipher the first time it is needed. The encrypted pair passes values through that cipher on
 * the way in and on the way out, while the user-notice pair uses a separate preferences file for
 * each platform ID. Every write is saved with commit, so it reaches storage before the call
 * returns.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SpUtil {
    /**
     * Every caller shares this one instance. It is created on first use, by getPreferences (only
     * when the context is non-null) or by getEncryptedString, and is then reused for the life of
     * the process.
     */
    private static SpCipher cipher; // 用做加解密

    /**
     * For a null context this returns null and leaves cipher unset. Callers that check the result,
     * such as setString and getString2, then do nothing or return an empty string.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        if (cipher == null) {
            cipher = new SpCipher();
        }

        return sp;
    }

    public static void setString(Context context, String key, String value) {
        Logger.d("set key:" + key + ",value:" + value, "sendLog");
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            Editor editor = sp.edit();
            editor.putString(key, value);
            // commit writes synchronously on the calling thread, so the value is stored when this
            // method returns.
            editor.commit();
        }
    }

    public static void setInt(Context context, String key, int value) {
        Logger.d("set key:" + key + ",value:" + value, "sendLog");
        Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setLong(Context context, String key, long value) {
        Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString2(Context context, String key) {
        String value = "";
        if (getPreferences(context) == null) {
            value = "";
        } else {
            value = getPreferences(context).getString(key, "");
            Logger.d("get key:" + key + ",value:" + value, "sendLog");
        }
        return value;
    }

    public static int getInt2(Context context, String key) {
        // A key that was never written reads as 0, the same as a stored 0. getIntWithDefault lets
        // the caller choose that fallback instead.
        int value = getPreferences(context).getInt(key, 0);
        Logger.d("get key:" + key + ",value:" + value, "sendLog");
        return value;
    }

    public static long getLong2(Context context, String key) {
        return getPreferences(context).getLong(key, 0);
    }

    public static Boolean getBoolean2(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setUserNoticeAgreed(Activity context, int platformID,
                                           boolean agreed) {
        // Each platform gets its own preferences file holding a single "isshow" flag; for example,
        // platformID 7 uses "sp_kkk_user_notice_7".
        String preferencesKey = "sp_kkk_user_notice_" + platformID;
        SharedPreferences sp = context.getSharedPreferences(preferencesKey,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("isshow", agreed);
        editor.commit();
    }

    public static boolean isUserNoticeShown(Activity context, int platformID) {
        String preferencesKey = "sp_kkk_user_notice_" + platformID;
        SharedPreferences sp = context.getSharedPreferences(preferencesKey,
                Context.MODE_PRIVATE);
        // Until setUserNoticeAgreed has run for this platform, the missing flag reads as true.
        boolean agreed = sp.getBoolean("isshow", true);
        return agreed;
    }

    public static String getEncryptedString(Context context, String key) {
        if (cipher == null) {
            cipher = new SpCipher();
        }
        if (getPreferences(context) == null) {
            return "";
        }
        // A missing key is passed to decrypt as an empty string, so the result in that case
        // depends on SpCipher.
        return cipher.decrypt(getPreferences(context).getString(key, ""), "");
    }

    /**
     * 该接口是加密接口
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setEncryptedString(Context context, String key, String value) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            Editor editor = sp.edit();
            // cipher is non-null here because getPreferences, which has just succeeded with a
            // non-null context, creates it. The stored string is the cipher's output, so it is
            // meant to be read back through getEncryptedString.
            editor.putString(key, cipher.encrypt(value, ""));
            editor.commit();
        }
    }

    public static int getIntWithDefault(Context context, String key,
                                        int defaultValue) {
        // Unlike getInt2, the caller picks the value returned for a missing key. For example,
        // getIntWithDefault(ctx, "k", -1) yields -1 until "k" is set.
        int value = getPreferences(context).getInt(key, defaultValue);
        Logger.d("get key:" + key + ",value:" + value, "sendLog");
        return value;
    }

}
