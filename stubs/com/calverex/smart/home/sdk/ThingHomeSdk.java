// Stand-in for the vendor smart-home SDK (not served by any registry): its entry point; every call answers from the vendor cloud stand-in.
package com.calverex.smart.home.sdk;

import android.app.Application;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.INeedLoginListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ShareIdBean;
import com.calverex.standin.VendorCloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ThingHomeSdk {
    private ThingHomeSdk() {
    }

    public static void init(Application application) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onDestroy() {
    }

    /** The session is never lost on its own here, so the listener is not called. */
    public static void setOnNeedLoginListener(INeedLoginListener listener) {
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return new IThingDevice(devId);
    }

    public static UserInstance getUserInstance() {
        return new UserInstance();
    }

    public static HomeManager getHomeManagerInstance() {
        return new HomeManager();
    }

    public static Home newHomeInstance(long homeId) {
        return new Home(homeId);
    }

    public static DataInstance getDataInstance() {
        return new DataInstance();
    }

    public static DeviceShare getDeviceShareInstance() {
        return new DeviceShare();
    }

    public static Activator getActivatorInstance() {
        return new Activator();
    }

    public static Push getPushInstance() {
        return new Push();
    }

    public static Request getRequestInstance() {
        return new Request();
    }

    public static final class UserInstance {
        public void loginWithUid(String countryCode, String uid, String password, ILoginCallback callback) {
            String error = VendorCloud.login(uid, password);
            VendorCloud.answer(() -> {
                if (error == null) {
                    callback.onSuccess(new User());
                } else {
                    callback.onError(error, error);
                }
            });
        }

        public void registerAccountWithUid(String countryCode, String uid, String password, IRegisterCallback callback) {
            String error = VendorCloud.register(uid, password);
            VendorCloud.answer(() -> {
                if (error == null) {
                    callback.onSuccess(new User());
                } else {
                    callback.onError(error, error);
                }
            });
        }

        public void logout(ILogoutCallback callback) {
            String error = VendorCloud.logout();
            VendorCloud.answer(() -> {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, error);
                }
            });
        }

        public boolean isLogin() {
            return VendorCloud.session() != null;
        }

        public void cancelAccount(IResultCallback callback) {
            VendorCloud.done(callback, VendorCloud.cancelAccount());
        }
    }

    /** Each account has one home; it exists once created. */
    public static final class HomeManager {
        public void queryHomeList(IThingGetHomeListCallback callback) {
            String session = VendorCloud.session();
            VendorCloud.Account home = VendorCloud.home();
            VendorCloud.answer(() -> {
                if (session == null) {
                    callback.onError(VendorCloud.NOT_LOGGED_IN, "");
                } else {
                    callback.onSuccess(home == null ? new ArrayList<>() : Collections.singletonList(new HomeBean(home.homeId)));
                }
            });
        }

        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, IThingHomeResultCallback callback) {
            VendorCloud.Account home = VendorCloud.createHome();
            VendorCloud.answer(() -> {
                if (home == null) {
                    callback.onError(VendorCloud.NOT_LOGGED_IN, "");
                } else {
                    callback.onSuccess(new HomeBean(home.homeId));
                }
            });
        }
    }

    public static final class Home {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(IThingHomeResultCallback callback) {
            VendorCloud.Account home = VendorCloud.home();
            VendorCloud.answer(() -> {
                if (home == null || home.homeId != homeId) {
                    callback.onError(VendorCloud.NO_PERMISSION, "");
                } else {
                    callback.onSuccess(new HomeBean(homeId));
                }
            });
        }
    }

    /** The devices of the session's home as the SDK holds them after the home detail. */
    public static final class DataInstance {
        public List<DeviceBean> getHomeDeviceList(long homeId) {
            return beans(false);
        }

        public List<DeviceBean> getHomeShareDeviceList(long homeId) {
            return beans(true);
        }

        public DeviceBean getDeviceBean(String devId) {
            VendorCloud.Device device = VendorCloud.visible(devId);
            return device == null ? null : new DeviceBean(device, VendorCloud.session());
        }

        private static List<DeviceBean> beans(boolean shared) {
            List<DeviceBean> beans = new ArrayList<>();
            for (VendorCloud.Device device : VendorCloud.devices(shared)) {
                beans.add(new DeviceBean(device, VendorCloud.session()));
            }
            return beans;
        }
    }

    public static final class DeviceShare {
        public void addShare(long homeId, String countryCode, String userAccount, ShareIdBean bean, boolean autoSharing,
                             IThingResultCallback<SharedUserInfoBean> callback) {
            List<String> devIds = bean.getDevIds();
            String error = VendorCloud.share(userAccount, devIds);
            long memberId = error == null && !devIds.isEmpty() ? VendorCloud.owned(devIds.get(0)).shares.get(userAccount) : 0;
            VendorCloud.answer(() -> {
                if (error == null) {
                    callback.onSuccess(new SharedUserInfoBean(memberId, userAccount));
                } else {
                    callback.onError(error, error);
                }
            });
        }

        public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
            VendorCloud.Device device = VendorCloud.owned(devId);
            List<SharedUserInfoBean> users = new ArrayList<>();
            if (device != null) {
                for (Map.Entry<String, Long> share : device.shares.entrySet()) {
                    users.add(new SharedUserInfoBean(share.getValue(), share.getKey()));
                }
            }
            VendorCloud.answer(() -> {
                if (device == null) {
                    callback.onError(VendorCloud.NO_PERMISSION, "");
                } else {
                    callback.onSuccess(users);
                }
            });
        }

        public void disableDevShare(String devId, long memberId, IResultCallback callback) {
            VendorCloud.done(callback, VendorCloud.unshare(devId, memberId));
        }

        public void removeReceivedDevShare(String devId, IResultCallback callback) {
            VendorCloud.done(callback, VendorCloud.leave(devId));
        }
    }

    /** Pairing binds the device waiting with the builder's uuid to the session's account. */
    public static final class Activator {
        public QRCodeActivator newQRCodeDevActivator(ThingQRCodeActivatorBuilder builder) {
            return new QRCodeActivator(builder);
        }
    }

    public static final class QRCodeActivator {
        private final ThingQRCodeActivatorBuilder builder;
        private boolean stopped;

        QRCodeActivator(ThingQRCodeActivatorBuilder builder) {
            this.builder = builder;
        }

        public void start() {
            VendorCloud.Device device = VendorCloud.home() == null ? null : VendorCloud.activate(builder.uuid);
            VendorCloud.answer(() -> {
                if (stopped) {
                    return;
                }
                if (device == null) {
                    builder.listener.onError("TIMEOUT", "no device waits with this uuid");
                } else {
                    builder.listener.onActiveSuccess(new DeviceBean(device, VendorCloud.session()));
                }
            });
        }

        /** A stopped pairing tells its listener nothing more. */
        public void stop() {
            stopped = true;
        }

        public void onDestroy() {
            stop();
        }
    }

    /** Push tokens are taken; no push is sent from here. */
    public static final class Push {
        public void registerDevice(String token, String pushProvider, IResultCallback callback) {
            VendorCloud.done(callback, VendorCloud.session() == null ? VendorCloud.NOT_LOGGED_IN : null);
        }
    }

    public static final class Request {
        public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> type, IThingDataCallback<T> callback) {
            request(apiName, params, true, type, callback);
        }

        public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> params, Class<T> type, IThingDataCallback<T> callback) {
            request(apiName, params, false, type, callback);
        }

        private static <T> void request(String apiName, Map<String, Object> params, boolean session, Class<T> type, IThingDataCallback<T> callback) {
            String result;
            String error = null;
            try {
                result = VendorCloud.api(apiName, params, session);
            } catch (IllegalStateException e) {
                result = null;
                error = e.getMessage();
            }
            String answer = result;
            String failure = error;
            VendorCloud.answer(() -> {
                if (failure == null) {
                    callback.onSuccess(type.cast(answer));
                } else {
                    callback.onError(failure, failure);
                }
            });
        }
    }
}
