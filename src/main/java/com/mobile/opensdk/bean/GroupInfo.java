package com.mobile.opensdk.bean;

import java.io.Serializable;

/**
 * <p>GroupInfo</p>
 * <p>预览/回放界面的分组信息。视图只传递它（getGroupInfo、setDeviceInfo），不读取其内容。</p>
 */
public class GroupInfo implements Serializable {
}
