/*
 * Stand-in for the own account platform SDK's exit callback: extend 0 is quit.
 */
package cn.draritro.sdk.api;

public interface ExitCallBack {
    void onFinish(String data, int extend);
}
