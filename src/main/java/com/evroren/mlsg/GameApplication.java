/*
 * Forwards the application's attach and create steps to QuickMgr, attach first; the tests set the
 * channel meta-data before attaching so the value is in place by then.
 */
package com.evroren.mlsg;

import android.app.Application;
import android.content.Context;

import com.game.quickmgr.QuickMgr;

public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        QuickMgr.getInstance().attachBaseContextApp(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuickMgr.getInstance().onCreateApp(this);
    }
}
