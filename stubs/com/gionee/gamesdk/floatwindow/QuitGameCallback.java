/*
 * Stand-in for the Gionee channel SDK's quit callback.
 */
package com.gionee.gamesdk.floatwindow;

public interface QuitGameCallback {
    void onQuit();

    void onCancel();
}
