/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: the writable path is the app's files dir, and
 * the edit box result, which the engine hands to its text field, is logged under "Cocos2dxHelper".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    public static String getCocos2dxWritablePath() {
        return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
    }

    public static void setEditTextDialogResult(String text) {
        Log.d("Cocos2dxHelper", text);
    }
}
