/*
 * Drives an ExpiryDateEditText through its Editable under Robolectric and checks two things: the
 * MM/YY text the field rewrites to, and the last DateStatus its listener reported. Each test
 * builds a fresh field through the helper, so no text or listener carries over between tests.
 */
package com.renvoro.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card-expiry field formats MM/YY and reports its status. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryDateEditTextTest {

    /**
     * Registers seen::add as the status listener, so the list collects every status in the order
     * it was reported. The tests read only its last entry, which is the status after the final
     * edit.
     */
    private ExpiryDateEditText field(List<ExpiryDateEditText.DateStatus> seen) {
        ExpiryDateEditText field = new ExpiryDateEditText(RuntimeEnvironment.getApplication());
        field.setOnDateStatusListener(seen::add);
        return field;
    }

    @Test
    public void typedDigitsAreFormattedAndAFutureMonthIsValid() {
        List<ExpiryDateEditText.DateStatus> seen = new ArrayList<>();
        ExpiryDateEditText field = field(seen);
        // Gives a two-digit year one past the current one. For example, 2025 gives 25 + 1 = 26, so
        // typing "1226" must become "12/26" and count as a future month.
        int year = Calendar.getInstance().get(Calendar.YEAR) % 100 + 1;
        field.setText("12" + year);
        assertEquals("12/" + year, field.getText().toString());
        assertEquals(ExpiryDateEditText.DateStatus.VALID, seen.get(seen.size() - 1));
    }

    @Test
    public void aPastOrImpossibleMonthIsInvalid() {
        List<ExpiryDateEditText.DateStatus> seen = new ArrayList<>();
        ExpiryDateEditText field = field(seen);
        field.setText("01/20");
        assertEquals(ExpiryDateEditText.DateStatus.INVALID, seen.get(seen.size() - 1));
        field.setText("");
        // The status checked below is the last one reported. Month 13 must be rejected even though
        // year 40 lies ahead.
        field.setText("13/40");
        assertEquals(ExpiryDateEditText.DateStatus.INVALID, seen.get(seen.size() - 1));
    }

    @Test
    public void aSingleHighDigitBecomesAPaddedMonth() {
        ExpiryDateEditText field = field(new ArrayList<>());
        // Inserts a single "5" through the Editable, as typing would. The field is expected to
        // rewrite it to the padded month "05" at once.
        field.getText().insert(0, "5");
        assertEquals("05", field.getText().toString());
    }

    @Test
    public void backspaceOverTheSeparatorErasesTheMonthsSecondDigit() {
        ExpiryDateEditText field = field(new ArrayList<>());
        field.setText("12/3");
        // Deleting the range 2 to 3 removes only the "/" of "12/3". The expected "13" means the
        // field also drops the month's second digit "2", leaving "1" followed by the year digit
        // "3".
        field.getText().delete(2, 3);
        assertEquals("13", field.getText().toString());
    }
}
