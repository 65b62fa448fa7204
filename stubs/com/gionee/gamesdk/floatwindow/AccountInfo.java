/*
 * Stand-in for the Gionee channel SDK's account of a login.
 */
package com.gionee.gamesdk.floatwindow;

public class AccountInfo {
    public String mUserId;
    public String mToken;
    public String mNickName;
}
