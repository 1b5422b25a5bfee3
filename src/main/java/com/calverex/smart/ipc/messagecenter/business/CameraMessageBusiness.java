/*
 * Sends message-center requests for alarm detection messages asynchronously and delivers parsed
 * results to the given listener.
 */
package com.calverex.smart.ipc.messagecenter.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.middleware.pppbppp;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;

/**
 * Message Business
 * <br/>
 * <p>Not recommended for use</p>
 */
@Deprecated
public class CameraMessageBusiness extends Business {

    /**
     * Message Delete
     */
    public void deleteAlarmDetectionMessageList(String ids, ResultListener<Boolean> listener) {

        // Unlike the other calls, this one builds ApiParams directly so it can require a session
        // and send the ids as post data.
        ApiParams urlParams = new ApiParams("thing.m.msg.remove", "1.0");
        urlParams.setSessionRequire(true);
        urlParams.putPostData("ids", ids);
        // The response is parsed as Boolean before it reaches the listener.
        asyncRequest(urlParams, Boolean.class, listener);
    }

    /**
     * Message List Query
     */
    public void getAlarmDetectionMessageList(String dataJson, final ResultListener<JSONObject> listener) {

        // The API name, version and one parameter name and value go to pppbppp.bdpdqbp, and the
        // result is sent without a result class.
        asyncRequest(pppbppp.bdpdqbp("thing.m.msg.list.by.json", "1.0", "json", dataJson), listener);
    }

    /**
     * Query the message classification list of the device
     */
    public void queryAlarmDetectionClassify(String deviceId, ResultListener<ArrayList<CameraMessageClassifyBean>> listener) {

        // asyncArrayList parses the response into a list of CameraMessageClassifyBean.
        asyncArrayList(pppbppp.bdpdqbp("thing.m.ipc.msg.sort.tag.get", "1.0", "devId", deviceId), CameraMessageClassifyBean.class, listener);
    }

    /**
     * Query the days of a month that have messages
     */
    public void queryAlarmDetectionDaysByMonth(String dataJson, ResultListener<JSONArray> listener) {

        // This call uses API version 2.0 and parses the response as a fastjson JSONArray.
        asyncRequest(pppbppp.bdpdqbp("thing.m.msg.days.by.json", "2.0", "json", dataJson), JSONArray.class, listener);
    }
}
