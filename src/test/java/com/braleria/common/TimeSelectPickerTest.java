package com.braleria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** A share period ends after it starts, an end of 00:00 is the next day's; share days as text. */
public class TimeSelectPickerTest {

    @Test
    public void periodEndsAfterItsStartWithMidnightAsTheNextDay() {
        TimeSelectPicker picker = TimeSelectPicker.getInstance();
        assertTrue(picker.checkEndMoreThanStart("08:00", "10:00"));
        assertFalse(picker.checkEndMoreThanStart("10:00", "10:00"));
        assertFalse(picker.checkEndMoreThanStart("22:00", "21:30"));
        assertTrue(picker.checkEndMoreThanStart("22:00", "00:00"));
        assertEquals("1,3,5", picker.getShareDay(new ArrayList<>(Arrays.asList(1, 3, 5))));
        assertEquals("", picker.getShareDay(new ArrayList<Integer>()));
    }
}
