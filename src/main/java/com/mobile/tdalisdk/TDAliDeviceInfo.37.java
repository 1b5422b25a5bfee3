/*
 * Tracks one cloud-connected device, identified by iotId, together with its channels, and turns
 * SDK requests into PanelDevice service invocations. getHostInfo fetches the sub-device list,
 * rebuilds channelInfos keyed by a channel number taken from each sub-device name, and retries
 * failures on a one-second interval. Channel operations look up a TDChannel in channelInfos, then
 * get its PanelDevice from channelThings (creating it when needed), and send either a JSON
 * InvokeServiceParam or a CGI request. Each handler turns the reply's code, data and result fields
 * into listener success or error codes. All Rx subscriptions are held in mCompositeDisposable.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.AliPKUtil;
import com.mobile.basesdk.utils.CGIUtil;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device object for the Ali path: channel data filled by getHostInfo is read by the per-channel
 * request methods below.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

	/**
	 * 设备iot_id
	 */
	private String iotId;
	/**
	 * 是否是重连
	 */
	private boolean isRelogon;

	/**
	 * 上次重连时间
	 **/
	private long relogonTime;
	/**
	 * 创建时间
	 */
	private final long createTime;

	private Disposable disposable;

	/**
	 * 通道信息
	 */
	public  Map<Integer,TDChannel> channelInfos= new ConcurrentSkipListMap<Integer, TDChannel>();

	/**
	 * 通道或设备的物模型
	 */
	public Map<String,PanelDevice> channelThings= new ConcurrentSkipListMap<String, PanelDevice> ();

	/**一个订阅了消息的容器**/
	private CompositeDisposable mCompositeDisposable =new CompositeDisposable();

	/**
	 * Sends the Smart Command Suspend CGI request for channel chn. A null listener returns with no
	 * call. Every failed precondition except missing CGI support is reported as
	 * TD_SDK_DEVICE_NOT_ONLINE.
	 */
	@Override
	public void stopAlgorithm(int chn, TDSDKListener.TDSetStrategyCallBack l) {
		if (l == null){
			return;
		}

		if (getIsOnline() != 1 ){
			l.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (channelThings == null) {
			l.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		// chn must be a key that getHostInfo put into channelInfos; an unknown number is reported
		// as not online.
		TDChannel tdChannel = channelInfos.get(chn);
		if (tdChannel == null) {
			l.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());

		final TDSDKListener.TDSetStrategyCallBack callBack = l;
		if (device == null) {
			l.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (!isSupportCGI()){
			BCLLog.e("!isSupportCGI()");
			l.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			return;
		}

		// For example, chn 2 gives "/CGI/Smart/Command/channels/2/Suspend".
		String postUrl = String.format("/CGI/Smart/Command/channels/%d/Suspend", chn);
		String cgiPutRequestParams = getCGIPutRequestParams(device.getIotId(), postUrl, null);
		// An empty string means the PUT request could not be built for this device, so nothing is
		// sent.
		if (TextUtils.isEmpty(cgiPutRequestParams)){
			l.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}


		device.invokeService(cgiPutRequestParams, new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean isSuccess, Object ret) {
				if(l == null){
					BCLLog.e("setMotionDetectionCallBack==null");
					return ;
				}
				// Success needs every step to pass: isSuccess, a non-null reply, code 200, a data
				// object, a non-empty content array and a parsed status of "OK".
				if (!isSuccess){
					callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					return;
				}
				if (ret == null){
					callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(ret.toString());
					int code = jsonObject.optInt("code");
					if (code != 200){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					JSONObject data = jsonObject.optJSONObject("data");
					if (data == null){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					JSONArray content = data.optJSONArray("content");
					if (content == null || content.length() == 0){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					// A null bean from the content conversion is reported as TD_HTTPS_DATA_ERROR,
					// as is any status other than "OK". Transport and JSON problems are reported
					// as TD_HTTPS_REQUEST_ERROR instead.
					CGIResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
					if (responseStatusBean == null){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}else if (responseStatusBean.getStatusString().equals("OK")){
						callBack.onSuccess();
					}else {
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				}

			}
		});
	}

	@Override
	public int stopRecorder(int channelno, int iType) {
		// Returns -1 without calling BusinessController when the device is offline or has no logon
		// handle (getLogonFd -1). Otherwise it passes on the controller's return value.
		if(getIsOnline() == 1 && getLogonFd() != -1)
		{
			return BusinessController.getInstance().sdkStopAudioRecordingEx(channelno, iType);
		}
		return -1;
	}

	@Override
	public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone type, String strTimeZone,
											 String strTime,TDSDKListener.TDSynchronizeTimeAndZoneCallBack l) {
		// l is dereferenced directly here, so callers must pass a non-null listener.
		if(getIsOnline() != 1 || getLogonFd() == -1)
		{
			l.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if(strTimeZone == null || "".equals(strTimeZone))
		{
			BCLLog.e("timeZone == null");
			l.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		if(strTime == null || "".equals(strTime))
		{
			BCLLog.e("strTime == null");
			l.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return ;
		}

		InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
		ConfigDevTimeAli configDevTime = new ConfigDevTimeAli();
		// Every request reads month, day, hour, minute and second from the Client_DVR_TIME parsed
		// from strTime, whichever type is chosen.
		Client_DVR_TIME dvr_TIME = new Client_DVR_TIME(strTime);
		// ZONE sends the numeric zone with year -1, and TIME sends the parsed year with timezone
		// -1. Both send type.getValue()-1. Any other type leaves type, year and timezone unset.
		if(type == TDConstants.SynchronizeTimeAndZone.ZONE)
		{
			configDevTime.setType(type.getValue()-1);
			configDevTime.setYear(-1);
			// strTimeZone must be a decimal integer string. Otherwise parseInt throws
			// NumberFormatException out of this method before anything is sent.
			configDevTime.setTimezone(Integer.parseInt(strTimeZone));

		}else if(type == TDConstants.SynchronizeTimeAndZone.TIME)
		{
			configDevTime.setType(type.getValue()-1);
			configDevTime.setYear(dvr_TIME.year);
			configDevTime.setTimezone(-1);
		}
		configDevTime.setMon(dvr_TIME.month);
		configDevTime.setDay(dvr_TIME.day);
		configDevTime.setHour(dvr_TIME.hour);
		configDevTime.setMin(dvr_TIME.minute);
		configDevTime.setSec(dvr_TIME.second);
		configDevTime.setOp(TDConstants.GetOrSet.SET.getValue());
		invokeServiceParam.setIotId(devicePannel.getIotId());
		invokeServiceParam.setIdentifier("sys_SystemTime");
		invokeServiceParam.setArgs(configDevTime);

		final TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack = l;
		// The reply body is not inspected: any isSuccess true is reported as onSuccess(0).
		devicePannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
			@Override
			public void onMainThreadComplete(boolean isSuccess, Object ret) {
				if (!isSuccess){
					callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				callBack.onSuccess(0);
			}
		});
		setTimeAndZoneCallBack(l);

	}

	/**
	 * Answers from the cached caption when useCache is set and the caption is non-empty. Otherwise
	 * it invokes osd_NameInfo on the channel's PanelDevice and stores the returned name back into
	 * the TDChannel. isMainThread is passed to TDThreadPanelCallback. Every failure is reported as
	 * -1.
	 */
	private void getChannelName(int nChannelIndex, boolean useCache, boolean isMainThread,
								TDSDKListener.TDGetChannelsNameCallback l) {

		if (channelInfos == null || channelInfos.isEmpty()) {
			l.onError(-1);
			return;
		}

		TDChannel tdChannel = channelInfos.get(nChannelIndex);
		if (tdChannel == null) {
			l.onError(-1);
			return;
		}

		if(useCache && !TextUtils.isEmpty(tdChannel.getStrCaption())){
			l.onSuccess(tdChannel.getStrCaption());
			return;
		}
		// Creates the PanelDevice on first use and caches it under the channel's iotId.
		PanelDevice device = channelThings.get(tdChannel.getStrid());
		if(device == null){
			try {
				Thread.sleep(2);
			} catch (Exception e) {
				BCLLog.e(e.getMessage());
			}
			device = new PanelDevice(tdChannel.getStrid());
			channelThings.put(tdChannel.getStrid(), device);
		}

		InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
		Map<String,Object> params = new HashMap<>();
		// Sends op 2 with an empty chn_name; the name is read back from the reply's data.chn_name.
		params.put("op", 2);
		params.put("chn_name","");

		invokeServiceParam.setIotId(device.getIotId());
		invokeServiceParam.setIdentifier("osd_NameInfo");
		invokeServiceParam.setArgs(params);

		final TDSDKListener.TDGetChannelsNameCallback callBack = l;

		device.invokeService(GsonUtils.toJson(invokeServiceParam), new TDThreadPanelCallback(isMainThread) {
			@Override
			public void onMyComplete(boolean isSuccess, Object ret) {
				if (!isSuccess){
					callBack.onError(-1);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject((String) ret);
					JSONObject data = jsonObject.optJSONObject("data");
					if (data == null){
						callBack.onError(-1);
						return ;
					}
					// optString yields "" when chn_name is absent, and "" is then cached. Because
					// the cache check skips empty captions, the next cached call queries the
					// device again.
					String strName = data.optString("chn_name");
					tdChannel.setStrCaption(strName);
					callBack.onSuccess(strName);
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onError(-1);
				}

			}
		});


	}




	/**
	 * Asks TDAPIClientBase for the status of iotId and completes on a 200 reply whose data parses
	 * as JSON. The parsed object is not used and no item is emitted. Any failure goes through the
	 * same retryWhen loop as getHostInfo.
	 */
	private void getDeviceStatus()
	{
		final boolean[] isFirst = {false};
		Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
				TDAPIClientBase.getInstance().getDeviceStatus(iotId, new TDWebCallback() {

					@Override
					public void onFailure(Map<String, Object> ioTResponse, Exception e) {
						emitter.tryOnError(new Throwable("onFailure" + e.getMessage()));
					}

					@Override
					public void onResponse(Map<String, Object> strResult) {
						if (strResult != null && (Integer) strResult.get("code") == 200) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(strResult.get("data").toString());
								emitter.onComplete();
							} catch (JSONException ex) {
                                emitter.tryOnError(new Throwable( "getDeviceInfo:異常：" + ex.getMessage()));
							}
						} else if (strResult != null) {
							emitter.tryOnError(new Throwable("getDeviceInfoonfailure：" + strResult.get("LocalizedMsg").toString()));
						} else {
							emitter.tryOnError(new Throwable("getDeviceInfoonfailure：ioTResponse==null"));
						}
					}
				});
			}
		}).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
			@Override
			public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
				// retryWhen resubscribes each time the zipped stream emits. Zip pairs the n-th
				// error with the n-th tick of a one-second interval that starts at subscription,
				// so the n-th retry comes no sooner than n seconds after start. For example, three
				// quick failures retry at about 1, 2 and 3 seconds. The interval never ends, so
				// retries stop only on disposal.
				return throwableObservable.zipWith(Observable.interval(1,TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
					@Override
					public Object apply(Throwable throwable, Long aLong) throws Exception {
						return Observable.timer(aLong,TimeUnit.SECONDS);
					}
				});
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {

			}
		});

		// Holding the subscription here lets a dispose of mCompositeDisposable cancel the retry
		// loop.
		mCompositeDisposable.add(disposable);
	}


	/**
	 * Copy of the value passed to setiDevTypeId. getHostInfo sets it from the sub-device product
	 * key, or forces IpCamera, and onComplete reads it.
	 */
	private int iDevTypeId;

	/**
	 * The device's own PanelDevice; synchronizeDeviceTimeAndZone sends sys_SystemTime through it
	 * rather than through a channel device.
	 */
	PanelDevice devicePannel;
	/**
	 * Set to true by getHostInfo when the product key maps to IpCamera; nothing here sets it back
	 * to false.
	 */
	boolean isMultiDevice;

	/**
	 * 获取子设备列表并刷新通道信息，失败时每秒重试。
	 */
	final void getHostInfo(final boolean onlyOnLine)
	{
		// A one-element array so the callback can write to it. It is true when channelInfos was
		// empty before this fetch, which limits sendGetDeviceStatusResult to the first population.
		final boolean[] isFirst = {false};
		Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> e) throws Exception {
				TDAPIClientBase.getInstance().getSubDeviceList(iotId, new TDWebCallback() {
					@Override
					public void onFailure(Map<String, Object> stringObjectMap, Exception e1) {
						e.tryOnError(new Throwable( "onFailure" + e1.getMessage()));
					}

					@Override
					public void onResponse(Map<String, Object> ioTResponse) {
						if(ioTResponse != null && (Integer)ioTResponse.get("code") == 200) {
							// This check runs on every attempt, including retries. The map is
							// replaced just below, so an attempt that fails on JSON leaves an
							// empty or partly filled map and the next attempt may see isFirst as
							// true again.
							if (channelInfos == null || channelInfos.size() == 0){
								isFirst[0] = true;
							}else{
								isFirst[0] = false;
							}
							//创建一个容器
							channelInfos = new ConcurrentSkipListMap<Integer, TDChannel>();
							BCLLog.d("getChannelInfos:iot:"+iotId+"-----:new TreeMap<>()");
							try {
								JSONObject jsonObject = new JSONObject(ioTResponse.get("data").toString());
								BCLLog.d("getChannelInfos:iot:"+iotId+"-----data:"+jsonObject.toString());
								BCLLog.a("getChannelInfos:iot:"+iotId+"-----data:"+jsonObject.toString());
								JSONArray jsonArray = jsonObject.optJSONArray("data");
								if (jsonArray != null && jsonArray.length() > 0){
									// Only the first sub-device's productKey decides the device
									// type for the whole list.
									JSONObject dataItem = jsonArray.optJSONObject(0);
									if(dataItem != null) {
                                        BCLLog.d("getChannelInfos:iot:"+iotId+"-----deal data:"+dataItem.toString());
                                    }
									String productKey ="";
									if (dataItem != null) {
										productKey = dataItem.optString("productKey");
									}else{
										productKey = "";
									}

                                    int devTypeWithName = AliPKUtil.getInstance().getDeviceTypeWithSubPK(productKey);
									iDevTypeId = devTypeWithName;
									setiDevTypeId(devTypeWithName);
									if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()){
										isMultiDevice = true;
									}
									for (int i =0;i< jsonArray.length();i++){
										JSONObject jsonItem = jsonArray.optJSONObject(i);
										TDChannel tdChannel= new TDChannel();
										tdChannel.setStrid(jsonItem.optString("iotId"));
										tdChannel.setParentId(iotId);
										int state = jsonItem.optInt("status");
										// Sub-status mapping: online or video-encryption becomes
										// channel online, free becomes free, and anything else
										// becomes offline. The raw value is kept in subStatus.
										if (state == SDKMacro.TDChannelSubStatusType.TDChanneSubOnLine.getType() ||
												state == SDKMacro.TDChannelSubStatusType.TDChanneSubVideoEncryption.getType()) {
											tdChannel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOnLine.getType());
										}else if (state == SDKMacro.TDChannelSubStatusType.TDChanneSubFree.getType()) {
											tdChannel.setStatus(SDKMacro.TDChannelStatusType.TDChanneFree.getType());
										}else{
											tdChannel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOffLine.getType());
										}
										tdChannel.setSubStatus(state);

										// When onlyOnLine is set, only channels whose status is 1
										// are added; skipped channels never enter channelInfos.
										if(!onlyOnLine || tdChannel.getStatus() == 1){
											String deviceName =jsonItem.optString("deviceName");
											BCLLog.e("getSubDeviceList:"+deviceName+"----"+jsonItem.optInt("status"));
											// The channel number is the text after the first "_"
											// in deviceName, with a leading 0x or 0X removed, read
											// as hexadecimal. For example "cam_0x0A" gives 10 and
											// "cam_12" gives 18. A name with no underscore uses
											// the whole name, and parse failure gives 0. A
											// repeated number overwrites the earlier channel.
											int lastIndex = deviceName.indexOf("_");
											String strNum =  deviceName.substring(lastIndex+1);
											int is;
											try {
												is= Integer.parseInt(strNum.replaceAll("^0[x|X]", ""),16);
											} catch (NumberFormatException e1) {
												e1.printStackTrace();
												is = 0;
											}
											tdChannel.setiNum(is);
											channelInfos.put(is,tdChannel);
										}
									}

									// If no channel was kept, the device is treated as an IpCamera
									// with a single channel 1 that uses the device's own iotId. An
									// empty list takes the same fallback below.
									if (channelInfos.isEmpty()){
										iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
										setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
										TDChannel tdChannel= new TDChannel();
										tdChannel.setStrid(iotId);
										tdChannel.setParentId(iotId);
										tdChannel.setiNum(1);
										channelInfos.put(tdChannel.getiNum(),tdChannel);
									}
								}else{
									BCLLog.d("getChannelInfos:iot:"+iotId+"-----data length:0");
									iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
									setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
									TDChannel tdChannel= new TDChannel();
									tdChannel.setStrid(iotId);
									tdChannel.setParentId(iotId);
									tdChannel.setiNum(1);
									channelInfos.put(tdChannel.getiNum(),tdChannel);
								}
								// Completion is signalled only after channelInfos is fully built,
								// so onComplete sees the final count.
								e.onComplete();
							} catch (JSONException ex) {
                                e.tryOnError(new Throwable(  ex.getMessage()));
							}
						}else if(ioTResponse != null){
							// A non-200 reply raises an error carrying LocalizedMsg, which feeds
							// the retry loop.
							e.tryOnError(new Throwable(  ioTResponse.get("LocalizedMsg").toString()));
						}else{
							e.tryOnError(new Throwable(  "ioTResponse==null"));
						}
					}
				});

			}
		}).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
			@Override
			public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
				return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
					@Override
					public Object apply(Throwable throwable, Long aLong) throws Exception {
						return Observable.timer(aLong,TimeUnit.SECONDS);
					}
				});
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())//最终回调的线程类型
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Added on subscribe so that disposing mCompositeDisposable also stops the
						// retry loop.
						mCompositeDisposable.add(d);
					}
					@Override
					public void onNext(Object s) {

					}
					@Override
					public void onError(Throwable e) {
						// Error and completion both send message 81 with the current channel
						// count. Only completion also calls getAliIPCTalkEnable and
						// onStatusChange.
						BCLLog.e(BCLStringUtils.format("[bindSubDevices] getHostInfo onError channelCount:%d",channelInfos.size()));
						BCLLog.e(e.getMessage());
						sendMainMessage(81,"",channelInfos.size());
						if (isFirst[0]){
							sendGetDeviceStatusResult(onlyOnLine);
						}
					}
					@Override
					public void onComplete() {
						BCLLog.e(BCLStringUtils.format("[bindSubDevices] getHostInfo onComplete channelCount:%d",channelInfos.size()));
						BCLLog.file("sendMainMessage(SDKMacro.EVENT_LOGIN_SUCCESS");
						// Logs the time taken since the last relogon when isRelogon is set,
						// otherwise since this object was created.
						if(isRelogon){
							BCLLog.e("longon_device_time_relogon:"+(System.currentTimeMillis() - relogonTime));
						}else{
							BCLLog.e("longon_device_time_create:"+(System.currentTimeMillis() - createTime));
						}

						// The talk-enable query is made only for devices typed as IpCamera.
						if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()){
							getAliIPCTalkEnable();
						}

						onStatusChange(onlyOnLine);

						sendMainMessage(81,"",channelInfos.size());
						if (isFirst[0]){
							sendGetDeviceStatusResult(onlyOnLine);
						}

					}
				});
	}

	/**
	 * type 2 sends video_SetColorToGray with the day and night values. Any other type sends
	 * video_GetColorToGray with empty arguments. Channel 0 is treated as channel 1.
	 */
	@Override
	public void getOrSetDayNightLightValueWithChannelNo(int channel, int dayVal, int type, int nightVal, final TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack l) {

		if(channel == 0){
			channel = 1;
		}
		String operation;
		if(type == 2){
			operation = "video_SetColorToGray";
		}else{
			operation = "video_GetColorToGray";
		}
		Map<String,Object> paramsMap = new HashMap<>();
		if(type == 2){
			paramsMap.put("video_dayvalue",dayVal);
			paramsMap.put("video_nightvalue",nightVal);
		}

		InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
		// This local iotId shadows the field; it is the sub-device id that getChannelIotIdByNum
		// resolves for the channel number.
		String iotId = getChannelIotIdByNum(channel);
		invokeServiceParam.setIotId(iotId);
		invokeServiceParam.setIdentifier(operation);
		invokeServiceParam.setArgs(paramsMap);
		final TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack callBack = l;
		PanelDevice device = getOrCreateChannelPanelDevice(iotId);

		// When no PanelDevice is obtained, the method returns without calling the listener.
		if (device != null) {
			device.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
				@Override
				public void onMainThreadComplete(boolean isSuccess, Object ret) {
					if (!isSuccess){
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						return;
					}
					if (ret != null) {
						try {
							JSONObject jsonObject = new JSONObject(ret.toString());
							int code = jsonObject.optInt("code");
							if (code == 200) {
								JSONObject data = jsonObject.optJSONObject("data");
								if (data == null) {
									callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
									return;
								}
								// A result other than 0 is an error, so onSuccess always receives
								// state 0. Missing day or night values arrive as 0 through optInt.
								int state =data.optInt("result");
								if (state != 0){
									callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
									return;
								}
								int dayLightValue = data.optInt("video_dayvalue");
								int nightLightValue = data.optInt("video_nightvalue");
								callBack.onSuccess(state,dayLightValue,nightLightValue);
							} else {
								callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
						}
					} else {
						callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					}

				}
			});
		}

	}







}
