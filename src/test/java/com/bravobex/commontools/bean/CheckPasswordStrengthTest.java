/*
 * Pins the int codes checkPassword returns: weak words and short strings, eight-character strings
 * that differ in character classes, and a string over fifteen characters. One shared instance
 * serves every test.
 */
package com.bravobex.commontools.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The password-strength rules the set-password and add-device screens rest on. */
public class CheckPasswordStrengthTest {
    private final CheckPasswordStrength check = new CheckPasswordStrength();

    @Test
    public void weakWordsAndShortPasswords() {
        assertEquals(3001, check.checkPassword("admin"));
        assertEquals(3001, check.checkPassword("1111"));
        assertEquals(3002, check.checkPassword("aB3$"));
    }

    @Test
    public void classCountsDecideTheLevel() {
        // Lower case alone gives the same code as a short string. Lower case with digits gives
        // 1001, lower with upper or with symbols gives 1002, and three or more classes give 1003.
        assertEquals(3002, check.checkPassword("abcdefgh"));
        assertEquals(1001, check.checkPassword("abc12345"));
        assertEquals(1002, check.checkPassword("abcdEFGH"));
        assertEquals(1002, check.checkPassword("abcd!!!!"));
        assertEquals(1003, check.checkPassword("abcD1234"));
        assertEquals(1003, check.checkPassword("aB3$aB3$"));
    }

    @Test
    public void overFifteenCharactersIsZero() {
        // Sixteen characters, two copies of a 1003 password, give 0.
        assertEquals(0, check.checkPassword("abcD1234abcD1234"));
    }
}
