/*
 * Carries the game's start-up options into CommonSdkManger.initCommonSdk, which reads the debug
 * flag to switch DebugLog and then passes the whole object to the adapter's init.
 */
package cn.draritro.commonsdk.entry;

/**
 * 初始化参数
 */
public class CommonSdkInitInfo {
    private boolean landScape;
    private int location;
    private String productName;
    private int rate;
    /**
     * Applied before the adapter is built, so logging in the adapter's init already follows it.
     */
    private boolean debug;

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
