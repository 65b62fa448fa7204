/*
 * Stand-in for the own account platform SDK's login callback: type 0 is success.
 */
package cn.draritro.sdk.api;

public interface LoginCallBack {
    void callback(int loginResultType, String userid, String timestamp, String sign, String extendInfo);
}
