/*
 * Holds one role snapshot that the game passes to sendExtendData and its create and level-up
 * variants. The adapters hand it to their role reports, and CommonSdkHttpClient.submitRoleInfo
 * maps each getter onto one form field.
 */
package cn.draritro.commonsdk.entry;

/**
 * 角色数据
 */
public class CommonSdkExtendData {
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * servceId and servceName are sent as server_id and server_name.
     */
    private String servceId;
    private String servceName;
    private String vipLevel;
    private String userMoney;
    /**
     * Kept as text and sent unchanged as role_ctime.
     */
    private String roleCTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServceId() {
        return servceId;
    }

    public void setServceId(String servceId) {
        this.servceId = servceId;
    }

    public String getServceName() {
        return servceName;
    }

    public void setServceName(String servceName) {
        this.servceName = servceName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }
}
