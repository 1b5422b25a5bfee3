package com.mobile.wiget.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Tests alone put paid (active) orders into the pay platform's stand-in, which itself never sells. */
public final class PaidOrders {
    private PaidOrders() {
    }

    /**
     * [{deviceId, hostId, pkuType: "CLOUD_DISK", businessSubType: 0, days: 30, autoRenew: false, maxUser, sameTime}],
     * each ending at the end of the day that many days ahead.
     */
    public static void add(String json) throws JSONException {
        JSONArray paid = new JSONArray(json);
        synchronized (CloudServer.class) {
            for (int i = 0; i < paid.length(); i++) {
                JSONObject o = paid.getJSONObject(i);
                CloudServer.orders.add(CloudServer.order("", o.optString("pkuType", "CLOUD_DISK"), o.getString("deviceId"),
                        o.getString("hostId"), o.optInt("businessSubType"), o.optInt("days", 30), 1).put("autoRenew", o.optBoolean("autoRenew"))
                        .put("maxUser", o.optInt("maxUser")).put("sameTime", o.optInt("sameTime")));
            }
        }
    }
}
