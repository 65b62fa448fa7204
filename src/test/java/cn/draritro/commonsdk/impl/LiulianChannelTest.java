/*
 * Runs the app configured as the ll channel and checks what reaches the SdkManager log: start
 * hooks and init, login with the floating button, pay, role reports, exit and the activity
 * lifecycle. SDK is the SdkManager instance that each test changes with setAccount or setPaid.
 * Results the game sees are read from the Lua bridge log.
 */
package cn.draritro.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.draritro.commonsdk.util.SignUtil;

import com.evroren.mlsg.AppActivity;
import com.evroren.mlsg.Game;
import com.evroren.mlsg.GameApplication;
import com.fenlaria.mgr.GameBridge;
import com.game.quickmgr.QuickMgr;
import com.liulian.game.sdk.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Issue 5: the Liulian channel ("ll"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiulianChannelTest.App.class)
public class LiulianChannelTest {
    public static class App extends GameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                // Set before super.attachBaseContext so the ll channel value is in place when
                // QuickMgr attaches.
                Game.setMeta(base, "3KWAN_Channel", "ll");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.attachBaseContext(base);
        }
    }

    static final SdkManager SDK = SdkManager.defaultSDK();

    static String sdk() {
        return Game.logs("SdkManager").toString();
    }

    @Test
    public void startRunsTheHooksAndInitsWithTheSignedKey() {
        Game.start();
        assertEquals(0, QuickMgr.getInitSDKState());
        // Init gets app id 1001, the app key, the MD5 of key and private key joined by '#', then
        // false and 1. It runs after both application hooks and before onResume.
        assertEquals("[applicationAttachBaseContext, applicationOnCreate, initSDK 1001 mlsgappkey "
                + SignUtil.sign("mlsgappkey#mlsgprivatekey") + " false 1, onResume]", sdk());
        // Nothing logs under commonsdk until setSDKDebug(1) turns debug output on; after that, a
        // new init logs the app id.
        assertEquals("[]", Game.logs("commonsdk").toString());
        QuickMgr.setSDKDebug(1);
        QuickMgr.getInstance().doSDKInit();
        assertEquals("appId = 1001", Game.logs("commonsdk").get(0));
    }

    @Test
    public void loginShowsTheFloatingButtonAndReachesLua() throws Exception {
        Game.start();
        QuickMgr.doSDKLogin();
        // With no account set, a login gives Lua no result.
        assertEquals("[]", Game.lua("onSDKLoginResult").toString());
        ShadowLog.clear();
        SDK.setAccount("u5");
        QuickMgr.doSDKLogin();
        String got = Game.lua("onSDKLoginResult").get(0);
        assertEquals("u5", new JSONObject(new JSONObject(got).getString("token")).getString("userId"));
        assertEquals("[login, showFloatingButton]", sdk());
    }

    @Test
    public void payHandsTheAmountAndOrderToTheSdk() throws Exception {
        Game.start();
        ShadowLog.clear();
        for (int n = 1; n < 3; n++) {
            SDK.setPaid(n == 2);
            QuickMgr.doRealPay("{money:6.5,serverId:s,roleId:r,roleName:n,rate:10,productName:p,serverName:sn,"
                    + "order:o1,productId:i,roleLevel:3,vipLevel:0,balance:'',unionName:''}");
            int want = n;
            Game.await(() -> Game.lua("onSDKRechargeResult").size() == want);
        }
        assertEquals("[{\"\":\"支付失败\",\"state\":-2}, {\"\":\"支付成功\",\"state\":0}]", Game.lua("onSDKRechargeResult").toString());
        // Each pay hands the SDK the amount 6.5 as given, the product name and the game order. The
        // first pay reports failure with state -2 and the second success with state 0.
        assertEquals("[pay 6.5 p o1, pay 6.5 p o1]", sdk());
    }

    @Test
    public void roleDataOnlyOnceLoggedIn() throws Exception {
        Game.start();
        ShadowLog.clear();
        QuickMgr.doSDKLogout();
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                SDK.setAccount("u6");
                QuickMgr.doSDKLogin();
                Game.idle();
            }
            // The role submitted before login (r0) is not reported; only r1, submitted after
            // login, reaches reportGameRole.
            QuickMgr.doSubmitData(1, "{roleId:r" + i + ",roleName:n,roleLevel:3,serverId:s,serverName:sn,vipLevel:0,balance:9,crTime:1600000000}");
        }
        Game.await(() -> sdk().contains("reportGameRole"));
        assertEquals("[login, showFloatingButton, reportGameRole s sn r1 n 3 1600000000]", sdk());
    }

    @Test
    public void exitQuitsAndReleasesTheSdk() {
        Game.start();
        assertEquals(1, QuickMgr.doShowExitDialog());
        assertEquals("[exit]", Game.lua("onSDKExitGame").toString());
        ShadowLog.clear();
        // Exiting the game makes the SDK release itself through onDestroy.
        GameBridge.onExitGame();
        assertEquals("[onDestroy]", sdk());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<AppActivity> app = Game.start();
        ShadowLog.clear();
        app.pause().stop().restart().resume();
        shadowOf(app.get()).callOnActivityResult(7, 0, null);
        app.newIntent(new Intent());
        // Each forwarded lifecycle call arrives in the order the activity went through them.
        assertEquals("[onPause, onStop, onRestart, onResume, onActivityResult 7, onNewIntent]", sdk());
    }
}
