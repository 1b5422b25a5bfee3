package com.dranonix.pluginmodule.bean.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

/** A plugin's answer to the page: {statusCode, statusMessage[, content]}. */
public class BaseJSBridgeResponse {
    private String statusCode;
    private String statusMessage;
    /** Kept as Gson's tree, so that the answer carries the object itself. */
    private JsonElement content;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setContent(JSONObject content) {
        this.content = JsonParser.parseString(content.toString());
    }
}
