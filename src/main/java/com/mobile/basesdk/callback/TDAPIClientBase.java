/*
 * Declares the IoT-platform cloud API as abstract methods; the one concrete client comes from
 * TDAliInstanceFactory and is reached through getInstance. Most methods are asynchronous and
 * report their result through the callback they are given. A few boolean methods answer directly
 * instead. The instance is built lazily by the nested Holder on the first getInstance call, so
 * loading this class alone creates no client. AsyncRefreshIoTCredentialCallback is the only
 * callback type declared here.
 */
package com.mobile.basesdk.callback;

import com.mobile.basesdk.bean.AlarmEventEntity;
import com.mobile.basesdk.businness.TDAliInstanceFactory;
import java.util.List;

/**
 * The IoT-platform cloud API used by the device layer and the data SDK: account, devices, sharing,
 * events, messages, cloud records and notices. Every answer is delivered to a TDWebCallback as a map
 * with "code", "data" and "LocalizedMsg".
 */
public abstract class TDAPIClientBase {
    /**
     * The outcome of the refresh arrives on the given AsyncRefreshIoTCredentialCallback, either as
     * success or as failure with an error code.
     */
    public abstract void asyncRefreshIoTCredential(AsyncRefreshIoTCredentialCallback refreshCallback);

    public abstract void bindAliPushUser();

    public abstract void bindDevice(String productKey, String deviceName, TDWebCallback webCallback);

    public abstract void bindMobileChannelAcoount();

    /**
     * Returns its answer synchronously rather than through a callback, like isALiLogin,
     * isIotTokenNearExpire and isNetWorkOnLine.
     */
    public abstract boolean checkTokenValid();

    public abstract void createDeviceCheckNetTask(String iotId, int networkDetectType, TDWebCallback callback);

    public abstract void downloadAlarmPicWithIotId(String iotId, String fileName, int fileType, TDWebCallback callback);

    public abstract void downloadVideoWithIotId(String iotId, String filename, TDWebCallback callback);

    public abstract void findCloudbackFileList(String iotId, int channelNo, int beginTime, int endTime, int recordType, int pageStart, TDWebCallback callback);

    public abstract void getAlarmMessagePlan(String iotId, int eventType, int alarmType, TDWebCallback callback);

    public abstract void getCloudStorageStatus(String iotId, TDWebCallback callback);

    public abstract void getDeviceCheckResult(String iotId, int networkDetectType, String networkDetectTaskId, TDWebCallback callback);

    public abstract void getDeviceList(TDWebCallback callback);

    public abstract void getDeviceNetCheckAbilityWithIotId(String iotId, TDWebCallback callback);

    public abstract void getDeviceStatus(String iotId, TDWebCallback webCallback);

    public abstract void getEventInfoByIotIds(String iotId, List<String> eventIds, boolean isNeedAlarmPicture, boolean isNeedRecordSnapshot, TDWebCallback callback);

    public abstract void getEventInfoListByTime(String iotId, long beginTime, long endTime, TDWebCallback webCallback);

    /**
     * The one API client of the app (the IoT-platform implementation).
     */
    public static TDAPIClientBase getInstance() {
        // Touching Holder here triggers its class initialisation, which the JVM runs once and
        // under a lock. Concurrent first calls therefore all get the same client without explicit
        // synchronisation.
        return Holder.INSTANCE;
    }

    public abstract void getListBindingWithIotId(String iotId, TDWebCallback callback);

    public abstract void getRecordDaysWithChannelNo(String iotId, String month, TDWebCallback callback);

    public abstract void getShareDeviceName(String iotId, String dataKey, TDWebCallback webCallback);

    public abstract void getSpeechUrlUrl(String iotId, String dataKey, int fileformat, String uid, TDWebCallback webCallback);

    public abstract void getSubDeviceList(String deviceId, TDWebCallback webCallback);

    public abstract void getUserNoticeConfig(TDWebCallback webCallback);

    public abstract void getVodFileNameByiotId(String deviceId, String eventId, TDWebCallback webCallback);

    public abstract boolean isALiLogin();

    public abstract boolean isIotTokenNearExpire();

    public abstract boolean isNetWorkOnLine();

    public abstract void kickoff(String pk, String dn, String iotId, TDWebCallback webCallback);

    public abstract void loadEventListWithDeviceIdArray(int pageSize, int pageNum, String scope, long begin, long end, int isRead, String msgTypeCode, String startId, List<String> iotIds, long timePoint, int timeDirection, int eventType, TDWebCallback webCallback);

    /**
     * Unlike the other event queries, this one reports to a TDDataSDKLisenter.listener and not to
     * a TDWebCallback.
     */
    public abstract void loadEventListWithDeviceIdArrayInThread(int maxResult, int nextToken, String requestId, long pos, long countLimit, int sortType, String sortBy, String messageType, List<String> iotIds, long startTime, int endTime, int eventType, TDDataSDKLisenter.listener listener);

    /**
     * Login by auth code reports through TDLoginCallback, the same callback type used by
     * userLoginWithUserName.
     */
    public abstract void loginWithAuthCode(String code, TDLoginCallback loginCallback);

    public abstract void modifyAlarmReadStatus(String msgId, TDWebCallback webCallback);

    public abstract void regcheck(String account, TDWebCallback webCallback);

    public abstract void setAlarmMessagePlan(AlarmEventEntity alarmEventConfig, TDWebCallback webCallback);

    public abstract void setCloudStorageStatus(String iotId, boolean switchon, TDWebCallback callback);

    public abstract void setShareDeviceName(String iotId, String dataKey, String dataValue, TDWebCallback webCallback);

    public abstract void setUserNoticeConfig(String mode);

    public abstract void shareDeviceWithIotId(List<String> iotIds, String account, TDWebCallback webCallback);

    public abstract void unBindByManagerWithUserId(String userId, List<String> iotIds, TDWebCallback webCallback);

    public abstract void unbindAliPushUser();

    public abstract void unbindDeviceByDeviceId(String deviceId, TDWebCallback webCallback);

    public abstract void unbindPushChannel(String deviceId, TDWebCallback webCallback);

    public abstract void unregister(TDWebCallback webCallback);

    public abstract void updateHostNameByDeviceId(String deviceId, String nickName, TDWebCallback webCallback);

    public abstract void userLoginWithUserName(String username, String password, TDLoginCallback loginCallback);

    /**
     * Logout has its own TDLogoutCallback rather than a TDWebCallback.
     */
    public abstract void userLogout(TDLogoutCallback logoutCallback);

    /**
     * Holds the instance apart from TDAPIClientBase so that creating it waits until getInstance is
     * first called.
     */
    private static class Holder {
        /**
         * If the factory throws, Holder's initialisation fails. The first getInstance call then
         * gets an ExceptionInInitializerError, and later calls get NoClassDefFoundError.
         */
        private static final TDAPIClientBase INSTANCE = TDAliInstanceFactory.createApiClient();
    }

    /**
     * Both methods are no-op defaults, so an implementer overrides only the outcome it cares
     * about.
     */
    public interface AsyncRefreshIoTCredentialCallback {
        default void onRefreshIoTCredentialFailed(int errorCode) {
        }

        default void onRefreshIoTCredentialSuccess() {
        }
    }
}
