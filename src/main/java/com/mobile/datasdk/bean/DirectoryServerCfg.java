/*
 * Plain bean for the directory server's address, port and login, each set and read through
 * accessors with no validation. Unlike Host and Channel it does not implement Serializable.
 */
package com.mobile.datasdk.bean;

/**
 * <p>DirectoryServerCfg</p>
 * <p>主动注册模式使用的目录服务器：地址、端口、用户名和密码。</p>
 */
public class DirectoryServerCfg {
    private String directoryServerIp;
    private int directoryServerPort;
    private String directoryServerUsername;
    private String directoryServerPassword;

    public String getDirectoryServerIp() {
        return directoryServerIp;
    }

    public void setDirectoryServerIp(String directoryServerIp) {
        this.directoryServerIp = directoryServerIp;
    }

    public int getDirectoryServerPort() {
        return directoryServerPort;
    }

    /**
     * No range check: any int, including 0 or a negative, is stored.
     */
    public void setDirectoryServerPort(int directoryServerPort) {
        this.directoryServerPort = directoryServerPort;
    }

    public String getDirectoryServerUsername() {
        return directoryServerUsername;
    }

    public void setDirectoryServerUsername(String directoryServerUsername) {
        this.directoryServerUsername = directoryServerUsername;
    }

    public String getDirectoryServerPassword() {
        return directoryServerPassword;
    }

    /**
     * The password is stored as given, as a plain string.
     */
    public void setDirectoryServerPassword(String directoryServerPassword) {
        this.directoryServerPassword = directoryServerPassword;
    }
}
