/*
 * Wraps the Aliyun IoT app SDK behind one lazily created singleton. Login, logout and login state
 * go straight to LoginBusiness. Almost every cloud call builds a Map of parameters, pairs it with
 * a fixed API path and version, and sends it through requestWithPath. No response is read or
 * stored here: each caller's IoTCallback receives the SDK's result. The class keeps no state
 * besides the singleton, so its request methods do not depend on one another's call order.
 */
package com.mobile.wiget.alisdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDAliAPIClient {

    /**
     * volatile makes the fully constructed instance visible to other threads before they can see a
     * non-null reference, which the double-checked locking in getInstance relies on.
     */
    private volatile static TDAliAPIClient singleton = null;

    private TDAliAPIClient() {}

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static TDAliAPIClient getInstance() {
        if (singleton == null) {
            synchronized (TDAliAPIClient.class) {
                if (singleton == null) {
                    singleton = new TDAliAPIClient();
                }
            }
        }
        return singleton;
    }


    /**
     * 用户登录接口
     *
     * @param userName 登录用户名
     * @param password 登录密码
     * @param callBack 登录回调
     */
    public void userLoginWithUserName(String userName, String password, ILoginCallback callBack) {
        // The outcome arrives only through callBack. Nothing is cached here, so isLoginAli asks
        // LoginBusiness again each time it is called.
        LoginBusiness.login(userName, password, callBack);
    }

    /**
     * 用户是否已登录
     *
     * @return:某用户是否登录
     */
    public boolean isLoginAli() {
        return LoginBusiness.isLogin();
    }

    /**
     注销登录接口
     */
    public void userLogout(ILogoutCallback callBack) {
        LoginBusiness.logout(callBack);
    }


    //---------------------------------------------------设备相关----------------------------------------------------//

    /**
     * 获取该账号绑定的设备列表
     *
     * @param callBack 回调信息
     */
    public void getDeviceList(IoTCallback callBack){
        // Requests only the first page, of up to 200 bindings, filtered to gateway devices that
        // are not sub-devices. Bindings beyond that first page are not fetched by this method.
        String path = "/uc/listBindingByAccount";

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize",200);
        params.put("isSubDevice",false);
        params.put("thingType","DEVICE");
        params.put("nodeType","GATEWAY");

        requestWithPath(path,"1.0.8",params,callBack);
    }

    /**
     * 带有子设备的id的网关获取他的子设备
     *
     * @param iotId 网关iotId
     * @param callBack 回调信息
     */
    public void getSubDeviceList(String iotId, IoTCallback callBack){
        String path = "/subdevices/list";

        // A null iotId fails at once with both failure arguments null, and no request is sent, so
        // callbacks must tolerate a null request and a null exception.
        if (iotId == null){
            callBack.onFailure(null,null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A single page of up to 300 sub-devices.
        params.put("pageNo", 1);
        params.put("pageSize",300);
        params.put("iotId",iotId);

        requestWithPath(path,"1.0.6",params,callBack);
    }


    /**
     * 给用户绑定一个新设备
     *
     * @param pk 设备pk
     * @param dn 设备dn
     * @param callBack 回调信息
     */
    public void bindDevice(String pk, String dn, IoTCallback callBack){
        String path = "/awss/time/window/user/bind";
        Map<String, Object> params = new HashMap<>();
        // pk is sent as productKey and dn as deviceName.
        params.put("deviceName", dn);
        params.put("productKey",pk);

        requestWithPath(path,"1.0.8",params,callBack);
    }


    //---------------------------------------------------告警相关----------------------------------------------------//


    /**
     * 获取当前账号下所有类型告警列表
     *
     * @param nextToken 页码
     * @param maxResults 分页大小
     * @param type 消息类型
     * @param startCreateTime 开始时间
     * @param endCreateTime 结束时间
     * @param sortType 排序规则
     * @param messageType 消息分类
     * @param productKey 产品key（未使用）
     * @param iotIds iotId列表
     * @param alarmType 报警类型（未使用）
     * @param unRead 是否只查询未读（未使用）
     * @param eventType 告警类型，为-1时不携带
     * @param callBack 回调信息
     */
    public void loadEventListWithDeviceIdArray(int nextToken, int maxResults, String type,
                                               long startCreateTime, long endCreateTime, int sortType,
                                               String messageType,String productKey,List<String> iotIds,
                                               long alarmType,int unRead,int eventType, IoTCallback callBack){
        String path = "/message/center/query/push/message";

        Map<String, Object> params = new HashMap<>();
        params.put("nextToken",nextToken);
        params.put("maxResults",maxResults);
        params.put("type",type);
        params.put("startCreateTime",startCreateTime);
        params.put("endCreateTime",endCreateTime);
        params.put("sortType",sortType);
        params.put("messageType",messageType);
        // The list object itself is put into the map; a null list is stored as a null value, which
        // HashMap allows.
        params.put("iotIds",iotIds);
        // -1 is the sentinel for no event filter: the key is left out rather than sent as -1. For
        // example, eventType 3 adds eventType=3, while -1 leaves the map with just the eight keys
        // above.
        if (eventType != - 1){
            params.put("eventType",eventType);
        }
        requestWithPath(path,"1.0.1",params,callBack);
    }


    /**
     * 获取事件详细消息
     *
     * @param iotId 设备iotId
     * @param eventIds 事件消息列表
     * @param needAlarmPicture 是否下载图片 true false
     * @param needRecordSnapshot 是否需要录像截图 true false
     * @param callBack 回调信息
     */
    public void getEventInfoByIotIds(String iotId,List<String> eventIds,boolean needAlarmPicture,boolean needRecordSnapshot,IoTCallback callBack){
        String path = "/vision/customer/event/query/byeventids";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("eventIds",eventIds);
        params.put("needAlarmPicture",needAlarmPicture);
        params.put("needRecordSnapshot",needRecordSnapshot);
        requestWithPath(path,"1.0.1",params,callBack);
    }



    /**
     删除某个消息
     */
    public void deleteEventById(String eventId,IoTCallback callBack){
        String path = "/message/center/record/delete";
        Map<String, Object> params = new HashMap<>();
        // The record's fields sit in a nested requestDTO map, not at the top level, as in
        // modifyAlarmReadStatus; type is always NOTICE.
        Map requestDTO = new HashMap<>();
        requestDTO.put("id",eventId);
        requestDTO.put("type","NOTICE");
        params.put("requestDTO",requestDTO);

        requestWithPath(path,"1.0.6",params,callBack);
    }



    //---------------------------------------------------阿里SDK接口----------------------------------------------------//

    /**
     统一请求接口
     @param path请求路径
     @param apiVer接口版本
     @param params请求参数
     @param callBack请求回调信息
     */
    private void requestWithPath(String path, String apiVer, Map<String,Object> params, final IoTCallback callBack){

        // Every request built here uses the iotAuth auth type. A new IoTAPIClientFactory client is
        // obtained per call, and the callback is passed straight to send, so success and failure
        // handling belong to the caller.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setApiVersion(apiVer)
                .setAuthType("iotAuth")
                .setPath(path)
                .setParams(params)
                .build();

        new IoTAPIClientFactory().getClient().send(ioTRequest, callBack);
    }

    /**
     解绑设备接口
     @param iotId要解绑的iotId
     @param callBack回调信息
     */
    public void unbindDeviceByDeviceId(String iotId,IoTCallback callBack){
        // Same path, version and parameter as unbindAccountAndDev, so the two methods send
        // identical requests.
        String path = "/uc/unbindAccountAndDev";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        requestWithPath(path,"1.0.2",params,callBack);
    }

    /**
     给设备改别名接口
     @param iotId设备iotId
     @param nickName别名
     @param callBack回调信息
     */
    public void updateHostNameByDeviceId(String iotId,String nickName,IoTCallback callBack){
        String path = "/uc/setDeviceNickName";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("nickName",nickName);

        requestWithPath(path,"1.0.2",params,callBack);
    }


    public void kickoff(String pk,String dn,String iotId,IoTCallback callBack){
        String path = "/living/device/kickoff";
        Map<String, Object> params = new HashMap<>();
        // The request identifies the device by productKey and deviceName.
        params.put("productKey",pk);
        params.put("deviceName",dn);

        requestWithPath(path,"1.0.0",params,callBack);
    }



    /**
     分享设备接口
     @param iotIdList设备列表
     @param accountAttr账号
     @param callBack回调信息
     */
    public void shareDeviceWithIotId(List<String> iotIdList,String accountAttr,IoTCallback callBack){
        String path = "/uc/shareDevicesAndScenes";
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList",iotIdList);
        params.put("accountAttr",accountAttr);

        String accountAttrType =  accountAttr.contains("@") ? "EMAIL" : "MOBILE";
        switch (accountAttrType) {
            case "EMAIL":
                params.put("accountAttrType","EMAIL");
                break;
            case "MOBILE":
                params.put("accountAttrType","MOBILE");
                break;
            default:
                break;
        }
        // autoAccept is always true and mobileLocationCode is always "86", whichever account type
        // was chosen.
        params.put("autoAccept",true);
        params.put("mobileLocationCode","86");

        requestWithPath(path,"1.0.8",params,callBack);
    }


    /**
     给分享设备改别名
     @param iotId设备iotId
     @param key别名key
     @param value别名值
     @param callBack回调
     */
    public void setShareDeviceName(String iotId,String key,String value,IoTCallback callBack){
        // Writes value under the extended property named by key. getShareDeviceName reads it back
        // with the same iotId and key on the same version 1.0.4.
        String path = "/thing/extended/property/set";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("dataKey",key);
        params.put("dataValue",value);
        requestWithPath(path,"1.0.4",params,callBack);
    }


    /**
     获取分享设备别名
     @param iotId设备iotId
     @param key别名key
     @param callBack回调信息
     */
    public void getShareDeviceName(String iotId,String key,IoTCallback callBack){
        String path = "/thing/extended/property/get";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("dataKey",key);
        requestWithPath(path,"1.0.4",params,callBack);
    }

    /**
     获取设备的绑定列表
     @param iotId设备iotId
     @param callBack回调信息
     */
    public void getListBindingWithIotId(String iotId,IoTCallback callBack){
        // First page only, up to 200 bindings.
        String path = "/uc/listBindingByDev";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("pageNo",1);
        params.put("pageSize",200);

        requestWithPath(path,"1.0.2",params,callBack);
    }


    /**
     管理员解绑指定用户的设备
     @param userid目标用户id
     @param iotId设备iotId列表
     @param callBack回调信息
     */
    public void unBindByManagerWithUserId(String userid,List<String> iotId,IoTCallback callBack){
        String path = "/uc/unbindByManager";
        Map<String, Object> params = new HashMap<>();
        // userid is sent as targetIdentityId and the list as iotIdList, so several devices can be
        // unbound from one user in a single request.
        params.put("targetIdentityId",userid);
        params.put("iotIdList",iotId);
        requestWithPath(path,"1.0.2",params,callBack);
    }


    /**
     获取语音上传路径
     @param iotId设备iotid
     @param fileName语音存放key名称
     @param fileType语音存放类型
     @callBack回调信息
     */
    public void getSpeechUrlUrl(String iotId, String fileName, int fileType, String productKey, IoTCallback callBack){
        String path = "/vision/customer/app/file/upload";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("fileName",fileName);
        // fileType is sent as an int here, whereas downloadAlarmPicWithIotId sends it as a string.
        params.put("fileType",fileType);

        requestWithPath(path,"1.0.0",params,callBack);
    }

    /**
     解绑设备列表
     @param iotId要解绑的Id
     @param callBack回调信息
     */
    public void unbindAccountAndDev(String iotId,IoTCallback callBack){
        String path = "/uc/unbindAccountAndDev";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);

        requestWithPath(path,"1.0.2",params,callBack);
    }

    /**
     获取消息通知配置列表
     @param iotId设备iotId
     @param callBack回调信息
     */
    public void getDeviceNoticeConfigList(String iotId,IoTCallback callBack){
        String path = "/message/center/device/notice/list";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);

        requestWithPath(path,"1.0.5",params,callBack);
    }

    /**
     设置消息通知配置
     @param noticeEnabled该条消息是否需要推送 0：不通知 1：通知
     @param eventId告警ID
     @param iotId设备ID
     @param callBack推送状态回调
     */
    public void setDeviceNoticeConfig(int noticeEnabled,long eventId,String iotId,IoTCallback callBack){
        String path = "/message/center/device/notice/set";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        // eventId is turned into a string, although the method takes a long.
        params.put("eventId",String.valueOf(eventId));
        // Only 1 maps to true; 0 and any other value, such as 2 or -1, send false.
        params.put("noticeEnabled",noticeEnabled == 1 ? true : false);


        requestWithPath(path,"1.0.5",params,callBack);
    }


    /**
     根据消息id改变状态
     */
    public void modifyAlarmReadStatus(String id,IoTCallback callBack){
        String path = "/message/center/record/modify";
        Map<String, Object> params = new HashMap<>();
        // isRead is the string "1", not a number or boolean, and type is fixed to NOTICE, so this
        // method can only mark a record as read, never unread.
        Map requestDTO = new HashMap<>();
        requestDTO.put("id",id);
        requestDTO.put("isRead","1");
        requestDTO.put("type","NOTICE");

        params.put("requestDTO",requestDTO);
        requestWithPath(path,"1.0.8",params,callBack);
    }


    /**
     获取报警拍摄的图片
     */
    public void downloadAlarmPicWithIotId(String iotId,String fileName,int fileType,IoTCallback callBack){
        String path = "/vision/customer/device/file/query";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);

        Map param = new HashMap<>();
        param.put("fileType",fileType+"");
        param.put("fileName",fileName);


        // The file list sent to the server is a fastjson JSONArray holding one JSONObject with
        // both fields turned into strings. A null fileName becomes the text "null" through the
        // string concatenation.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("fileType",""+fileType);
        object.put("fileName",""+fileName);

        array.add(object);
        params.put("fileList",array);

        requestWithPath(path,"1.0.0",params,callBack);
    }


    /**
     获取云端录像存储时间轴列表
     */
    public void findCloudbackFileList(String iotId,int streamType,long beginTime,long endTime,int recordType,int pageStart,IoTCallback callBack){
        String path = "/vision/customer/record/query";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("streamType",streamType);
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);
        params.put("recordType",recordType);
        params.put("pageStart",pageStart);
        // The page size is fixed at 500 with snapshots included, so callers page through results
        // by changing pageStart alone.
        params.put("pageSize",500);
        params.put("needSnapshot",true);

        requestWithPath(path,"2.1.3",params,callBack);
    }

    /**
     获取有录像的天列表
     */
    public void getRecordDaysWithChannelNo(String iotId,String date,IoTCallback callBack){
        String path = "/vision/customer/monthrecord/query";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        // date is passed unchanged as the month value, in whatever format the caller supplies.
        params.put("month",date);

        requestWithPath(path,"2.0.1",params,callBack);
    }



    public void getVodFileNameByiotId(String iotId,String eventId,IoTCallback callBack ){
        String path = "/vision/customer/vod/getbyeventid";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("eventId",eventId);


        // needProlongOriginRecord is always true; callers cannot turn it off.
        params.put("needProlongOriginRecord",true);

        requestWithPath(path,"2.1.1",params,callBack);

    }


    public void downloadVideoWithIotId(String iotId,String fileName,IoTCallback callBack ){
        String path = "/vision/customer/vod/cloudfile/get";
        Map<String, Object> params = new HashMap<>();
        params.put("iotId",iotId);
        params.put("fileName",fileName);

        requestWithPath(path,"2.1.0",params,callBack);
    }




    public void unregister(IoTCallback callBack){
        String path = "/account/unregister";
        // The parameter map is empty, so nothing but the iotAuth session identifies which account
        // the request applies to.
        Map<String, Object> params = new HashMap<>();

        requestWithPath(path,"1.0.6",params,callBack);
    }


    public void regcheck(String email,IoTCallback callBack){
        String path = "/user/account/regcheck";

        Map<String, Object> params = new HashMap<>();
        params.put("email",email);

        // Built directly, without the iotAuth auth type that requestWithPath always sets.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setApiVersion("1.0.0")
                .setPath(path)
                .setParams(params)
                .build();

        new IoTAPIClientFactory().getClient().send(ioTRequest, callBack);
    }
}
