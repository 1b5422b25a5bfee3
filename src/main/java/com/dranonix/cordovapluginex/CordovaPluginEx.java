package com.dranonix.cordovapluginex;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * A Cordova plugin whose actions are handled in executeEx: on the UI thread when isUiThread() is
 * true, else on the thread of the page's bridge call.
 */
public abstract class CordovaPluginEx extends CordovaPlugin {

    public abstract boolean executeEx(String action, JSONArray args, CallbackContext callbackContext) throws JSONException;

    public abstract boolean isUiThread();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!isUiThread()) {
            return executeEx(action, args, callbackContext);
        }
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (!executeEx(action, args, callbackContext)) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
                }
            } catch (JSONException e) {
                callbackContext.error(e.getMessage());
            }
        });
        return true;
    }
}
