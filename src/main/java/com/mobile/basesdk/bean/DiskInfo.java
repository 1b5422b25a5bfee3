/*
 * Write-only record of one disk as six ints: id, count, free, size, used and format state. The
 * setters store each value as given, check no range or sum, and nothing here reads them back.
 */
package com.mobile.basesdk.bean;

public class DiskInfo {
    private int disk_id;
    private int diskcnt;
    private int diskfree;
    private int disksize;
    private int diskused;
    private int formatstate;

    public void setDisk_id(int disk_id) {
        this.disk_id = disk_id;
    }

    public void setDiskcnt(int diskcnt) {
        this.diskcnt = diskcnt;
    }

    public void setDiskfree(int diskfree) {
        this.diskfree = diskfree;
    }

    public void setDisksize(int disksize) {
        this.disksize = disksize;
    }

    public void setDiskused(int diskused) {
        this.diskused = diskused;
    }

    public void setFormatstate(int formatstate) {
        this.formatstate = formatstate;
    }
}
