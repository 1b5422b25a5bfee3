/*
 * Carries one user's name, password and auth int. TDDeviceBaseInfo.savUusersManage takes one of
 * these as originpwd and a list of them as deleteList.
 */
package com.mobile.basesdk.bean;

public class UserManagementParam {
    private int auth;
    private String password;
    private String username;

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
