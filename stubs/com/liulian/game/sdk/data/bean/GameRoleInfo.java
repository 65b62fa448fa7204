/*
 * Stand-in for the Liulian channel SDK's role; toString is what the stand-in SdkManager logs.
 */
package com.liulian.game.sdk.data.bean;

public class GameRoleInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private long roleCTime;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    @Override
    public String toString() {
        return serverId + " " + serverName + " " + roleId + " " + roleName + " " + roleLevel + " " + roleCTime;
    }
}
