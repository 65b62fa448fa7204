/*
 * Stand-in for the own account platform SDK's role; toString is what the stand-in logs.
 */
package cn.draritro.sdk.entry;

public class RoleData {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String userMoney;
    private String vipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName + " "
                + userMoney + " " + vipLevel;
    }
}
