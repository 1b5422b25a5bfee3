/*
 * Mutable holder for one purchasable duration. The prices and the discount are kept as strings
 * exactly as given, while the month count is stored as a whole number rounded from whatever float
 * the caller passes.
 */
package com.belrotor.sharecapacity.bean;

/** One duration of a specification: its package, whole months, prices as shown and discount (out of 10). */
public class OpenDurationBean {
    private String packageId;
    private int month;
    private String endTime;
    /**
     * Kept as text; nothing here parses or range-checks it.
     */
    private String discount;
    private String needPayPrice;
    private String oldPrice;
    private String preferentialPrice;
    private boolean selected;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Rounds half up with Math.round, so 0.5 becomes 1, 2.4 becomes 2 and 2.5 becomes 3, while
     * -0.5 becomes 0.
     */
    public void setMonth(float month) {
        this.month = Math.round(month);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getNeedPayPrice() {
        return needPayPrice;
    }

    public void setNeedPayPrice(String needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
