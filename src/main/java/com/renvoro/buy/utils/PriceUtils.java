package com.renvoro.buy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Prices of the pay platform, which counts them in cents. */
public class PriceUtils {

    /** The price in yuan/dollars without trailing zeros: 1990 gives "19.9", 0 gives "0". */
    public static String getRealPrice(int priceInCents) {
        return BigDecimal.valueOf(priceInCents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The sale price as tenths of the list price ("8.5" for 15% off, "10" for none), "0" without a list price. */
    public static String getDiscount(int priceInCents, int priceSaleInCents) {
        if (priceInCents <= 0) {
            return "0";
        }
        return BigDecimal.valueOf(priceSaleInCents * 10L).divide(BigDecimal.valueOf(priceInCents), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }
}
