/*
 * Starts the launcher activity the way Android does and checks three things: QuickMgr's init state
 * changes to 0, QuickMgr holds the activity, and MyEditText was placed. It then runs the activity
 * down to destroy.
 */
package com.evroren.mlsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.game.quickmgr.QuickMgr;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the app starts as Android starts it, and the SDK init reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startInitsTheSdk() {
        // Before any activity starts, the init state reads 87832; starting the activity sets it to
        // 0.
        assertEquals(87832, QuickMgr.getInitSDKState());
        ActivityController<AppActivity> app = Game.start();
        System.out.println("started " + app.get().getClass().getName() + ", init state "
                + QuickMgr.getInitSDKState());
        assertEquals(0, QuickMgr.getInitSDKState());
        assertEquals(app.get(), QuickMgr.getActivity());
        assertNotNull(Cocos2dxActivity.mMyEditText);
        // The edit text sits at a left margin of -10000 after start.
        assertEquals(-10000, ((FrameLayout.LayoutParams) Cocos2dxActivity.mMyEditText.getLayoutParams()).leftMargin);
        // Pause, stop and destroy must run without throwing.
        app.pause().stop().destroy();
        System.out.println("lifecycle ran through; the game side got " + Game.lua(""));
    }
}
