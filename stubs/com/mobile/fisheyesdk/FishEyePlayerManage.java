// Stand-in for the maker's fisheye SDK (a renderer, not served by any registry): fisheye pictures are not
// unrolled here, so there is nothing to refresh.
package com.mobile.fisheyesdk;

public class FishEyePlayerManage {
    private static final FishEyePlayerManage INSTANCE = new FishEyePlayerManage();

    public static FishEyePlayerManage getInstance() {
        return INSTANCE;
    }

    public void notifyRefreshView(boolean refresh) {
    }
}
