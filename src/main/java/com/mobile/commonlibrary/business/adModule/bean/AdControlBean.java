package com.mobile.commonlibrary.business.adModule.bean;

/** The server's switches for the ads; the ad module keeps no ads on, so it reads none of them. */
public class AdControlBean {
}
