/*
 * A read-only holder for two integer type values, major and minor.
 */
package com.mobile.basesdk.bean;

public class AliAbilityInfoBean {
    private int majorType;
    private int minorType;

    public int getMajorType() {
        return majorType;
    }

    public int getMinorType() {
        return minorType;
    }
}
