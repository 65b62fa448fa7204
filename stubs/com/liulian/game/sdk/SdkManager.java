/*
 * Stand-in for the Liulian channel SDK (a sign-in and billing service): every call is logged under
 * "SdkManager". Each listener is answered at once: init, exit and role reports with 200; login with
 * the account a test set through setAccount (once), otherwise 0 (cancelled); pay with 0 (unpaid),
 * or 200 once after a test's setPaid(true). A null listener throws SDKCallbackListenerNullException.
 */
package com.liulian.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cd.ll.game.sdk.SDKCallbackListener;
import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.liulian.game.sdk.data.bean.GameRoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    private static SdkManager instance = null;
    private String account = null;
    private boolean paid = false;

    public static SdkManager defaultSDK() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void setAccount(String userId) {
        account = userId;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private static void log(String msg) {
        Log.d("SdkManager", msg);
    }

    private static void check(SDKCallbackListener listener) throws SDKCallbackListenerNullException {
        if (listener == null) {
            throw new SDKCallbackListenerNullException();
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        log("applicationAttachBaseContext");
    }

    public void applicationOnCreate(Application application) {
        log("applicationOnCreate");
    }

    public void initSDK(Activity activity, LiulianSdkSetting setting, SDKCallbackListener listener)
            throws SDKCallbackListenerNullException {
        check(listener);
        log("initSDK " + setting);
        listener.callback(200, "");
    }

    public void login(Activity activity, SDKCallbackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        log("login");
        String userId = account;
        account = null;
        if (userId == null) {
            listener.callback(0, "cancelled");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("userId", userId);
            result.put("token", Long.toHexString(System.nanoTime()));
            listener.callback(200, result.toString());
        } catch (JSONException e) {
            listener.callback(0, e.toString());
        }
    }

    public void showFloatingButton(Activity activity) {
        log("showFloatingButton");
    }

    public void pay(Activity activity, float amount, String productName, String serverId, String roleId,
                    String roleName, String remark, SDKCallbackListener listener)
            throws SDKCallbackListenerNullException {
        check(listener);
        log("pay " + amount + " " + productName + " " + remark);
        if (paid) {
            paid = false;
            listener.callback(200, "paid");
        } else {
            listener.callback(0, "unpaid");
        }
    }

    public void reportGameRole(Activity activity, GameRoleInfo roleInfo, SDKCallbackListener listener)
            throws SDKCallbackListenerNullException {
        check(listener);
        log("reportGameRole " + roleInfo);
        listener.callback(200, "");
    }

    public void exitGame(Activity activity, SDKCallbackListener listener) {
        log("exitGame");
        listener.callback(200, "");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent");
    }
}
