/*
 * Loads unlock records for one device page by page and passes them to the attached view. A caller
 * sets the device ID, then calls initData for the first page and loadMoreData(true) for the pages
 * after it. A running offset shared between these calls tells the device manager where each page
 * starts. Every query covers the same seven-day window ending tonight and asks only for log code
 * "148". After onDetach clears the view, responses that arrive late are dropped.
 */
package com.dranonix.dnkdevicemodule.unlockrecord.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calverex.smart.sdk.api.IThingDevice;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;
import com.dranonix.dnkdevicemodule.unlockrecord.contract.DNKDeviceUnLockRecordContract;
import com.dranonix.dnkdevicemodule.unlockrecord.model.DNKUnLockRecordInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DNKDeviceUnLockRecordPresenter implements DNKDeviceUnLockRecordContract.presenter {

    private Context mContext;
    private DNKDeviceUnLockRecordContract.view mView;

    private IThingDevice iTuyaDevice;


    /*******************************DeviceLog**********************************************/
    private Map<String, List<DNKUnLockRecordInfo>> itemDataDict;
    private List<List<DNKUnLockRecordInfo>> itemDataArr;
    /*******************************DeviceLog**********************************************/

    private String deviceID;
    boolean isLoadMore = false;

    /**
     * Number of records received so far, used as the start index of the next page; only initData
     * sets it back to zero.
     */
    private int offset = 0;

    public DNKDeviceUnLockRecordPresenter(Context context, DNKDeviceUnLockRecordContract.view view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    public void setDeviceID(String deviceID){
        this.deviceID = deviceID;
    }

    @Override
    public void onDetach() {
        this.mView = null;
        this.mContext = null;
    }

    @Override
    public void initData() {
        // The reset comes before the request so that it starts again from the first record.
        this.offset = 0;
        loadMoreData(false);
    }

    @Override
    public void loadMoreData(boolean isLoadMore) {
        if(mView == null) return;
        // 查询设备操作日志
        if (null == deviceID || deviceID.isEmpty()) {
            BCLLog.e("[DNK]", "queryDeviceOperateLog deviceID is invalid");
            return;
        }
        // 今天的最后时间（23:59:59.999）
        Calendar endCalendar = Calendar.getInstance();
        Calendar todayEnd = (Calendar) endCalendar.clone();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long endTime = todayEnd.getTimeInMillis();

        // 7天前的起始时间（00:00:00）
        Calendar startCalendar = (Calendar) endCalendar.clone();
        startCalendar.add(Calendar.DATE, -6);  // 包括今天，所以是-6天
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        long startTime = startCalendar.getTimeInMillis();


        List<String> codes = new ArrayList<>();
        codes.add("148");
        // Asks for up to 20 entries of code "148" from the current offset; the callback may run
        // after detach, so it checks mView again.
        DNKDeviceManager.getInstance().queryDeviceOperateLogWithDeviceId(this.deviceID, codes, offset, 20, startTime, endTime, false, new DNKSDKListener.DNKDeviceOperateLogCallBack() {
            @Override
            public void onSuccess(String data) {
                if(mView == null) return;
                JSONObject jsonObject2 = JSONObject.parseObject(data);
                if (jsonObject2 != null) {
                    JSONArray dpsArray = jsonObject2.getJSONArray("dps");
                    // A missing or empty "dps" array is reported as a null list through the same
                    // success callback that carries real data.
                    if (dpsArray == null || dpsArray.isEmpty()) {
                        mView.getUnlockRecordSuccess(null,isLoadMore);
                        return;
                    }
                    // The offset grows by the raw entry count, so after a first page of 20 entries
                    // the next loadMoreData starts from 20.
                    offset += dpsArray.size();
                    try {
                        // Gson maps each JSON entry to a record; any mapping error is reported as
                        // a null list, the same as an empty page.
                        List<DNKUnLockRecordInfo> dataList = new Gson().fromJson(dpsArray.toJSONString(), new TypeToken<List<DNKUnLockRecordInfo>>(){}.getType());
                        mView.getUnlockRecordSuccess(dataList, isLoadMore);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.getUnlockRecordSuccess(null,isLoadMore);
                    }
                } else {
                    mView.getUnlockRecordSuccess(null,isLoadMore);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView == null) {
                    return;
                }
                // The offset is left unchanged on error, so the next loadMoreData asks for the
                // same page again.
                mView.getUnlockRecordFail();
            }
        });
    }

    /**
     * 加载数据成功
     */
    private void loadDataSuccess() {

    }

/*************************设备日志**************************************************/

    /**
     * 用设备日志的数据刷新数据
     *
     * @param data
     */
    private void reloadData(List<List<DNKUnLockRecordInfo>> data) {

    }


    /*************************设备日志**************************************************/

}
