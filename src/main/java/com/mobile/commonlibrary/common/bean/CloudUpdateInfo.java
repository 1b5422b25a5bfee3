/*
 * Serializable record of one device's firmware update check. It holds which channels need
 * updating, flags for the old and new update flows, and the version objects from basesdk. It also
 * holds the current and target kernel and P2P versions as strings, with an update date. It has
 * only accessors: nothing here checks or links fields, so alreadyGetInfo changes only when a
 * caller sets it.
 */
package com.mobile.commonlibrary.common.bean;

import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.NewCloudVersionInfo;
import com.mobile.basesdk.bean.VersionParas;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CloudUpdateInfo implements Serializable {
    private String deviceId;
    /**
     * Defaults to false, so a new object reads as not yet fetched until a caller marks it.
     */
    private boolean alreadyGetInfo;
    /**
     * The array is kept by reference. The getter and setter share the same array object, so a
     * caller's later changes to it show here too. It stays null until set.
     */
    private int[] needUpdateChn;

    private boolean isCloudUpdateEnable;  //新老设备升级功能标记 true 新设备
    private DeviceVersion deviceVersion;  //是否需要升级的标记
    /**
     * Independent of isCloudUpdateEnable. Both flags default to false and are set separately.
     */
    private boolean isNewCloudUpdateEnable;

    private NewCloudVersionInfo newCloudUpdateInfo;
    private List<VersionParas.VersionPara> versionParas;

    /**
     * Held as a plain String and no format is checked.
     */
    private String updateDate;

    /**
     * Current and target versions are separate strings; nothing here compares them or decides that
     * an update is needed.
     */
    private String curKernelVersion;
    private String updateKernelVersion;

    private String curP2PVersion;
    private String updateP2PVersion;

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCurKernelVersion() {
        return curKernelVersion;
    }

    public void setCurKernelVersion(String curKernelVersion) {
        this.curKernelVersion = curKernelVersion;
    }

    public String getUpdateKernelVersion() {
        return updateKernelVersion;
    }

    public void setUpdateKernelVersion(String updateKernelVersion) {
        this.updateKernelVersion = updateKernelVersion;
    }

    public String getCurP2PVersion() {
        return curP2PVersion;
    }

    public void setCurP2PVersion(String curP2PVersion) {
        this.curP2PVersion = curP2PVersion;
    }

    public String getUpdateP2PVersion() {
        return updateP2PVersion;
    }

    public void setUpdateP2PVersion(String updateP2PVersion) {
        this.updateP2PVersion = updateP2PVersion;
    }

    public DeviceVersion getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(DeviceVersion deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public boolean isCloudUpdateEnable() {
        return isCloudUpdateEnable;
    }

    public void setCloudUpdateEnable(boolean cloudUpdateEnable) {
        isCloudUpdateEnable = cloudUpdateEnable;
    }

    public boolean isNewCloudUpdateEnable() {
        return isNewCloudUpdateEnable;
    }

    public void setNewCloudUpdateEnable(boolean newCloudUpdateEnable) {
        isNewCloudUpdateEnable = newCloudUpdateEnable;
    }

    public boolean isAlreadyGetInfo() {
        return alreadyGetInfo;
    }

    public void setAlreadyGetInfo(boolean alreadyGetInfo) {
        this.alreadyGetInfo = alreadyGetInfo;
    }

    public int[] getNeedUpdateChn() {
        return needUpdateChn;
    }

    public void setNeedUpdateChn(int[] needUpdateChn) {
        this.needUpdateChn = needUpdateChn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public NewCloudVersionInfo getNewCloudUpdateInfo() {
        return newCloudUpdateInfo;
    }

    public void setNewCloudUpdateInfo(NewCloudVersionInfo newCloudUpdateInfo) {
        this.newCloudUpdateInfo = newCloudUpdateInfo;
    }

    public List<VersionParas.VersionPara> getVersionParas() {
        return versionParas;
    }

    public void setVersionParas(List<VersionParas.VersionPara> versionParas) {
        this.versionParas = versionParas;
    }

    /**
     * Prints only five of the thirteen fields. The version objects, version strings and update
     * date are left out of logs, and a null needUpdateChn prints as "null".
     */
    @Override
    public String toString() {
        return "CloudUpdateInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", alreadyGetInfo=" + alreadyGetInfo +
                ", needUpdateChn=" + Arrays.toString(needUpdateChn) +
                ", isCloudUpdateEnable=" + isCloudUpdateEnable +
                ", deviceVersion=" + deviceVersion +
                '}';
    }


}
