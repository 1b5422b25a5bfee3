/*
 * Mutable holder for one specification row. Every field is set and read only through the plain
 * accessors below, with no checks, defaults or copying, so the list passed to setOpenDurationBeans
 * is the same object that getOpenDurationBeans returns.
 */
package com.belrotor.sharecapacity.bean;

import java.util.ArrayList;

/** A share-capacity specification on sale: users it may be shared with, users watching at once, its durations. */
public class CapacityTypeBean {
    private String specification;
    private int upperLimit;
    private int sameSee;
    /**
     * Selection state lives on the bean itself, so a list redrawn from the same objects keeps
     * which specification is picked.
     */
    private boolean selected;
    /**
     * Null until setOpenDurationBeans is called, so readers must allow for a missing list.
     */
    private ArrayList<OpenDurationBean> openDurationBeans;

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public int getSameSee() {
        return sameSee;
    }

    public void setSameSee(int sameSee) {
        this.sameSee = sameSee;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<OpenDurationBean> getOpenDurationBeans() {
        return openDurationBeans;
    }

    public void setOpenDurationBeans(ArrayList<OpenDurationBean> openDurationBeans) {
        this.openDurationBeans = openDurationBeans;
    }
}
