package com.mobile.commonlibrary.common.flavors.bean;

/** Switches of the build's flavor: 1 turns a function on, anything else leaves it off. */
public class FunctionStatus {
    private int supportThemeColorSet;
    private int supportTuya;

    public int getSupportThemeColorSet() {
        return supportThemeColorSet;
    }

    public int getSupportTuya() {
        return supportTuya;
    }
}
