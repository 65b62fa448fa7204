/*
 * Stand-in for the own account platform SDK's pay callback: code 0 is paid.
 */
package cn.draritro.sdk.api;

public interface PayCallBack {
    void onFinish(String data, int code);
}
