package com.mobile.datasdk.sdk;

/**
 * <p>TDDataConstants</p>
 * <p>数据SDK常量</p>
 */
public class TDDataConstants {

    /**
     * 本地设备列表的排序方式
     */
    public enum TDHostSortType {
        TDHostSortCreateTime,   //添加时间
        TDHostSortUseCount,     //使用次数
        TDHostSortName          //设备名称
    }
}
