/*
 * Describes a device's face-alarm configuration ability as plain values set and read through
 * getters and setters. The two flags are independent booleans, and the ability list is a separate
 * array.
 */
package com.mobile.common.vo;

/**
 * <p>FaceConfigEnable</p>
 * <p>人脸报警配置能力：是否支持新能力集、是否支持人脸报警配置，以及各项人脸报警能力。</p>
 */
public class FaceConfigEnable {
    private boolean supportNewAbility;
    private boolean supportFaceAlarmConfig;
    /**
     * Each entry is one face-alarm capability; the array is stored and returned as given and stays
     * null until set.
     */
    private int[] faceAlarmConfigAbilityArr;

    public boolean isSupportNewAbility() {
        return supportNewAbility;
    }

    public void setSupportNewAbility(boolean supportNewAbility) {
        this.supportNewAbility = supportNewAbility;
    }

    public boolean isSupportFaceAlarmConfig() {
        return supportFaceAlarmConfig;
    }

    public void setSupportFaceAlarmConfig(boolean supportFaceAlarmConfig) {
        this.supportFaceAlarmConfig = supportFaceAlarmConfig;
    }

    public int[] getFaceAlarmConfigAbilityArr() {
        return faceAlarmConfigAbilityArr;
    }

    public void setFaceAlarmConfigAbilityArr(int[] faceAlarmConfigAbilityArr) {
        this.faceAlarmConfigAbilityArr = faceAlarmConfigAbilityArr;
    }
}
