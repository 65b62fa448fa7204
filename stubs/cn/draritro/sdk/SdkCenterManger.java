/*
 * Stand-in for the own account platform's SDK (a sign-in and billing service): every call is
 * logged under "SdkCenterManger" and answered at once. Login answers the account a test set through
 * setAccount (once), otherwise type 2 (cancelled); pay answers 0 (paid) once after a test's
 * setPaid(true), otherwise -2; the person view answers the verification a test set through
 * setRealName (once), otherwise state -1; exit answers quit.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.util.Log;

import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.api.PayCallBack;
import cn.draritro.sdk.api.PersonCallBack;
import cn.draritro.sdk.entry.RoleData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkCenterManger {
    private static SdkCenterManger instance = null;
    private String account = null;
    private boolean paid = false;
    private JSONObject verification = null;

    public static SdkCenterManger getInstance() {
        if (instance == null) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    public void setAccount(String userId) {
        account = userId;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setRealName(int status, int age) throws JSONException {
        verification = new JSONObject().put("status", status).put("age", age);
    }

    private static void log(String msg) {
        Log.d("SdkCenterManger", msg);
    }

    public void login(Activity activity, LoginCallBack callBack) {
        log("login");
        String userId = account;
        account = null;
        if (userId == null) {
            callBack.callback(2, "", "", "", "");
        } else {
            callBack.callback(0, userId, String.valueOf(System.currentTimeMillis() / 1000), "", "");
        }
    }

    public void pay(Activity activity, int amount, String productName, String serverId, String roleId,
                    String order, String callbackUrl, PayCallBack callBack) {
        log("pay " + amount + " " + productName + " " + order + " " + callbackUrl);
        if (paid) {
            paid = false;
            callBack.onFinish("paid", 0);
        } else {
            callBack.onFinish("unpaid", -2);
        }
    }

    public void exit(Activity activity, ExitCallBack callBack) {
        log("exit");
        callBack.onFinish("exit", 0);
    }

    public void showPersonView(Activity activity, PersonCallBack callBack) {
        log("showPersonView");
        JSONObject ret = verification;
        verification = null;
        if (ret == null) {
            callBack.onFinish("", -1);
            return;
        }
        try {
            JSONObject content = new JSONObject().put("ret", new JSONArray().put(ret));
            callBack.onFinish(new JSONObject().put("error_code", 0).put("content", content).toString(), 0);
        } catch (JSONException e) {
            callBack.onFinish(e.toString(), -1);
        }
    }

    public void submitExtendDataRoleLogin(Activity activity, RoleData roleData) {
        log("submitExtendDataRoleLogin " + roleData);
    }
}
