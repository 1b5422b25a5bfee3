package com.mobile.common.po;

/**
 * <p>LogonHostInfo</p>
 * <p>通过目录服务器/DDNS登录设备所需的信息。</p>
 */
public class LogonHostInfo {
    public int type;                //登录方式，1 DDNS
    public String account_name;     //服务器用户名
    public String account_passwd;   //服务器密码
    public int dns_server_port;     //DNS服务器端口
    public int port;                //设备端口
    public String nvs_ip;           //设备地址
    public String username;         //设备用户名
    public String password;         //设备密码
}
