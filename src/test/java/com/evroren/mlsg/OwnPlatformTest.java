/*
 * Drives the own platform's channel through QuickMgr's static entry points under Robolectric. Each
 * test checks three outputs: what reaches Lua (Game.lua), what SdkCenterManger logged (Game.logs),
 * and what the role backend received. Each test starts a fresh game activity in start(). It then
 * scripts SdkCenterManger's one-shot answers (setAccount, setPaid, setRealName) before the
 * QuickMgr call that consumes them. Pay results and role reports come back on other threads, so
 * those tests poll with Game.await before asserting.
 */
package com.evroren.mlsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.sdk.SdkCenterManger;

import com.fenlaria.mgr.GameBridge;
import com.game.quickmgr.QuickMgr;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The own account platform's channel (the manifest's "kkk"), driven as the Lua side drives it. */
@RunWith(RobolectricTestRunner.class)
public class OwnPlatformTest {
    /**
     * A full recharge payload; one test renames its roleId key to make it invalid. The money of
     * 0.29 is expected to reach SdkCenterManger.pay as the integer amount 29.
     */
    private static final String PAY = "{\"money\":0.29,\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"hero\","
            + "\"rate\":10,\"productName\":\"gold\",\"serverName\":\"one\",\"order\":\"o-1\",\"productId\":\"p1\","
            + "\"roleLevel\":\"3\",\"vipLevel\":\"0\",\"balance\":\"\",\"unionName\":\"\"}";
    /**
     * Role payload for doSubmitData. Its balance of "5" is expected to show up where RoleData
     * prints userMoney.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\","
            + "\"serverName\":\"one\",\"vipLevel\":\"0\",\"balance\":\"5\",\"crTime\":\"\"}";
    private Activity activity;

    @Before
    public void start() {
        // Clears the current user kept in the login info singleton, so a login from an earlier
        // test cannot leave getCurrentUserId answering a user.
        CommonBackLoginInfo.getInstance().userId = null;
        activity = Game.start().get();
    }

    @Test
    public void loginSendsTheTokenAndCancelSendsNothing() throws Exception {
        // No account is scripted, so SdkCenterManger.login answers type 2 (cancelled), and nothing
        // may reach onSDKLoginResult.
        QuickMgr.doSDKLogin();
        assertEquals(0, Game.lua("onSDKLoginResult").size());

        SdkCenterManger.getInstance().setAccount("u42");
        QuickMgr.doSDKLogin();
        // The login result's token field is itself a JSON string, so it is parsed a second time to
        // reach userId and session.
        JSONObject token = new JSONObject(new JSONObject(Game.lua("onSDKLoginResult").get(0)).getString("token"));
        assertEquals("u42", token.getString("userId"));
        assertEquals("kkk", token.getJSONObject("session").getString("channel"));
        assertEquals("u42", CommonSdkManger.getInstance().getCurrentUserId(activity));
    }

    @Test
    public void anEmptyUserIdOpensTheReloginView() {
        SdkCenterManger.getInstance().setAccount("");
        QuickMgr.doSDKLogin();
        // The empty id from the first login is expected to trigger a second login. setAccount was
        // consumed by the first call, so the second answers type 2 and still nothing reaches Lua.
        assertEquals(Arrays.asList("login", "login"), Game.logs("SdkCenterManger"));
        assertEquals(0, Game.lua("onSDKLoginResult").size());
    }

    @Test
    public void reloginAndLogout() throws Exception {
        SdkCenterManger.getInstance().setAccount("u7");
        QuickMgr.doSDKRelogin();
        assertTrue(Game.lua("onSDKLoginResult").get(0).contains("u7"));

        QuickMgr.doSDKLogout();
        // A logout is expected to report "0" and leave no current user id.
        assertEquals(Arrays.asList("0"), Game.lua("onSDKLogoutResult"));
        assertTrue(TextUtils.isEmpty(CommonSdkManger.getInstance().getCurrentUserId(activity)));
    }

    @Test
    public void payAnswersUnpaidOrPaidAndAWrongOrderSendsNothing() throws Exception {
        // The pay callback URL is expected to be this address followed by "/3k/rechargeNotify", as
        // the logged pay line shows.
        QuickMgr.setHttpAddress("http://game.test");
        QuickMgr.doRealPay(PAY);
        // The recharge result arrives off the calling thread, so the count is polled rather than
        // read at once.
        Game.await(() -> Game.lua("onSDKRechargeResult").size() == 1);
        // -2 is the code SdkCenterManger.pay answers while no paid flag is set.
        assertEquals(-2, new JSONObject(Game.lua("onSDKRechargeResult").get(0)).getInt("state"));
        assertEquals("pay 29 gold o-1 http://game.test/3k/rechargeNotify", Game.logs("SdkCenterManger").get(0));

        // The paid flag is cleared by the one pay that reads it, so only the second pay answers 0.
        SdkCenterManger.getInstance().setPaid(true);
        QuickMgr.doRealPay(PAY);
        Game.await(() -> Game.lua("onSDKRechargeResult").size() == 2);
        assertEquals(0, new JSONObject(Game.lua("onSDKRechargeResult").get(1)).getInt("state"));

        // Without a roleId key the payload is expected to produce no recharge result at all.
        QuickMgr.doRealPay(PAY.replace("\"roleId\"", "\"role\""));
        // Gives any asynchronous path time to post a stray result before checking that the count
        // stayed at 2.
        Thread.sleep(200);
        assertEquals(2, Game.lua("onSDKRechargeResult").size());
    }

    @Test
    public void roleDataReachesTheBackendAndThePlatform() throws Exception {
        // Collects the posts the role reports send to the backend. It is stopped in finally so it
        // does not outlive a failing test.
        final Game.Backend backend = new Game.Backend(activity);
        try {
            SdkCenterManger.getInstance().setAccount("u9");
            QuickMgr.doSDKLogin();
            // Four report types are sent, but only three posts and three platform reports are
            // expected. The platform's fourth log entry is the earlier "login".
            for (int type = 1; type <= 4; type++) {
                QuickMgr.doSubmitData(type, ROLE);
            }
            Game.await(() -> backend.posts.size() == 3 && Game.logs("SdkCenterManger").size() == 4);
            // and each report's thread ends
            Game.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .noneMatch(f -> f.getClassName().equals("cn.draritro.commonsdk.impl.RoleReportTask")));
            // After every RoleReportTask thread has gone, this short wait lets a late extra post
            // show before the exact count is asserted.
            Thread.sleep(200);
            assertEquals(3, backend.posts.size());
            Map<String, String> role = backend.posts.get(0);
            assertEquals("/role", backend.paths.get(0));
            assertEquals("u9", role.get("uid"));
            assertEquals("hero", role.get("role_name"));
            assertEquals("kkk", role.get("channel"));
            assertEquals("0", role.get("online_time"));
            // The fields follow RoleData.toString's order: roleId, roleName, roleLevel, serverId,
            // serverName, userMoney, vipLevel. So the balance of 5 appears sixth and vipLevel 0
            // last.
            assertEquals("submitExtendDataRoleLogin r1 hero 3 s1 one 5 0", Game.logs("SdkCenterManger").get(1));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void exitDialogEndsTheGame() {
        // SdkCenterManger.exit always answers "exit" with 0, which is expected to end the game
        // through onSDKExitGame.
        assertEquals(1, QuickMgr.doShowExitDialog());
        assertEquals(Arrays.asList("exit"), Game.lua("onSDKExitGame"));
    }

    @Test
    public void realNameAndGmPage() throws Exception {
        // With no verification scripted, showPersonView answers state -1, and no real-name success
        // is sent.
        QuickMgr.doOpenSmrz(1, "");
        assertEquals(0, Game.lua("onSDKRealNameAuthSuccess").size());

        // showPersonView then answers {"error_code":0,"content":{"ret":[{"status":1,"age":20}]}}.
        // From this, Lua is expected to get age 20 and adult flag 1.
        SdkCenterManger.getInstance().setRealName(1, 20);
        QuickMgr.doOpenSmrz(1, "");
        assertEquals(Arrays.asList("20"), Game.lua("onSDKRealNameAuthSuccess"));
        assertEquals(Arrays.asList("1"), Game.lua("onSDKAdultResult"));
        assertTrue(QuickMgr.doCheckIsRealName());
        assertEquals(20, QuickMgr.doGetUserAge());

        // Type 2 is expected to open the given page with an ACTION_VIEW intent started from the
        // game activity.
        QuickMgr.doOpenSmrz(2, "http://gm.test/page");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://gm.test/page", page.getDataString());
    }

    @Test
    public void channelIdsComeFromTheManifest() {
        // Both values are expected to come from the manifest that the config strings also read.
        assertEquals(1, QuickMgr.getSDKPlatformChanleId());
        assertEquals("kkk", QuickMgr.getSDKKKKChanleId());
    }
}
