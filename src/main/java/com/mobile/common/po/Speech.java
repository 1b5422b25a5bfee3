/*
 * One selectable alarm prompt sound, with its number and whether it is chosen.
 */
package com.mobile.common.po;

/**
 * <p>Speech</p>
 * <p>一条报警提示音。id 从1开始编号，select 标记当前选中的一条。</p>
 */
public class Speech {
    private int id;
    /**
     * Only the flag is stored; keeping a single selected entry in a list is left to whoever sets
     * it.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
