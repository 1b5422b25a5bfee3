package com.mobile.common.po;

/**
 * <p>Client_DVR_TIME</p>
 * <p>录像文件的起止时间，数据SDK添加录像记录时（addRecordFile）只传递它。</p>
 */
public class Client_DVR_TIME {
}
