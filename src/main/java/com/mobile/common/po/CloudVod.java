/*
 * Holds one cloud recording of an alarm event; fastjson fills fileName through the setter.
 */
package com.mobile.common.po;

/**
 * <p>CloudVod</p>
 * <p>报警事件对应的一段云录像（"vodList" 的一项，fastjson 解析）。</p>
 */
public class CloudVod {
    /**
     * 云录像文件名
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
