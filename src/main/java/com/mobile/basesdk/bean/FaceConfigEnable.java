/*
 * Write-only set of face-alarm abilities: three support flags and an int array of ability values.
 * The array setter keeps the caller's reference, so later writes to that array show through here.
 * Each flag stays false until its setter is called.
 */
package com.mobile.basesdk.bean;

public class FaceConfigEnable {
    private int[] faceAlarmConfigAbilityArr;
    private boolean supportFaceAlarmConfig;
    private boolean supportNewAbility;
    private boolean supportShowFaceSetting;

    public void setFaceAlarmConfigAbilityArr(int[] faceAlarmConfigAbilityArr) {
        this.faceAlarmConfigAbilityArr = faceAlarmConfigAbilityArr;
    }

    public void setSupportFaceAlarmConfig(boolean supportFaceAlarmConfig) {
        this.supportFaceAlarmConfig = supportFaceAlarmConfig;
    }

    public void setSupportNewAbility(boolean supportNewAbility) {
        this.supportNewAbility = supportNewAbility;
    }

    public void setSupportShowFaceSetting(boolean supportShowFaceSetting) {
        this.supportShowFaceSetting = supportShowFaceSetting;
    }
}
