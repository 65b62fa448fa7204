/*
 * Adapts the own account platform in SdkCenterManger to CommonSdkPlatform for channels that have
 * no adapter of their own, and answers every extension hook with false or nothing. Login, pay and
 * exit each hand SdkCenterManger a callback object that holds this adapter, and results reach the
 * game through the static sdkCallback. init must run first, because it stores sdkCallback, and
 * reportLoginError reads that field together with context.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkExtension;
import cn.draritro.commonsdk.api.CommonSdkPlatform;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.ResultReporter;
import cn.draritro.sdk.SdkCenterManger;

/**
 * Own account platform adapter, for every channel that has no adapter of its own. sdkCallback,
 * userId and loginStartTime are static, so the callbacks and report tasks read them.
 */
public class CommonSdkManager implements CommonSdkPlatform, CommonSdkExtension {
    /**
     * Static, so callback classes such as PayResultCallback reach it without the instance; a later
     * adapter's init replaces it.
     */
    static CommonSdkCallBack sdkCallback;
    static String userId;
    /**
     * Wall-clock time of the latest login call, in milliseconds; 0 until login runs.
     */
    static long loginStartTime = 0;
    final String channel;
    /**
     * Replaced by init, login, pay and exit with the activity of the latest call.
     */
    Activity context;

    public CommonSdkManager(String channel) {
        this.channel = channel;
    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallback) {
        this.context = activity;
        CommonSdkManager.sdkCallback = sdkCallback;
        // Reports success at once with state 0; there is no asynchronous init step.
        sdkCallback.initOnFinish("初始化成功", 0);
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.context = activity;
        // Stamped before the platform login starts, so online time counts from the request rather
        // than from success.
        loginStartTime = System.currentTimeMillis();
        SdkCenterManger.getInstance().login(activity, new LoginResultCallback(this));
    }

    @Override
    public void relogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        // A relogin is a fresh login, so it also restamps loginStartTime.
        login(activity, loginInfo);
    }

    /**
     * Returns null: the platform's pay view makes the order itself.
     */
    @Override
    public String createOrder(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.context = activity;
        // Only amount, product name, server id, role id and the two callback fields reach the
        // platform; the other charge fields are not passed.
        SdkCenterManger.getInstance().pay(activity, chargeInfo.getAmount(), chargeInfo.getProductName(),
                chargeInfo.getServerId(), chargeInfo.getRoleId(), chargeInfo.getCallBackInfo(),
                chargeInfo.getCallbackURL(), new PayResultCallback(this));
    }

    @Override
    public boolean exit(Activity activity) {
        this.context = activity;
        SdkCenterManger.getInstance().exit(activity, new ExitResultCallback(this));
        // Always true. The platform exit view takes over, and its result arrives through
        // ExitResultCallback.
        return true;
    }

    /**
     * Each call starts its own thread, so separate reports are not ordered against each other.
     */
    @Override
    public void submitRoleData(Activity activity, CommonSdkExtendData extendData) {
        // 新建线程上报数据
        new Thread(new RoleReportTask(this, activity, extendData)).start();
    }

    /**
     * Passes the failure code to ResultReporter together with the latest context and the static
     * sdkCallback.
     */
    void reportLoginError(int code) {
        ResultReporter.reportLoginFail(context, sdkCallback, code);
    }

    @Override
    public boolean handleBack(Activity activity) {
        return false;
    }

    /**
     * false from all three handle methods lets CommonSdkManger fall back to relogin and to its own
     * logout.
     */
    @Override
    public boolean handleSwitchAccount(Activity activity) {
        return false;
    }

    @Override
    public boolean handleLogout(Activity activity) {
        return false;
    }

    @Override
    public void onWindowVisibilityChanged(Activity activity, boolean isVisibility) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocusOrIsVisibility) {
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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }
}
