package com.mobile.common.po;

/**
 * <p>Client_DVR_TIME</p>
 * <p>录像文件的起止时间；数据SDK添加录像记录时（addRecordFile）用字段齐全的 com.mobile.basesdk.bean.Client_DVR_TIME。</p>
 */
public class Client_DVR_TIME {
}
