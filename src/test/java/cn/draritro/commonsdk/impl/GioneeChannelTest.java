/*
 * Runs the app configured as the jinli channel and checks init, the floating box position, login
 * and relogin, paying through a backend order, role reporting and exit. The local Game.Backend
 * answers the HTTP calls. Results are read from the Lua bridge log and from the tags the SDK
 * classes log under. Each pay and role step waits with Game.await, because the backend call
 * finishes on another thread and posts back to the UI thread.
 */
package cn.draritro.commonsdk.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;

import com.evroren.mlsg.Game;
import com.evroren.mlsg.GameApplication;
import com.game.quickmgr.QuickMgr;
import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GamePayManager;
import com.gionee.gamesdk.floatwindow.GamePlatform;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the Gionee channel ("jinli"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = GioneeChannelTest.App.class)
public class GioneeChannelTest {
    public static class App extends GameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                // Set before super.attachBaseContext so the channel value is already in place when
                // QuickMgr attaches.
                Game.setMeta(base, "3KWAN_Channel", "jinli");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.attachBaseContext(base);
        }
    }

    /**
     * Keys and values are unquoted; org.json parses that lenient form.
     */
    static final String PAY = "{money:6,serverId:s,roleId:r,roleName:n,rate:10,productName:p,serverName:sn,"
            + "order:o1,productId:i,roleLevel:3,vipLevel:0,balance:'',unionName:''}";
    /**
     * Backend reply: out_order_no becomes the order id, and channel_result is what the SDK pay
     * call receives.
     */
    static final String ORDER = "{code:0,data:{out_order_no:X9},channel_result:CR}";

    static void login(String uid, boolean relogin) {
        AccountInfo a = new AccountInfo();
        a.mUserId = uid;
        a.mToken = "t" + uid;
        GamePlatform.setAccount(a);
        if (relogin) QuickMgr.doSDKRelogin(); else QuickMgr.doSDKLogin();
    }

    static List<String> paid() {
        return Game.lua("onSDKRechargeResult");
    }

    @Test
    public void startInitsGioneeAndPlacesTheFloatingBox() {
        Game.start();
        assertEquals("init mlsgappkey", Game.logs("GamePlatform").get(0));
        assertEquals(0, QuickMgr.getInitSDKState());
        String got = "";
        // Locations 0 to 6 are set in turn: 0 and 2 place the box at LEFT_BOTTOM, 3 at RIGHT_TOP
        // and 5 at RIGHT_BOTTOM, while 1, 4 and 6 log no position.
        for (int i = 0; i < 7; i++) {
            ShadowLog.clear();
            QuickMgr.setFubiaoLocation(i);
            QuickMgr.getInstance().doSDKInit();
            got += Game.logs("GamePlatform");
        }
        assertEquals("[position LEFT_BOTTOM][][position LEFT_BOTTOM][position RIGHT_TOP][][position RIGHT_BOTTOM][]", got);
    }

    @Test
    public void loginAndReloginReachLuaWithTheSession() throws Exception {
        Game.start();
        for (int i = 0; i < 2; i++) {
            login("u" + i, i == 1);
            List<String> got = Game.lua("onSDKLoginResult");
            assertEquals(i + 1, got.size());
            // The login result's token field is itself JSON text that holds the user id.
            assertEquals("u" + i, new JSONObject(new JSONObject(got.get(i)).getString("token")).getString("userId"));
            JSONObject s = CommonBackLoginInfo.getInstance().getSessionData();
            assertEquals("tu" + i, s.getString("AmigoToken"));
            assertEquals("jinli", s.getString("channel"));
        }
        // Calling login and relogin again adds no result beyond the two.
        QuickMgr.doSDKLogin();
        QuickMgr.doSDKRelogin();
        assertEquals(2, Game.lua("onSDKLoginResult").size());
    }

    @Test
    public void payGoesThroughTheBackendOrder() throws Exception {
        Game.Backend b = new Game.Backend(Game.start().get());
        b.reply = ORDER;
        for (int n = 1; n < 3; n++) {
            // The first pay fails with state -2 and the second succeeds with state 0; both post to
            // /order with the game order o1 as callback_info.
            GamePayManager.getInstance().setPaid(n == 2);
            QuickMgr.doRealPay(PAY);
            int want = n;
            Game.await(() -> paid().size() == want);
        }
        b.stop();
        assertEquals("[{\"\":\"支付失败\",\"state\":-2}, {\"\":\"支付成功\",\"state\":0}]", paid().toString());
        assertEquals("[pay CR, pay CR]", Game.logs("GamePayManager").toString());
        assertEquals("[/order, /order] o1", b.paths + " " + b.posts.get(0).get("callback_info"));
    }

    @Test
    public void aBadOrderShowsAToastAndReportsUnpaid() throws Exception {
        Activity act = Game.start().get();
        Game.Backend b = new Game.Backend(act);
        // A reply without data counts as an order error, giving a toast and a failed pay; with the
        // backend stopped, the second pay fails the same way.
        b.reply = "{code:0}";
        for (int n = 1; n < 3; n++) {
            if (n == 2) b.stop();
            QuickMgr.doRealPay(PAY);
            int want = n;
            Game.await(() -> paid().size() == want);
        }
        assertEquals("[{\"\":\"支付失败\",\"state\":-2}, {\"\":\"支付失败\",\"state\":-2}]", paid().toString());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("订单异常", ShadowToast.getTextOfLatestToast());
        b = new Game.Backend(act);
        b.reply = ORDER;
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        // Calling createOrder directly shows the order id taken from out_order_no.
        adapter().createOrder(info, act);
        b.stop();
        assertEquals("X9", info.getOrderId());
    }

    @Test
    public void roleDataReachesTheBackend() throws Exception {
        Game.Backend b = new Game.Backend(Game.start().get());
        login("u7", false);
        // Moving the login start back by 5000 ms makes the posted online_time 5.
        GioneeSdkAdapter.loginStartTime -= 5000;
        QuickMgr.doSubmitData(1, "{roleId:r,roleName:n,roleLevel:3,serverId:s,serverName:sn,vipLevel:0,balance:9,crTime:1}");
        Game.await(() -> b.posts.size() == 1);
        b.stop();
        var p = b.posts.get(0);
        assertEquals("[/role]", b.paths.toString());
        assertEquals("jinli u7 5 r", p.get("channel") + " " + p.get("uid") + " " + p.get("online_time") + " " + p.get("role_id"));
    }

    @Test
    public void exitQuitsOnlyWhenQuitChosen() throws Exception {
        Game.start();
        assertEquals(1, QuickMgr.doShowExitDialog());
        assertEquals("[exit]", Game.lua("onSDKExitGame").toString());
        // Cancelling the quit dialog sends no second exit to Lua.
        new GioneeQuitCallback(adapter()).onCancel();
        assertEquals(1, Game.lua("onSDKExitGame").size());
    }

    private static GioneeSdkAdapter adapter() throws Exception {
        // Reads the private platform field of the CommonSdkManger singleton to reach the adapter
        // the app chose.
        Field f = CommonSdkManger.class.getDeclaredField("platform");
        f.setAccessible(true);
        return (GioneeSdkAdapter) f.get(CommonSdkManger.getInstance());
    }
}
