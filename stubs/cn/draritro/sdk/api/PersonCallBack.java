/*
 * Stand-in for the own account platform SDK's person (real-name) view callback: state 0 brings the
 * verification reply.
 */
package cn.draritro.sdk.api;

public interface PersonCallBack {
    void onFinish(String data, int state);
}
