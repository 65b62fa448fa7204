/*
 * Stand-in for the ch SDK's entry call: logs the role under "ChSdk" and answers success at once.
 */
package com.chsdk.api;

import android.app.Activity;
import android.util.Log;

public class ChSdk {
    public static void enterGame(Activity activity, String serverId, String roleId, String roleName,
                                 String roleLevel, EnterGameCallBack callBack) {
        Log.d("ChSdk", "enterGame " + serverId + " " + roleId + " " + roleName + " " + roleLevel);
        callBack.success();
    }
}
