// Stand-in for the Aliyun IoT SDK's credential record (not served by any registry): the session's tokens and their lifetimes (ms).
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String identity;
    public String iotToken;
    public long iotTokenCreateTime;
    public long iotTokenExpireTime;
    public String refreshToken;
    public long refreshTokenCreateTime;
    public long refreshTokenExpireTime;

    public boolean isIotTokenExpire() {
        return iotTokenCreateTime + iotTokenExpireTime <= System.currentTimeMillis();
    }

    public boolean isRefreshTokenExpire() {
        return refreshTokenCreateTime + refreshTokenExpireTime <= System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "IoTCredentialData{identity=" + identity + ", iotTokenCreateTime=" + iotTokenCreateTime
                + ", iotTokenExpireTime=" + iotTokenExpireTime + ", refreshTokenCreateTime=" + refreshTokenCreateTime
                + ", refreshTokenExpireTime=" + refreshTokenExpireTime + "}";
    }
}
