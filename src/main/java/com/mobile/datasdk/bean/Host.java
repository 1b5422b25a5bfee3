/*
 * Serializable bean for one device in the local store: identity, type and ownership fields,
 * connection address, port and credentials, status flags and its channel list. Every field has a
 * plain accessor with no checks, and the address field has two pairs of them. Because Java
 * serialization writes every non-transient field, a serialized Host includes its passwords and its
 * whole Channel list.
 */
package com.mobile.datasdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Host</p>
 * <p>本地数据库中的一台设备及其通道。</p>
 */
public class Host implements Serializable {
    /**
     * 设备id：TD设备为序列号，阿里设备为iotId，DDNS设备为去掉“-”的UUID
     */
    private String strId;
    /**
     * 设备名称
     */
    private String strCaption;
    /**
     * 产品id
     */
    private String strProductId;
    private String productKey;
    private String deviceName;
    /**
     * 添加时间，单位秒
     */
    private long createTime;
    /**
     * 连接方式，Enum.ConnType
     */
    private int iConnType;
    /**
     * 子连接方式，Enum.SubConnType
     */
    private int iSubConnType;
    /**
     * 设备类型，Enum.DevType
     */
    private int iDevTypeId;
    /**
     * 连接方式/类型的名称
     */
    private String strDevTypeCaption;
    /**
     * 添加者id；共享添加的设备为 THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED
     */
    private String strOwnerId;
    private String ownerCaption;
    /**
     * 是否为别人共享给我的设备
     */
    private boolean share;
    /**
     * 绑定状态
     */
    private int bindStatus;
    /**
     * 设备地址（IP或域名），也可用 get/setStrAddress 读写
     */
    private String address;
    /**
     * Stored with no range check; 0 until set.
     */
    private int iPort;
    private String username;
    /**
     * Held in clear in this object; nothing here encrypts it.
     */
    private String password;
    /**
     * 目录服务器用户名
     */
    private String serverUsername;
    /**
     * Like password, kept as a plain string and written out on serialization.
     */
    private String serverPassword;
    /**
     * 二维码/主动注册时输入的id
     */
    private String strQrcode;
    /**
     * An int code with no set of values checked here.
     */
    private int smartIpcType;
    /**
     * Kept apart from channels; nothing here keeps it equal to the list size.
     */
    private int iChannelCount;
    /**
     * 报警输入个数
     */
    private int iAlarmInCount;
    /**
     * 在线状态，-1 未知
     */
    private int isOnline;
    /**
     * This and the next two flags default to false.
     */
    private boolean channelAlarmTypeEnable;
    private boolean intelAlarmEnable;
    private boolean select;
    /**
     * 通道列表
     */
    private List<Channel> channels = new ArrayList<>();

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public String getStrProductId() {
        return strProductId;
    }

    public void setStrProductId(String strProductId) {
        this.strProductId = strProductId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Seconds, per the field note; a millisecond time would need dividing by 1000 before
     * setCreateTime.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getiConnType() {
        return iConnType;
    }

    public void setiConnType(int iConnType) {
        this.iConnType = iConnType;
    }

    public int getiSubConnType() {
        return iSubConnType;
    }

    public void setiSubConnType(int iSubConnType) {
        this.iSubConnType = iSubConnType;
    }

    public int getiDevTypeId() {
        return iDevTypeId;
    }

    public void setiDevTypeId(int iDevTypeId) {
        this.iDevTypeId = iDevTypeId;
    }

    public String getStrDevTypeCaption() {
        return strDevTypeCaption;
    }

    public void setStrDevTypeCaption(String strDevTypeCaption) {
        this.strDevTypeCaption = strDevTypeCaption;
    }

    public String getStrOwnerId() {
        return strOwnerId;
    }

    public void setStrOwnerId(String strOwnerId) {
        this.strOwnerId = strOwnerId;
    }

    public String getOwnerCaption() {
        return ownerCaption;
    }

    public void setOwnerCaption(String ownerCaption) {
        this.ownerCaption = ownerCaption;
    }

    /**
     * Independent of strOwnerId: setting one does not update the other.
     */
    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getiPort() {
        return iPort;
    }

    public void setiPort(int iPort) {
        this.iPort = iPort;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServerUsername() {
        return serverUsername;
    }

    public void setServerUsername(String serverUsername) {
        this.serverUsername = serverUsername;
    }

    public String getServerPassword() {
        return serverPassword;
    }

    public void setServerPassword(String serverPassword) {
        this.serverPassword = serverPassword;
    }

    public String getStrQrcode() {
        return strQrcode;
    }

    public void setStrQrcode(String strQrcode) {
        this.strQrcode = strQrcode;
    }

    public int getSmartIpcType() {
        return smartIpcType;
    }

    public void setSmartIpcType(int smartIpcType) {
        this.smartIpcType = smartIpcType;
    }

    public int getiChannelCount() {
        return iChannelCount;
    }

    public void setiChannelCount(int iChannelCount) {
        this.iChannelCount = iChannelCount;
    }

    public int getiAlarmInCount() {
        return iAlarmInCount;
    }

    public void setiAlarmInCount(int iAlarmInCount) {
        this.iAlarmInCount = iAlarmInCount;
    }

    /**
     * A new Host returns 0 here, not the -1 the field note gives for unknown, until setIsOnline is
     * called.
     */
    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isChannelAlarmTypeEnable() {
        return channelAlarmTypeEnable;
    }

    public void setChannelAlarmTypeEnable(boolean channelAlarmTypeEnable) {
        this.channelAlarmTypeEnable = channelAlarmTypeEnable;
    }

    public boolean isIntelAlarmEnable() {
        return intelAlarmEnable;
    }

    public void setIntelAlarmEnable(boolean intelAlarmEnable) {
        this.intelAlarmEnable = intelAlarmEnable;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Not transient, so a serialized copy keeps this UI selection along with the rest.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Starts as an empty list, not null; the live list is returned, so adding a channel through it
     * changes this Host.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * Replaces the list outright; passing null makes getChannels return null from then on.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Alias of getAddress: both read the same field.
     */
    public String getStrAddress() {
        return address;
    }

    /**
     * Writes the same field as setAddress, so whichever is called last wins.
     */
    public void setStrAddress(String strAddress) {
        this.address = strAddress;
    }
}
