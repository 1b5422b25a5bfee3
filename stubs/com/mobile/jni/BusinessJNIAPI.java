// Stand-in for the maker's business JNI bridge (native, not served by any registry): device QR parsing and
// the record-file search over the native stand-in's store.
package com.mobile.jni;

import com.mobile.datasdk.bean.Host;
import com.mobile.wiget.TDDataBusinessController;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessJNIAPI {
    private static final BusinessJNIAPI INSTANCE = new BusinessJNIAPI();

    public static BusinessJNIAPI GetInstance() {
        return INSTANCE;
    }

    /** {"id", "channel_count"} of a device QR code, or null when it is no device code. */
    public String buss_get_host_info_by_qrcode(String strQrcode) {
        Host host = TDDataBusinessController.getInstance().getHostInfoByQRcode(strQrcode);
        if (host == null) {
            return null;
        }
        try {
            return new JSONObject().put("id", host.getStrId()).put("channel_count", host.getiChannelCount()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Up to "numbers" stored record files of the device, of the given types when some are given. */
    public String buss_get_senior_search_record_files(String numbers, String strDevId, String[] strTypes) {
        return TDDataBusinessController.getInstance().seniorSearch(numbers, strDevId, strTypes);
    }
}
