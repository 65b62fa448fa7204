/*
 * Builds the result text for the game callback from an adapter's login or pay outcome and passes
 * it to CommonSdkCallBack. A successful login also records the user id in the CommonBackLoginInfo
 * singleton before the JSON is built. reportLoginInfo is the Activity shortcut that looks up the
 * channel itself.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.content.Context;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the adapters' login and pay results to the game callback.
 */
public class ResultReporter {
    public static void reportLoginSuccess(Context context, String userId, String userName,
                                          String channel, CommonSdkCallBack sdkCallback) {
        // Stores userId in the shared singleton, where later code can read it after this report.
        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
        loginInfo.userId = userId;
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("channel", channel);
            json.put("session", loginInfo.getSessionData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 0 marks success; a JSONException keeps the keys added so far and the report still
        // goes out.
        sdkCallback.loginOnFinish(json.toString(), 0);
    }

    public static void reportLoginInfo(Activity activity, String userId, String userName,
                                       CommonSdkCallBack sdkCallback) {
        reportLoginSuccess(activity, userId, userName, PhoneInfoUtil.getChannel(activity), sdkCallback);
    }

    public static void reportLoginFail(Context context, CommonSdkCallBack sdkCallback, int code) {
        sdkCallback.loginOnFinish("登录失败", code);
    }

    public static void reportPayResult(CommonSdkCallBack sdkCallback, int code) {
        sdkCallback.chargeOnFinish(code == 0 ? "支付成功" : "支付失败", code);
    }
}
