/*
 * Connects the common SDK platform interface to the Liulian SdkManager singleton. The Application
 * must call attachBaseContext and onApplicationCreate. init reads the app id, key and private key
 * from the package, signs the key pair and configures the SDK. login, pay and exit pass the work
 * on with listener objects. Lifecycle events are forwarded. Role data goes out on a new thread
 * only after a login user id exists. The static currentActivity is refreshed by most calls and is
 * read by LiulianMessageHandler.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkExtension;
import cn.draritro.commonsdk.api.CommonSdkPlatform;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.DebugLog;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.SignUtil;

import com.cd.ll.game.sdk.SDKCallbackListenerNullException;
import com.liulian.game.sdk.LiulianSdkSetting;
import com.liulian.game.sdk.SdkManager;
import com.liulian.game.sdk.data.bean.GameRoleInfo;

public class LiulianSdkAdapter implements CommonSdkPlatform, CommonSdkExtension {
    private final String channelName = "ll";
    /**
     * Static and filled by LiulianMessageHandler on a successful login.
     */
    static String userId;
    /**
     * Static, so the handler can reach the latest activity without an adapter instance.
     */
    static Activity currentActivity;
    static long loginStartTime = 0;
    CommonSdkCallBack sdkCallback;
    Handler handler;
    boolean debugMode;
    /**
     * Read from the package in init; privateKey then holds the signed result rather than the raw
     * key.
     */
    private String appId;
    private String appKey;
    private String privateKey;

    public LiulianSdkAdapter() {
        // The Handler binds to the constructing thread's Looper, so the adapter must be created on
        // a thread that has one.
        handler = new LiulianMessageHandler(this);
    }

    // 供上报线程调用私有的角色上报方法
    static void doReportRoleData(LiulianSdkAdapter adapter, Activity activity, CommonSdkExtendData extendData) {
        // This bridge is package-visible, so the report task can reach the private reportRoleData.
        adapter.reportRoleData(activity, extendData);
    }

    public static void attachBaseContext(Application application, Context base) {
        // These two static hooks are meant to be called from the Application's matching callbacks,
        // before init.
        SdkManager.defaultSDK().applicationAttachBaseContext(application, base);
        DebugLog.log("applicationAttachBaseContext");
    }

    public static void onApplicationCreate(Application application) {
        SdkManager.defaultSDK().applicationOnCreate(application);
        DebugLog.log("initGamesApi");
    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallback) {
        currentActivity = activity;
        this.sdkCallback = sdkCallback;
        try {
            LiulianSdkSetting settings = new LiulianSdkSetting();
            appId = PhoneInfoUtil.getAppIdSting(activity);
            appKey = PhoneInfoUtil.getAppkey(activity);
            privateKey = PhoneInfoUtil.getGamePrivateKey(activity);
            // The value that is signed is appKey, then '#', then the raw private key.
            privateKey = SignUtil.sign(appKey + "#" + privateKey);
            DebugLog.log("appId = " + appId);
            DebugLog.log("appKey = " + appKey);
            // 设置APPID
            settings.setAppid(appId);
            // 设置APPKEY值
            settings.setAppkey(appKey);
            // 设置PrivateKey
            settings.setPrivateKey(privateKey);
            // 设置是否开启调试模式
            debugMode = PhoneInfoUtil.isLiuLianDebug(activity);
            DebugLog.log("isDebug = " + debugMode);
            settings.setDEBUG(debugMode);
            // Landscape maps to orientation 0 and portrait to 1.
            if (initInfo.isLandScape()) {
                // 横屏
                settings.setOrientation(0);
            } else {
                settings.setOrientation(1);
            }
            // Only SDKCallbackListenerNullException is caught here; it is printed and init goes no
            // further.
            SdkManager.defaultSDK().initSDK(activity, settings, new LiulianInitListener(this));
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        currentActivity = activity;
        Log.i("commonsdk", "login()");
        try {
            // The result comes back through LiulianLoginListener.
            SdkManager.defaultSDK().login(activity, new LiulianLoginListener(this));
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleBack(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public boolean handleSwitchAccount(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public boolean handleLogout(Activity activity) {
        currentActivity = activity;
        return false;
    }

    @Override
    public void onWindowVisibilityChanged(Activity activity,
                                          boolean isVisibility) {
        currentActivity = activity;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocusOrIsVisibility) {

    }

    @Override
    public void relogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        currentActivity = activity;
        // 直接复用登录流程
        login(activity, loginInfo);
    }

    @Override
    public String createOrder(CommonSdkChargeInfo chargeInfo, Activity activity) {
        // No server order is made for this channel; pay uses chargeInfo directly.
        return null;
    }

    @Override
    public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
        currentActivity = activity;
        String productName = chargeInfo.getProductName();
        String serverId = chargeInfo.getServerId();
        String roleId = chargeInfo.getRoleId();
        String roleName = chargeInfo.getRoleName();
        String remark = chargeInfo.getCallBackInfo();
        try {
            // The amount is divided by 100 in floating point: 650 becomes 6.5.
            SdkManager.defaultSDK().pay(activity,
                    chargeInfo.getAmount() / 100.0F, productName, serverId, roleId,
                    roleName, remark, new LiulianPayListener(this));
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {
        DebugLog.log("liulian.onRestart");
        // The lifecycle methods from here on forward to the SDK and log; onStart does nothing.
        SdkManager.defaultSDK().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        DebugLog.log("liulian.onResume");
        SdkManager.defaultSDK().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        DebugLog.log("liulian.onPause");
        SdkManager.defaultSDK().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        DebugLog.log("liulian.onStop");
        SdkManager.defaultSDK().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // currentActivity is left pointing at the destroyed activity.
        currentActivity = activity;
        SdkManager.defaultSDK().onDestroy(activity);
        DebugLog.log("liulian.onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent intent) {
        DebugLog.log("liulian.onActivityResult");
        SdkManager.defaultSDK().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        DebugLog.log("liulian.onNewIntent");
        SdkManager.defaultSDK().onNewIntent(activity, intent);
    }

    @Override
    public boolean exit(Activity activity) {
        // Returns true at once; the outcome is reported through LiulianExitListener.
        SdkManager.defaultSDK().exitGame(activity, new LiulianExitListener(this));
        return true;
    }

    @Override
    public void submitRoleData(Activity activity, CommonSdkExtendData extendData) {
        // 新建线程上报数据
        if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
            // The task calls doReportRoleData on its own thread. If the user id is null or empty,
            // the report is skipped without any notice.
            new Thread(new LiulianRoleReportTask(this, activity, extendData)).start();
        }
    }

    private void reportRoleData(Activity activity, CommonSdkExtendData extendData) {
        try {
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerId(extendData.getServceId());
            roleInfo.setServerName(extendData.getServceName());
            roleInfo.setRoleId(extendData.getRoleId());
            roleInfo.setRoleName(extendData.getRoleName());
            roleInfo.setRoleLevel(extendData.getRoleLevel());
            // Long.parseLong throws NumberFormatException for a non-numeric creation time. Only
            // the SDK listener exception is caught here, so that error leaves this method.
            roleInfo.setRoleCTime(Long.parseLong(extendData.getRoleCTime()));
            SdkManager.defaultSDK().reportGameRole(activity, roleInfo,
                    new LiulianRoleReportListener(this));
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

}
