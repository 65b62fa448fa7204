package cn.draritro.commonsdk.util;

import android.util.Log;

/**
 * Debug log of the SDK layer, on while the init info's debug flag is set.
 */
public class DebugLog {
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        DebugLog.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d("commonsdk", msg);
        }
    }
}
