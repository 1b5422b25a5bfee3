// Stand-in for EngageLab MTPush's global settings (MTPush is not served by any registry): the country
// code only tells the push service's statistics where the phone is, and there are none here.
package com.engagelab.privates.common.global;

public class MTGlobal {

    public static void setCountryCode(String countryCode) {
    }
}
