/*
 * Stand-in for the Liulian channel SDK's exception for a null listener.
 */
package com.cd.ll.game.sdk;

public class SDKCallbackListenerNullException extends Exception {
    public SDKCallbackListenerNullException() {
        super("listener is null");
    }
}
