/*
 * Shows a short toast with the given text over an activity.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
