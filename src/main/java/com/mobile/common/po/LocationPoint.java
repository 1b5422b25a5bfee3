package com.mobile.common.po;

/**
 * <p>LocationPoint</p>
 * <p>3D定位的一个点，预览界面只传递它。</p>
 */
public class LocationPoint {
}
