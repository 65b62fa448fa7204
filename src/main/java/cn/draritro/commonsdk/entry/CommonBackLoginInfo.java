/*
 * Holds the logged-in user's id, a checked flag and the session JSON in one process-wide instance.
 * Login listeners fill it, and the facade reads and clears it.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONObject;

/**
 * The logged-in user, shared by the adapters and the facade.
 */
public class CommonBackLoginInfo {
    private static CommonBackLoginInfo instance;

    /**
     * null means no user. CommonSdkManger.logOut resets it when the adapter does not take logout
     * over.
     */
    public String userId;
    public boolean hasCheck;
    private JSONObject sessionData;

    public static synchronized CommonBackLoginInfo getInstance() {
        if (instance == null) {
            instance = new CommonBackLoginInfo();
        }
        return instance;
    }

    public JSONObject getSessionData() {
        return sessionData;
    }

    public void setSessionData(JSONObject sessionData) {
        this.sessionData = sessionData;
    }
}
