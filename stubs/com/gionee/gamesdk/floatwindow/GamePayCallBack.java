/*
 * Stand-in for the Gionee channel SDK's pay callback.
 */
package com.gionee.gamesdk.floatwindow;

public interface GamePayCallBack {
    void onPaySuccess();

    void onPayFail(Exception e);

    void onCreateOrderSuccess(String order);
}
