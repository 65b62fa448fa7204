/*
 * Stand-in for the ch SDK's enter-game callback.
 */
package com.chsdk.api;

public interface EnterGameCallBack {
    void success();

    void failed(String msg);
}
