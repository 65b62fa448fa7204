/*
 * Stand-in for the Liulian channel SDK's listener: code 200 is success.
 */
package com.cd.ll.game.sdk;

public interface SDKCallbackListener {
    void callback(int code, String response);
}
