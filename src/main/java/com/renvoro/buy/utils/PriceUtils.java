package com.renvoro.buy.utils;

import java.math.BigDecimal;

/** Prices of the pay platform, which counts them in cents. */
public class PriceUtils {

    /** The price in yuan/dollars without trailing zeros: 1990 gives "19.9", 0 gives "0". */
    public static String getRealPrice(int priceInCents) {
        return BigDecimal.valueOf(priceInCents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
