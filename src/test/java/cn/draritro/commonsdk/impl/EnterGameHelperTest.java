/*
 * Checks that EnterGameHelper reports a role to the ch SDK and, after one failure, reports once
 * more.
 */
package cn.draritro.commonsdk.impl;

import static org.junit.Assert.assertEquals;

import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import com.evroren.mlsg.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The enter-game report to the ch SDK and its retry. */
@RunWith(RobolectricTestRunner.class)
public class EnterGameHelperTest {
    private final CommonSdkExtendData role = new CommonSdkExtendData();

    /**
     * Fills the shared role fields and binds a helper to a freshly started activity.
     */
    private EnterGameHelper helper() {
        role.setServceId("s1");
        role.setRoleId("r1");
        role.setRoleName("Ann");
        role.setRoleLevel("9");
        return new EnterGameHelper(Game.start().get());
    }

    @Test
    public void reportSucceeds() {
        EnterGameHelper helper = helper();
        helper.reportRole(role);
        // A success logs one line under ChSdk and sets enterGameState to 1.
        assertEquals("[enterGame s1 r1 Ann 9]", Game.logs("ChSdk").toString());
        assertEquals(1, helper.enterGameState);
    }

    @Test
    public void oneFailureStartsOneMoreReport() {
        EnterGameHelper helper = helper();
        // The failed callback triggers exactly one new report, which succeeds, leaving one
        // enterGame log line and state 1.
        new EnterGameListener(helper, role).failed("busy");
        assertEquals("[enterGame s1 r1 Ann 9]", Game.logs("ChSdk").toString());
        assertEquals(1, helper.enterGameState);
    }
}
