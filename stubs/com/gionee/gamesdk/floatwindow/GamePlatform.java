/*
 * Stand-in for the Gionee channel SDK's GamePlatform (a sign-in service): it logs under
 * "GamePlatform", answers a login with the account a test set through setAccount (once),
 * otherwise with cancel, and answers quit with quit.
 */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gionee.gsp.GnEFloatingBoxPositionModel;

public class GamePlatform {
    private static AccountInfo account = null;

    public interface LoginListener {
        void onSuccess(AccountInfo info);

        void onError(Object error);

        void onCancel();
    }

    public static void setAccount(AccountInfo info) {
        account = info;
    }

    public static void init(Context context, String appKey) {
        Log.d("GamePlatform", "init " + appKey);
    }

    public static void requestFloatWindowsPermission(Activity activity) {
    }

    public static void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position) {
        Log.d("GamePlatform", "position " + position);
    }

    public static void loginAccount(Activity activity, boolean first, LoginListener listener) {
        Log.d("GamePlatform", "loginAccount " + first);
        AccountInfo info = account;
        account = null;
        if (info == null) {
            listener.onCancel();
        } else {
            listener.onSuccess(info);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("GamePlatform", "onActivityResult " + requestCode);
    }

    public static void quitGame(Activity activity, QuitGameCallback callback) {
        callback.onQuit();
    }
}
