/*
 * Connects the common SDK platform interface to the Gionee GamePlatform. initApplication must run
 * from the Application. init then sets the floating box, requests its permission and reports
 * success at once. login and relogin open the account UI with listeners that store the static
 * userId. createOrder asks the backend for an order and keeps its channel_result, which pay hands
 * to GamePayManager; the pay callback clears it again. Most entry points refresh the shared
 * activity field, which listeners and onActivityResult later use.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkExtension;
import cn.draritro.commonsdk.api.CommonSdkHttpClient;
import cn.draritro.commonsdk.api.CommonSdkPlatform;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.DebugLog;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.ResultReporter;
import cn.draritro.commonsdk.util.ToastUtil;

import com.gionee.gamesdk.floatwindow.GameOrder;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gsp.GnEFloatingBoxPositionModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GioneeSdkAdapter implements CommonSdkPlatform, CommonSdkExtension {
    private String submitTime;
    /**
     * Set by createOrder from the response and read by pay; GioneePayCallback resets it to null
     * after each payment.
     */
    String channelResult = null;
    /**
     * Static, so it is shared by every adapter instance; the login listeners write it.
     */
    static String userId;
    Activity activity;
    CommonSdkCallBack sdkCallback;
    /**
     * Milliseconds at the latest login or relogin call.
     */
    static long loginStartTime = 0;
    Handler handler;

    static String port = "443";
    static String host = "id.gionee.com";
    static String verifyPath = "/account/verify.do";
    static String httpMethod = "POST";

    public GioneeSdkAdapter() {
        // A Handler made with no Looper argument binds to the constructing thread's Looper, so the
        // adapter must be built on a thread that has one, such as the main thread.
        handler = new GioneeMessageHandler(this);
    }

    /**
     * 在Application中初始化金立SDK
     */
    public static void initApplication(Application context) {
        // Uses the app key read from the package as the Gionee app key.
        GamePlatform.init(context, PhoneInfoUtil.getAppkey(context));
    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo,
                     CommonSdkCallBack sdkCallback) {
        this.activity = activity;
        this.sdkCallback = sdkCallback;
        // The position must be set before anything shows the floating box, so it comes first in
        // init.
        applyFloatingPosition(initInfo);
        GamePlatform.requestFloatWindowsPermission(activity);
        // Success is reported synchronously, without waiting for the permission request to finish.
        sdkCallback.initOnFinish("初始化成功", 0);
    }

    /**
     * 根据初始化信息设置悬浮窗的初始位置
     *
     * @param initInfo
     *            初始化信息
     */
    private void applyFloatingPosition(CommonSdkInitInfo initInfo) {
        // Only locations 0, 2, 3 and 5 are mapped; any other value leaves the SDK's default
        // position unchanged.
        switch (initInfo.getLocation()) {
            case 0:
                // 左下角
                GamePlatform
                        .setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.LEFT_BOTTOM);
                break;
            case 2:
                // 左下角
                GamePlatform
                        .setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.LEFT_BOTTOM);
                break;
            case 3:
                // 右上角
                GamePlatform
                        .setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
                break;
            case 5:
                // 右下角
                GamePlatform
                        .setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_BOTTOM);
                break;
        }
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        loginStartTime = System.currentTimeMillis();
        // Only the first login sets isFirst; relogin leaves it as it is.
        PhoneInfoUtil.isFirst = true;
        // The result arrives in GioneeLoginListener, which reads this.activity, so the field is
        // assigned first.
        GamePlatform.loginAccount(this.activity, true,
                new GioneeLoginListener(this));
    }

    @Override
    public boolean handleBack(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean handleSwitchAccount(Activity activity) {
        return false;
    }

    @Override
    public boolean handleLogout(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void onWindowVisibilityChanged(Activity activity,
                                          boolean isVisibility) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocusOrIsVisibility) {

    }

    @Override
    public void relogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        loginStartTime = System.currentTimeMillis();
        // Same as login except the second argument is false and the result goes to
        // GioneeRelogListener.
        GamePlatform.loginAccount(this.activity, false,
                new GioneeRelogListener(this));
    }

    @Override
    public String createOrder(CommonSdkChargeInfo chargeInfo, Activity activity) {
        // Builds the order request parameters, posts them through CommonSdkHttpClient, and copies
        // the parsed code, msg, order id and channel_result into chargeInfo and the adapter. The
        // method itself always returns null.
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("deliver_type", "1");
            // 时间戳
            params.put("expire_time", createTimestamp());
            // 有描述时用描述，否则用产品名
            if (TextUtils.isEmpty(chargeInfo.getDes())) {
                params.put("subject", chargeInfo.getProductName());
            } else {
                params.put("subject", chargeInfo.getDes());
            }
            params.put("api_key", PhoneInfoUtil.getAppkey(activity));
            params.put("deliver_type", "1");
            // 订单创建时间
            params.put("submit_time", createTimestamp());
            String json = CommonSdkHttpClient.getInstance(this.activity).requestOrder(params, chargeInfo);
            if (!TextUtils.isEmpty(json)) {
                DebugLog.log("json=" + json);
                JSONObject jsonObj = new JSONObject(json);
                // When code is missing, chargeInfo's state is left untouched. A non-integer code
                // makes getInt throw, and the catch below stops the parsing there.
                if (jsonObj.has("code")) {
                    if (jsonObj.getInt("code") == 0) {
                        // 成功
                        chargeInfo.setState(true);
                    } else {
                        chargeInfo.setState(false);
                    }
                }
                if (jsonObj.has("msg")) {
                    chargeInfo.setMsg(jsonObj.getString("msg"));
                }
                if (jsonObj.has("data")) {
                    JSONObject dataJSONObj = jsonObj.getJSONObject("data");
                    {
                        if (dataJSONObj.has("out_order_no")) {
                            chargeInfo.setOrderId(dataJSONObj
                                    .getString("out_order_no"));
                        }
                        if (dataJSONObj.has("submit_time")) {
                            submitTime = dataJSONObj
                                    .getString("submit_time");
                        }
                    }
                }
                // pay depends on this value; when the response has no channel_result, the field
                // keeps whatever it held before.
                if (jsonObj.has("channel_result")) {
                    channelResult = jsonObj.getString("channel_result");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        GameOrder mOrder = new GameOrder();
        mOrder.mOutOrderNo = chargeInfo.getOrderId();
        mOrder.mSubject = "";
        // Integer division: an amount of 600 becomes "6".
        int amount = chargeInfo.getAmount() / 100;
        mOrder.mTotalFee = String.valueOf(amount);
        mOrder.mSubmitTime = GameOrder.getSubmitTime();
        // No channel result means createOrder was not called or failed: a toast, and pay fails.
        if (channelResult == null) {
            ToastUtil.show(activity, "订单异常");
            ResultReporter.reportPayResult(sdkCallback, -2);
        } else {
            // GioneePayCallback later reports the result and clears channelResult.
            GamePayManager.getInstance().pay(activity, channelResult,
                    new GioneePayCallback(this));

        }
    }

    // 生成yyyyMMddHHmmss格式的时间字符串
    public static String createTimestamp() {
        // A new formatter is made on each call, so callers share no formatter state; it uses the
        // device's default time zone.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent intent) {
        // The stored this.activity is passed on, not the activity parameter.
        GamePlatform.onActivityResult(this.activity, requestCode, resultCode,
                intent);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public boolean exit(Activity activity) {
        this.activity = activity;
        GamePlatform.quitGame(activity, new GioneeQuitCallback(this));
        // Returns true straight away; the user's choice reaches the game later through
        // GioneeQuitCallback.
        return true;
    }

    @Override
    public void submitRoleData(Activity activity, CommonSdkExtendData extendData) {
        // 新建线程上报数据
        new Thread(new GioneeRoleReportTask(this, activity, extendData)).start();
    }

    /**
     * 汇报登陆结果
     *
     * @param resultCode
     */
    void reportLoginResult(int resultCode) {
        // The login listeners call this with code 2 for both error and cancel.
        ResultReporter.reportLoginFail(this.activity, sdkCallback, resultCode);
    }

}
