/*
 * Stand-in for the Gionee channel SDK's pay manager (a billing service): it logs the order string
 * under "GamePayManager" and answers unpaid, or paid once after a test's setPaid(true).
 */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.util.Log;

public class GamePayManager {
    private static GamePayManager instance = null;
    private boolean paid = false;

    public static GamePayManager getInstance() {
        if (instance == null) {
            instance = new GamePayManager();
        }
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, String order, GamePayCallBack callback) {
        Log.d("GamePayManager", "pay " + order);
        if (paid) {
            paid = false;
            callback.onPaySuccess();
        } else {
            callback.onPayFail(new Exception("unpaid"));
        }
    }
}
