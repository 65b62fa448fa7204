/*
 * Routes the game's SDK calls to one channel adapter, chosen from the manifest channel value, and
 * keeps the activity, callback and real-name result that later calls read. The channel is read in
 * initPluginInAppcation, so that must run before initGamesApi and initCommonSdk. initCommonSdk
 * builds the adapter; until then platform and extension are null, and the login, pay, role, exit
 * and lifecycle calls throw a NullPointerException. Lifecycle calls go to the extension side of
 * the same adapter object, mostly with the activity given at init. The logged-in user id lives in
 * the shared CommonBackLoginInfo instance, not here.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkExtension;
import cn.draritro.commonsdk.api.CommonSdkPlatform;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.impl.CommonSdkManager;
import cn.draritro.commonsdk.impl.GioneeSdkAdapter;
import cn.draritro.commonsdk.impl.LiulianSdkAdapter;
import cn.draritro.commonsdk.util.DebugLog;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.PersonCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK统一入口: forwards the game's calls to the adapter of the channel named in the manifest
 * ("jinli" Gionee, "ll" Liulian, any other the own platform).
 */
public class CommonSdkManger {
    /**
     * Created lazily in getInstance, so there is one facade per process.
     */
    private static CommonSdkManger instance;

    /**
     * Set by initPluginInAppcation. While it is null, initGamesApi does nothing and initCommonSdk
     * falls through to the default adapter.
     */
    private String channel;
    /**
     * The activity from initCommonSdk. The lifecycle forwards below pass this one, not their own
     * argument.
     */
    private Activity activity;
    private CommonSdkCallBack sdkCallback;
    /**
     * platform and extension end up as the same adapter object, seen through two interfaces.
     */
    private CommonSdkPlatform platform;
    private CommonSdkExtension extension;
    /**
     * Set only by a state-0 real-name reply, and never reset in this class.
     */
    private boolean realName = false;
    /**
     * Age from the last parsed real-name reply; 0 until one arrives.
     */
    private int userAge = 0;

    public static synchronized CommonSdkManger getInstance() {
        if (instance == null) {
            instance = new CommonSdkManger();
        }
        return instance;
    }

    /**
     * Runs from Application.attachBaseContext, where there is no Application object to hand on yet.
     */
    public void initPluginInAppcation(Context base) {
        // Keeps the channel for the later init steps. Only the ll channel gets a hook this early,
        // with the base context and no Application.
        channel = PhoneInfoUtil.getChannel(base);
        if ("ll".equals(channel)) {
            LiulianSdkAdapter.attachBaseContext(null, base);
        }
    }

    /**
     * Only ll and jinli have an application-level step; any other channel skips it.
     */
    public void initGamesApi(Application app) {
        if ("ll".equals(channel)) {
            LiulianSdkAdapter.onApplicationCreate(app);
        } else if ("jinli".equals(channel)) {
            GioneeSdkAdapter.initApplication(app);
        }
    }

    public void initCommonSdk(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallback) {
        this.activity = activity;
        this.sdkCallback = sdkCallback;
        DebugLog.setDebug(initInfo.isDebug());
        // A missing or unknown channel, such as null or "abc", gets the own-platform adapter,
        // which is handed that same channel value.
        if ("jinli".equals(channel)) {
            platform = new GioneeSdkAdapter();
        } else if ("ll".equals(channel)) {
            platform = new LiulianSdkAdapter();
        } else {
            platform = new CommonSdkManager(channel);
        }
        // Every adapter is both a platform and an extension.
        extension = (CommonSdkExtension) platform;
        // init reports its outcome through sdkCallback; the own-platform adapter reports success
        // at once.
        platform.init(activity, initInfo, sdkCallback);
    }

    public void showLoginView(Activity activity, CommonSdkLoginInfo loginInfo) {
        platform.login(activity, loginInfo);
    }

    public void showReLogionView(Activity activity, CommonSdkLoginInfo loginInfo) {
        // The adapter gets the first chance: true means it handled the switch itself, and false
        // falls back to relogin. The own-platform adapter always returns false, so it logs in
        // again.
        if (!extension.handleSwitchAccount(activity)) {
            platform.relogin(activity, loginInfo);
        }
    }

