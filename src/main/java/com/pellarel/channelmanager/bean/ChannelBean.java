package com.pellarel.channelmanager.bean;

/**
 * One channel of the channel manager's list.
 */
public class ChannelBean {
}
