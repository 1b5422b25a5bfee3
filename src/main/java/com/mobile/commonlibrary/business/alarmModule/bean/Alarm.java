package com.mobile.commonlibrary.business.alarmModule.bean;

import java.io.Serializable;

/** The alarm a player page was opened for; the alarm page reads it, the page that hands it on does not. */
public class Alarm implements Serializable {
}
