/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: an Activity whose content is a FrameLayout,
 * with no GL view; runOnGLThread posts to the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.fenlaria.mgr.MyEditText;

public class Cocos2dxActivity extends Activity {
    public static MyEditText mMyEditText = null;
    private static Cocos2dxActivity sContext = null;

    protected FrameLayout mFrameLayout = null;
    private Handler mHandler = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mHandler = new Handler();
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