    public void logOut(Activity activity) {
        // When the adapter does not take logout over, the shared user id is cleared and the game
        // is told right away with state 0.
        if (!extension.handleLogout(activity)) {
            CommonBackLoginInfo.getInstance().userId = null;
            sdkCallback.logoutOnFinish("注销成功", 0);
        }
    }

    public String getCurrentUserId(Activity activity) {
        return CommonBackLoginInfo.getInstance().userId;
    }

    /**
     * Read from the manifest on each call; see PhoneInfoUtil.getPlatformChanleId for the
     * missing-key case.
     */
    public int getPlatformChanleId(Activity activity) {
        return PhoneInfoUtil.getPlatformChanleId(activity);
    }

    public String getKKKChanleId(Activity activity) {
        // Returns the same manifest channel value that chose the adapter.
        return PhoneInfoUtil.getChannel(activity);
    }

    /**
     * createOrder may call the backend, so it runs on a worker thread; pay then runs on the UI
     * thread.
     */
    public void showChargeView(final Activity activity, final CommonSdkChargeInfo chargeInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // createOrder finishes on the worker thread before pay is posted, so any order
                // data it puts on chargeInfo is there when pay runs.
                platform.createOrder(chargeInfo, activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        platform.pay(activity, chargeInfo);
                    }
                });
            }
        }).start();
    }

    public void sendExtendData(Activity activity, CommonSdkExtendData extendData) {
        platform.submitRoleData(activity, extendData);
    }

    public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData extendData) {
        platform.submitRoleData(activity, extendData);
    }

    public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
        platform.submitRoleData(activity, extendData);
    }

    /**
     * Every adapter shows its own exit view.
     */
    public boolean hasExitView(Activity activity) {
        // True from initCommonSdk on, false before it.
        return platform != null;
    }

    public void ShowExitView(Activity activity) {
        platform.exit(activity);
    }

    public void DoRelease(Activity activity) {
        // Only forwards onDestroy; platform, extension and the singleton stay as they are.
        extension.onDestroy(activity);
    }

    /**
     * 实名认证: the reply is {"error_code":0,"content":{"ret":[{"status":S,"age":A}]}}.
     */
    public void showPersonView(Activity activity) {
        SdkCenterManger.getInstance().showPersonView(activity, new PersonCallBack() {
            @Override
            public void onFinish(String data, int state) {
                // The raw reply and state go to the game first, whatever they are; parsing follows
                // only for state 0.
                sdkCallback.getAdultOnFinish(data, state);
                if (state == 0) {
                    try {
                        // Reads the first element of content.ret. For example, a reply whose ret
                        // is [{"status":1,"age":20}] sets realName true and userAge 20, then calls
                        // realNameOnFinish(20). If age is missing, realName is already true,
                        // userAge keeps its old value and realNameOnFinish is skipped.
                        JSONObject ret = new JSONObject(data).getJSONObject("content")
                                .getJSONArray("ret").getJSONObject(0);
                        realName = true;
                        userAge = ret.getInt("age");
                        sdkCallback.realNameOnFinish(userAge);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void openGmPage(Activity activity, String url) {
        // Hands the url to whatever app can view it. When none can, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public boolean isRealName() {
        return realName;
    }

    public int getUserAge() {
        return userAge;
    }

    public void onStart() {
        extension.onStart(activity);
    }

    public void onRestart() {
        extension.onRestart(activity);
    }

    public void controlFlowView(Activity activity, boolean show) {
        // show true forwards onResume and false forwards onPause, both with the init activity.
        if (show) {
            extension.onResume(this.activity);
        } else {
            extension.onPause(this.activity);
        }
    }

    public void onStop(Activity activity) {
        extension.onStop(this.activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the init activity together with the result codes.
        extension.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onWindowFocusChange() {
        // Reads the init activity's focus at the moment of the call.
        extension.onWindowFocusChanged(activity.hasWindowFocus());
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
        extension.onNewIntent(activity, intent);
    }
}
