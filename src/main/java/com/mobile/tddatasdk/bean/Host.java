/*
 * Holds one device and its channels as the data SDK returns them. TDDataSDK.toHost fills it from
 * the stored device record. copyHost and addLocalHost write a subset of the fields back. toHost
 * never sets productType, shareToOther, connectStatus, needReset, devOffLineReason or simCard, so
 * for devices read from the library these keep their defaults until a caller sets them. The
 * channel list comes through toChannels and so carries each channel's storage type.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Host</p>
 * <p>一台设备及其通道（设备列表、预览、回放、设置界面使用）。</p>
 */
public class Host implements Serializable {
    /**
     * 设备id：TD设备为序列号，阿里设备为iotId
     */
    private String strId;
    /**
     * 设备名称
     */
    private String strCaption;
    /**
     * Both product fields are copied in both directions, by toHost when reading and by copyHost
     * when modifying or adding.
     */
    private String strProductId;
    private String productKey;
    /**
     * 添加时间，单位秒
     */
    private long createTime;
    /**
     * 连接方式
     */
    private int iConnType;
    /**
     * 子连接方式
     */
    private int iSubConnType;
    /**
     * 设备类型
     */
    private int iDevTypeId;
    /**
     * 产品型号
     */
    private int productType;
    /**
     * 添加者id；共享添加的设备为 THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED
     */
    private String strOwnerId;
    /**
     * 是否为别人共享给我的设备
     */
    private boolean share;
    /**
     * 是否正共享给别人
     */
    private boolean shareToOther;
    /**
     * 绑定状态
     */
    private int bindStatus;
    /**
     * 设备地址
     */
    private String address;
    /**
     * 通道个数
     */
    private int iChannelCount;
    /**
     * 报警输入个数
     */
    private int iAlarmInCount;
    /**
     * 在线状态
     */
    private int isOnline;
    /**
     * 连接状态
     */
    private int connectStatus;
    /**
     * 是否需要重置
     */
    private boolean needReset;
    /**
     * 离线原因
     */
    private String devOffLineReason;
    /**
     * SIM卡号
     */
    private String simCard;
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

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getStrOwnerId() {
        return strOwnerId;
    }

    public void setStrOwnerId(String strOwnerId) {
        this.strOwnerId = strOwnerId;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /**
     * toHost never fills this, so for a device read from the library it is false and isSharing
     * falls back to the share flag alone.
     */
    public boolean isShareToOther() {
        return shareToOther;
    }

    public void setShareToOther(boolean shareToOther) {
        this.shareToOther = shareToOther;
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

    /**
     * This is a stored count, separate from channels.size(). addLocalHost writes it, but copyHost
     * does not, so modifyLocalP2PHost leaves the stored count as it was.
     */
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
     * Written to the library only by addLocalHost. modifyLocalP2PHost keeps the stored online
     * state.
     */
    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public boolean isNeedReset() {
        return needReset;
    }

    public void setNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    public String getDevOffLineReason() {
        return devOffLineReason;
    }

    public void setDevOffLineReason(String devOffLineReason) {
        this.devOffLineReason = devOffLineReason;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    /**
     * Starts as an empty list, and toHost always stores a non-null list here. setChannels accepts
     * null, though, which is why addLocalHost and isBinocularDevice check for it.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * 是否处于共享状态：正共享给别人；includeFromShare 为 true 时，别人共享给我的设备也算。
     */
    public boolean isSharing(boolean includeFromShare) {
        // For example, share=true and shareToOther=false give isSharing(true) = true but
        // isSharing(false) = false. shareToOther=true gives true either way.
        return shareToOther || (includeFromShare && share);
    }
}
