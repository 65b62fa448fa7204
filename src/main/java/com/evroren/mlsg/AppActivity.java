/*
 * Runs the game's Cocos2d-x activity and forwards each lifecycle callback, activity result, focus
 * change, configuration change and new intent to the QuickMgr singleton, after the base class has
 * handled it. Creation also adds a MyEditText to the inherited frame layout. These forwarded calls
 * are what reaches the channel SDK, in the order Android delivers them.
 */
package com.evroren.mlsg;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenlaria.mgr.MyEditText;
import com.game.quickmgr.QuickMgr;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in the inherited field; AppStartTest expects it to be non-null, with a layout
        // left margin of -10000, once the activity has started.
        mMyEditText = new MyEditText(this);
        mFrameLayout.addView(mMyEditText);
        mMyEditText.resetToZero();
        // After this call QuickMgr holds this activity, which AppStartTest checks.
        QuickMgr.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuickMgr.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuickMgr.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuickMgr.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickMgr.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickMgr.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuickMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QuickMgr.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QuickMgr.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickMgr.getInstance().onNewIntent(intent);
    }
}
