/*
 * Reads the SDK settings from the application's manifest meta-data, looked up again on every call
 * with no caching. Each getter reads one key; the string getters go through getString, while the
 * platform id and the debug switch use the Bundle's typed getters.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK settings from the manifest's meta-data.
 */
public class PhoneInfoUtil {
    public static boolean isFirst = false;

    /**
     * Looks up the app's own package, and rethrows NameNotFoundException unchecked as
     * IllegalStateException.
     */
    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // aapt stores a numeric value as an int, so every value is read back as text.
    private static String getString(Context context, String key) {
        Object value = getMetaData(context).get(key);
        // A missing key gives null rather than the text "null", and a number such as 42 comes back
        // as "42".
        return value == null ? null : String.valueOf(value);
    }

    public static String getChannel(Context context) {
        return getString(context, "3KWAN_Channel");
    }

    public static int getPlatformChanleId(Context context) {
        // Bundle.getInt returns 0 when the key is missing or is not stored as an int.
        return getMetaData(context).getInt("3KWAN_Platform_ChanleId");
    }

    public static String getAppIdSting(Context context) {
        return getString(context, "3KWAN_AppId");
    }

    public static String getAppkey(Context context) {
        return getString(context, "3KWAN_AppKey");
    }

    public static String getGameId(Context context) {
        return getString(context, "3KWAN_GameId");
    }

    public static String getGamePrivateKey(Context context) {
        return getString(context, "3KWAN_PrivateKey");
    }

    public static boolean isLiuLianDebug(Context context) {
        // Bundle.getBoolean returns false when the key is missing or is not a boolean.
        return getMetaData(context).getBoolean("3KWAN_LiulianDebug");
    }

    public static String getBaseUrl(Context context) {
        return getString(context, "3KWAN_BaseUrl");
    }
}
