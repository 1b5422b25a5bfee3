/*
 * Maps each channel to an observable that fetches that channel's properties from its panel device
 * and writes the results back into the same channel object. The online-state, name and number
 * properties update the channel's status, sub-status, caption and number. When the host is a
 * network video server or a multi-device host, a new caption also renames the channel device
 * through the device info. Failed requests that carry an AError make the source resubscribe, paced
 * by a one-second interval. The work is subscribed on the I/O scheduler.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.SDKMacro;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelStatusMapper implements Function<TDChannel, ObservableSource<?>> {
    private final TDAliDeviceInfo deviceInfo;

    public ChannelStatusMapper(TDAliDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public ObservableSource<?> apply(final TDChannel channel) throws Exception {
        return Observable
                .create(new ObservableOnSubscribe<Object>(){
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // The panel device is looked up or created from the channel's id. When
                        // none is available, the stream completes without touching the channel.
                        PanelDevice targetChannelDevice = deviceInfo.getOrCreateChannelPanelDevice(channel.getStrid());
                        if (targetChannelDevice == null) {
                            emitter.onComplete();
                            return;
                        }
                        targetChannelDevice.getProperties(new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object data) {
                                BCLLog.e("onStatusChange---" + success);
                                if (success) {
                                    try {
                                        //获取返回的值
                                        JSONObject jsonObject = new JSONObject((String) data);
                                        jsonObject = jsonObject.optJSONObject("data");
                                        // A reply with no data object still completes normally,
                                        // and the channel's fields stay as they were.
                                        if (jsonObject == null) {
                                            emitter.onComplete();
                                            return;
                                        }
                                        JSONObject osdAtt_chnNameInfo = jsonObject.optJSONObject("osd_Att_ChnNameInfo");
                                        JSONObject sysAtt_chnOlineState = jsonObject.optJSONObject("sys_Att_ChnOlineState");
                                        JSONObject sysAtt_chnNum = jsonObject.optJSONObject("sys_Att_ChnNum");
                                        if (sysAtt_chnOlineState != null && channel != null) {
                                            // The sub-status collapses to three main states.
                                            // Online and video-encrypted both count as online,
                                            // free stays free, and any other value becomes
                                            // offline.
                                            if (sysAtt_chnOlineState.optInt("value") == SDKMacro.TDChannelSubStatusType.TDChanneSubOnLine.getType() || sysAtt_chnOlineState.optInt("value") == SDKMacro.TDChannelSubStatusType.TDChanneSubVideoEncryption.getType()) {
                                                channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOnLine.getType());
                                            } else if (sysAtt_chnOlineState.optInt("value") == SDKMacro.TDChannelSubStatusType.TDChanneSubFree.getType()) {
                                                channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneFree.getType());
                                            } else {
                                                channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOffLine.getType());
                                            }
                                            // The raw sub-status is kept as well, so an encrypted
                                            // channel can still be told apart from a plain online
                                            // one.
                                            channel.setSubStatus(sysAtt_chnOlineState.optInt("value"));
                                        }

                                        if (osdAtt_chnNameInfo != null) {
                                            channel.setStrCaption(osdAtt_chnNameInfo.optString("value"));
                                            if (deviceInfo.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()
                                                    || deviceInfo.isMultiDevice) //多通道
                                            {
                                                // Renames the channel device with this id so that
                                                // the stored device name follows the caption just
                                                // read.
                                                deviceInfo.resetChannelDeviceName(channel.getStrid(), channel.getStrCaption());
                                            }
                                        }

                                        if (sysAtt_chnNum != null) {
                                            channel.setiNum(sysAtt_chnNum.optInt("value"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    AError error = (AError) data;
                                    // Only a failure that carries an AError errors the stream and
                                    // leads to a retry. A failure with null data falls through to
                                    // onComplete.
                                    if (error != null) {
                                        BCLLog.e(error.getMsg() + error.getSubMsg());
                                        emitter.onError(new Throwable(error.getMsg()));
                                        return;
                                    }
                                }

                                // Reached after a successful reply, whether or not it parsed, and
                                // after a failure that has no AError.
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                        // Each upstream error is paired with one tick of a one-second interval
                        // that starts when this handler is subscribed. Every pair emitted
                        // resubscribes the source, so retries average at most one per second.
                        // Because the interval never ends, there is no cap on the number of
                        // retries.
                        return observable
                                .zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                                    @Override
                                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                                        // The returned timer serves only as the zipped value.
                                        // retryWhen resubscribes on the emission itself, and the
                                        // timer is never subscribed.
                                        return Observable.timer(aLong, TimeUnit.SECONDS);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
