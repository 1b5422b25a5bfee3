package com.mobile.commonlibrary.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Dates shown in the Iranian calendar: the year turns at Nowruz, and leap years end on Esfand 30. */
public class IranDateConvertUtilTest {

    @Test
    public void yearTurnsAtNowruz() {
        assertEquals("1402-12-29", IranDateConvertUtil.dateToIRANDate("2024-03-19"));
        assertEquals("1403-01-01", IranDateConvertUtil.dateToIRANDate("2024-03-20"));
        assertEquals("1404-01-01", IranDateConvertUtil.dateToIRANDate("2025-03-21"));
    }

    @Test
    public void leapYearEndsOnEsfand30AndTheTimePartStays() {
        assertEquals("1399-12-30", IranDateConvertUtil.dateToIRANDate("2021-03-20"));
        assertEquals("1403-10-11 10:20", IranDateConvertUtil.dateToIRANDate("2024-12-31 10:20"));
        assertEquals("today", IranDateConvertUtil.dateToIRANDate("today"));
    }
}
