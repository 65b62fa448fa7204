package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * What every channel adapter does: init, account, pay, exit and role data.
 */
public interface CommonSdkPlatform {
    void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallback);

    void login(Activity activity, CommonSdkLoginInfo loginInfo);

    void relogin(Activity activity, CommonSdkLoginInfo loginInfo);

    /**
     * Runs off the UI thread, before pay.
     */
    String createOrder(CommonSdkChargeInfo chargeInfo, Activity activity);

    void pay(Activity activity, CommonSdkChargeInfo chargeInfo);

    boolean exit(Activity activity);

    void submitRoleData(Activity activity, CommonSdkExtendData extendData);
}
