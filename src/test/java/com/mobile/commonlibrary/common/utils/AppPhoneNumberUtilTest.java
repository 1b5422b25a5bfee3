package com.mobile.commonlibrary.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A pasted phone number is cut down to the 11 digits of a mainland mobile number. */
public class AppPhoneNumberUtilTest {
    private final AppPhoneNumberUtil util = AppPhoneNumberUtil.getInstance();

    @Test
    public void separatorsAndCountryCodeAreDropped() {
        assertEquals("13812345678", util.correctText(null, "+86 138-1234-5678"));
        assertEquals("13812345678", util.correctText(null, "0086 13812345678"));
        assertEquals("13812345678", util.correctText(null, "(138) 1234 5678"));
    }

    @Test
    public void digitsThatAreNoCountryCodeStay() {
        assertEquals("861381234", util.correctText(null, "861381234"));
        assertEquals("5", util.correctText(null, "5"));
    }
}
