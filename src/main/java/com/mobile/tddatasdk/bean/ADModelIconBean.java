/*
 * Describes one device model: its model and product type codes, an internal bar code, several
 * support flags and a list of spec images, each a path with a type code. All members are plain
 * getters and setters with no checks, so values are whatever was last set. The class is
 * Serializable, so an instance can be written with Java serialization as a whole, image list
 * included.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ADModelIconBean implements Serializable {
    /**
     * 设备机型
     */
    private int deviceModelType;
    /**
     * 产品型号
     */
    private int productType;

    /**
     * 内部型号
     */
    private String internalBarCode;

    /**
     * 是否支持有线添加  0不支持 1支持
     */
    private int iSupportWiredAdd;

    /**
     * 是否支持AP  0不支持 1支持
     */
    private int iSupportAp;

    /**
     * 是否支持指示灯  0不支持 1支持
     */
    private int iSupportIndicatorLight;

    /**
     * 是否支持低功耗wifi型号  0不支持 1支持
     */
    private int iSupportBatteryWifi;

    /**
     * 是否支持蓝牙  0不支持 1支持
     */
    private int iSupportBluetooth;

    /**
     * 是否支持超级放大   1 支持  0 不支持
     */
    private int isSupportSuperGestureZoom;

    /**
     * 是否支持电池摇头机   1 支持  0 不支持
     */
    private int  isSupportBatteryShakeMachine;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<SpecImgInfo> getSpecImgList() {
        return specImgList;
    }

    public void setSpecImgList(ArrayList<SpecImgInfo> specImgList) {
        this.specImgList = specImgList;
    }

    /**
     * 规格图片信息集合
     */
    private ArrayList<SpecImgInfo> specImgList;


    /**
     * Plain accessors follow; none of them range-check their values.
     */
    public int getDeviceModelType() {
        return deviceModelType;
    }

    public void setDeviceModelType(int deviceModelType) {
        this.deviceModelType = deviceModelType;
    }

    public String getInternalBarCode() {
        return internalBarCode;
    }

    public void setInternalBarCode(String internalBarCode) {
        this.internalBarCode = internalBarCode;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * The support flags use 0 for not supported and 1 for supported, per the field comments; other
     * values pass through unchanged.
     */
    public int getiSupportWiredAdd() {
        return iSupportWiredAdd;
    }

    public void setiSupportWiredAdd(int iSupportWiredAdd) {
        this.iSupportWiredAdd = iSupportWiredAdd;
    }

    public int getiSupportAp() {
        return iSupportAp;
    }

    public void setiSupportAp(int iSupportAp) {
        this.iSupportAp = iSupportAp;
    }

    public int getiSupportIndicatorLight() {
        return iSupportIndicatorLight;
    }

    public void setiSupportIndicatorLight(int iSupportIndicatorLight) {
        this.iSupportIndicatorLight = iSupportIndicatorLight;
    }

    public int getiSupportBatteryWifi() {
        return iSupportBatteryWifi;
    }

    public void setiSupportBatteryWifi(int iSupportBatteryWifi) {
        this.iSupportBatteryWifi = iSupportBatteryWifi;
    }

    public int getiSupportBluetooth() {
        return iSupportBluetooth;
    }

    public void setiSupportBluetooth(int iSupportBluetooth) {
        this.iSupportBluetooth = iSupportBluetooth;
    }

    public int getIsSupportSuperGestureZoom() {
        return isSupportSuperGestureZoom;
    }

    public void setIsSupportSuperGestureZoom(int isSupportSuperGestureZoom) {
        this.isSupportSuperGestureZoom = isSupportSuperGestureZoom;
    }

    public void setIsSupportBatteryShakeMachine(int isSupportBatteryShakeMachine) {
        this.isSupportBatteryShakeMachine = isSupportBatteryShakeMachine;
    }

    public int getIsSupportBatteryShakeMachine() {
        return isSupportBatteryShakeMachine;
    }

    /**
     * Serializable because it is held in specImgList; an element that was not serializable would
     * make serializing the whole bean fail with NotSerializableException.
     */
    public static class SpecImgInfo implements Serializable{


        /**
         * Path of one spec image; imgInfoType below is an int code that is stored without any
         * check.
         */
        private String imgInfoPath;
        private int imgInfoType;

        public String getImgInfoPath() {
            return imgInfoPath;
        }

        public void setImgInfoPath(String imgInfoPath) {
            this.imgInfoPath = imgInfoPath;
        }

        public int getImgInfoType() {
            return imgInfoType;
        }

        public void setImgInfoType(int imgInfoType) {
            this.imgInfoType = imgInfoType;
        }
    }
}
