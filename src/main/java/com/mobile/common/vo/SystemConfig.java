package com.mobile.common.vo;

/**
 * <p>SystemConfig</p>
 * <p>本地系统配置，由数据SDK整体读写。</p>
 */
public class SystemConfig {
}
