package com.mobile.tdalisdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a device's answer to a remote call (the RRPCRequest service) and hands its outcome to the
 * request's listener: the answer's data object on code 200, otherwise the code (-1 when the answer
 * cannot be read).
 */
public class TDRCNetWorkManage {

    public interface RequestListener {
        /**
         * The panel's answer string, {"code":..,"data":{..}}.
         */
        Object getResponse();

        void onSuccess(JSONObject data);

        void onFailed(int code);
    }

    public void baseRequest(RequestListener listener) {
        Object response = listener.getResponse();
        int code = -1;
        JSONObject data = null;
        if (response instanceof String) {
            try {
                JSONObject body = new JSONObject((String) response);
                code = body.optInt("code", -1);
                data = body.optJSONObject("data");
            } catch (JSONException e) {
                code = -1;
            }
        }
        if (code == 200 && data != null) {
            listener.onSuccess(data);
        } else {
            listener.onFailed(code);
        }
    }
}
