/*
 * A single shared instance maps channel ids to fisheye mountings: setPlace overwrites an id's
 * choice, getPlace falls back to CEILING for an id with none, and clearPlaceInfo drops every entry
 * at once.
 */
package com.dradatro.menu.utils;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

import java.util.HashMap;
import java.util.Map;

/** The fisheye mounting chosen for each channel while the playback page is open. */
public class PMFishEyePlaceUtil {
    private static final PMFishEyePlaceUtil INSTANCE = new PMFishEyePlaceUtil();
    private final Map<String, FishEyeSDKMacro.FishEyePlaceType> places = new HashMap<>();

    public static PMFishEyePlaceUtil getInstance() {
        return INSTANCE;
    }

    public void setPlace(String channelId, FishEyeSDKMacro.FishEyePlaceType place) {
        // A repeated id replaces the earlier choice; HashMap also takes a null id as one key.
        places.put(channelId, place);
    }

    public FishEyeSDKMacro.FishEyePlaceType getPlace(String channelId) {
        FishEyeSDKMacro.FishEyePlaceType place = places.get(channelId);
        // Never null: an id never set, or set to null, reads as CEILING.
        return place == null ? FishEyeSDKMacro.FishEyePlaceType.CEILING : place;
    }

    public void clearPlaceInfo() {
        places.clear();
    }
}
