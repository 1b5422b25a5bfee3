package com.belrotor.common.bean;

import com.dranonix.dnkdevicemodule.share.bean.DNKHistoryShareUserInfo;

/** A person a device was shared with, as kept in the share history: the same record as the smart devices' share history. */
public class ShareUserInfo extends DNKHistoryShareUserInfo {
}
