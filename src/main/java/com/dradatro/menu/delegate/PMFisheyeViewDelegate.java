package com.dradatro.menu.delegate;

import com.mobile.fisheyesdk.FishEyeSDKMacro;

/** The fisheye popup's choice of mounting and picture. */
public interface PMFisheyeViewDelegate {
    void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType);
}
