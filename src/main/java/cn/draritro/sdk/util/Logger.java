/*
 * Writes a debug log line; the message comes before the tag.
 */
package cn.draritro.sdk.util;

import android.util.Log;

public class Logger {
    public static void d(String msg, String tag) {
        Log.d(tag, msg);
    }
}
