/*
 * Stand-in for the Liulian channel SDK's settings; toString is what the stand-in SdkManager logs.
 */
package com.liulian.game.sdk;

public class LiulianSdkSetting {
    private String appid;
    private String appkey;
    private String privateKey;
    private boolean debug;
    private int orientation;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setDEBUG(boolean debug) {
        this.debug = debug;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return appid + " " + appkey + " " + privateKey + " " + debug + " " + orientation;
    }
}
