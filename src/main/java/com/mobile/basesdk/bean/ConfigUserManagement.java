/*
 * Pairs a command code with a user array; both references are fixed at construction and no member
 * reads them back.
 */
package com.mobile.basesdk.bean;

public class ConfigUserManagement {
    private final int cmd;
    private final UserManagementParam[] users;

    public ConfigUserManagement(int cmd, UserManagementParam[] users) {
        this.cmd = cmd;
        this.users = users;
    }
}
