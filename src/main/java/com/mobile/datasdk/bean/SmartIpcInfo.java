package com.mobile.datasdk.bean;

/**
 * <p>SmartIpcInfo</p>
 * <p>配网搜索到的智能IPC，搜索结束时回给数据SDK（searchFinishedResponse）。</p>
 */
public class SmartIpcInfo {
}
