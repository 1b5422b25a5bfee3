/*
 * A read-only holder for a channel's alert configuration; it has getters and no setters, so this
 * class offers no way to change its values.
 */
package com.mobile.basesdk.bean;

public class AlertConfig {
    private int chanNo;
    private int enable;
    private int modelType;
    private int planCount;
    private int[] planList;
    private int selectIndex;
    private int selectType;
    private int[] setEnable;

    public int getChanNo() {
        return chanNo;
    }

    public int getEnable() {
        return enable;
    }

    public int getModelType() {
        return modelType;
    }

    public int getPlanCount() {
        return planCount;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object.
     */
    public int[] getPlanList() {
        return planList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public int getSelectType() {
        return selectType;
    }

    public int[] getSetEnable() {
        return setEnable;
    }
}
