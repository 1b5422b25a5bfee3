// Stand-in for the Aliyun IoT SDK's credential manager (not served by any registry): the session's tokens from the in-memory model.
package com.aliyun.iot.aep.sdk.credential;

import android.app.Application;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.standin.CloudModel;

/**
 * Credentials come from CloudModel, not an account service: getIoTCredential reads the current
 * session, and a refresh yields fresh data or a NOT_LOGGED_IN error on the model's background
 * thread.
 */
public class IotCredentialManager {

    public interface IoTCredentialListener {
        void onRefreshIoTCredentialSuccess(IoTCredentialData data);

        void onRefreshIoTCredentialFailed(IoTCredentialManageError error);
    }

    public interface IoTCredentialManage {
        IoTCredentialData getIoTCredential();

        void asyncRefreshIoTCredential(IoTCredentialListener listener);
    }

    public static class IoTCredentialManageError {
        public int errorCode;
        public String errorDescription;

        IoTCredentialManageError(int errorCode, String errorDescription) {
            this.errorCode = errorCode;
            this.errorDescription = errorDescription;
        }
    }

    public static class IoTCredentialManageImpl implements IoTCredentialManage {
        private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();

        public static IoTCredentialManageImpl getInstance(Application application) {
            return INSTANCE;
        }

        /** The logged-in session's credential, or null without a session. */
        @Override
        public IoTCredentialData getIoTCredential() {
            return CloudModel.credential();
        }

        /** A new iotToken while the refresh token lives; answered on the model's background thread. */
        @Override
        public void asyncRefreshIoTCredential(final IoTCredentialListener listener) {
            CloudModel.async(new Runnable() {
                @Override
                public void run() {
                    IoTCredentialData data = CloudModel.refresh();
                    if (listener == null) {
                        return;
                    }
                    if (data != null) {
                        listener.onRefreshIoTCredentialSuccess(data);
                    } else {
                        listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError(CloudModel.NOT_LOGGED_IN,
                                CloudModel.message(CloudModel.NOT_LOGGED_IN)));
                    }
                }
            });
        }
    }
}
