// Stand-in for the maker's fisheye SDK's constants (not served by any registry): the mountings and picture modes.
package com.mobile.fisheyesdk;

/** How a fisheye camera is mounted and how its picture is unrolled. */
public class FishEyeSDKMacro {
    public enum FishEyePlaceType {
        CEILING, WALL, DESKTOP
    }

    public enum FishEyeShowType {
        ORIGINAL
    }
}
