/*
 * Declares the hooks a channel adapter has beyond CommonSdkPlatform. The three handle methods
 * return true when the adapter takes back, account switch or logout over; CommonSdkManger then
 * skips its own handling of switch and logout. The rest forward activity lifecycle and window
 * events.
 */
package cn.draritro.commonsdk.api;

import android.app.Activity;
import android.content.Intent;

/**
 * The channel adapter's own handling of keys and account views, and the activity lifecycle.
 */
public interface CommonSdkExtension {
    boolean handleBack(Activity activity);

    boolean handleSwitchAccount(Activity activity);

    boolean handleLogout(Activity activity);

    void onWindowVisibilityChanged(Activity activity, boolean isVisibility);

    void onWindowFocusChanged(boolean hasFocusOrIsVisibility);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent(Activity activity, Intent intent);
}
