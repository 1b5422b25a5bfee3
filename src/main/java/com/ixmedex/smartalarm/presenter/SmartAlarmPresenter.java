/*
 * Configures per-channel alarm settings on one device, passing the user's actions to an SDK device
 * handle and sending the results back to the view. getEasyDevice must run first, because it stores
 * the host id and resolves the handle that every request method checks. Each request shows a
 * progress dialog, calls the device asynchronously, and in the callback hides the dialog and
 * pushes data, visibility flags or a failure message to the view. getAlertSoundAbility can chain
 * into getSpeechList when the device reports audio support.
 */
package com.ixmedex.smartalarm.presenter;

import android.view.View;

import com.ixmedex.R;
import com.ixmedex.smartalarm.contract.SmartAlarmContract;
import com.ixmedex.smartalarm.model.SmartAlarmModel;
import com.blankj.utilcode.util.StringUtils;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.common.po.Speech;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.common.macro.Enum.DevType;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.List;

public class SmartAlarmPresenter implements SmartAlarmContract.SmartAlarmPresenter {

    private SmartAlarmContract.SmartAlarmView mView;
    private SmartAlarmContract.SmartAlarmModel model;

    private boolean supportFollow;

    private TDEasyDevice tdEasyDevice;
    /**
     * Product id from getEasyDevice, later used to look up the host record in TDDataSDK and read
     * its device type.
     */
    private String hostId;

    public SmartAlarmPresenter(SmartAlarmContract.SmartAlarmView view) {
        this.mView = view;
        this.model = new SmartAlarmModel();
    }

    @Override
    public void onClickSetAlarm(int channelNo, int alarmType, SmartAlarmEnable smartAlarmEnable) {
        if (tdEasyDevice == null) {
            mView.showMessage(StringUtils.getString(R.string.am_cannot_set));
            return;
        }

        mView.showMyProgressDialog();
        tdEasyDevice.setSmartAlarmEnable(channelNo, alarmType, smartAlarmEnable, new TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(int iRet) {
                mView.hiddenProgressDialog();
                if (iRet == 0) {
                    mView.gotoBack();
                } else {
                    mView.showMessage(StringUtils.getString(R.string.am_set_smart_alarm_failed));
                }
            }

            @Override
            public void onError(int iErrId) {
                mView.hiddenProgressDialog();
                mView.showMessage(StringUtils.getString(R.string.am_set_smart_alarm_failed));
            }
        });
    }

    @Override
    public void getEasyDevice(String productId) {
        hostId = productId;
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(productId);
    }

    @Override
    public void getSpeechList(int channelNo) {
        if (tdEasyDevice == null) {
            mView.showMessage(StringUtils.getString(R.string.am_cannot_set));
            return;
        }

        mView.showMyProgressDialog();
        tdEasyDevice.getSpeechList(channelNo, new TDSDKListener.TDGetSpeechListCallBack() {
            @Override
            public void onSuccess(List<Speech> sysPhonicSpeechList, List<Speech> customPhonicSpeechList) {
                mView.hiddenProgressDialog();
                // A null system list stops here with nothing sent to the view; the dialog is
                // already hidden.
                if (sysPhonicSpeechList == null) {
                    return;
                }
                if (customPhonicSpeechList == null) {
                    customPhonicSpeechList = new ArrayList<>();
                }
                // Appends the system entries into the custom list, so custom sounds come first,
                // then renumbers ids by position starting at 1, e.g. 2 custom and 3 system give
                // ids 1 to 5, with the custom ones at 1 and 2.
                customPhonicSpeechList.addAll(sysPhonicSpeechList);
                for (int i=0; i<customPhonicSpeechList.size(); i++) {
                    customPhonicSpeechList.get(i).setId(i + 1);
                }
                mView.setAlertSoundList(customPhonicSpeechList);
            }

            @Override
            public void onError(int iPid) {
                // A failure only closes the dialog; no message is shown and the sound list is left
                // unchanged.
                mView.hiddenProgressDialog();
            }
        });
    }

    @Override
    public void getAlertSoundAbility(int type, int channelNo) {
        if (tdEasyDevice == null) {
            mView.showMessage(StringUtils.getString(R.string.am_cannot_set));
            return;
        }

        if (!isViewAttach()) {
            return;
        }

        // DVR和NVR：显示录制，没有语音选择，快照按设备能力显示
        if (TDDataSDK.getInstance().getHostById(hostId).getiDevTypeId() == DevType.NetVideoServer.getValue()) {
            mView.updateRecordVisible(View.VISIBLE);
            mView.updateAlertSoundView(false);
            mView.updateLinkageCaptureVisiblity(!tdEasyDevice.isSnapEnable() ? View.GONE : View.VISIBLE);
        } else {
            mView.showMyProgressDialog();
            tdEasyDevice.getAlertSoundAbility(type, new TDSDKListener.TDGetAlertSoundAbilityListener() {
                @Override
                public void onSuccess(int iAudioSupport) {
                    if (!isViewAttach()) {
                        return;
                    }

                    // Ability bits: bit 0 is audio, bit 7 is recording, bit 6 is follow. For
                    // example, 193 (128 + 64 + 1) sets all three to 1.
                    int supportAudio = ((iAudioSupport >> 0) & 1);
                    int supportRec = ((iAudioSupport >> 7) & 1);
                    int supportFollow = ((iAudioSupport >> 6) & 1);

                    mView.hiddenProgressDialog();

                    if (supportRec == 1) {
                        mView.updateRecordVisible(View.VISIBLE);
                    } else {
                        mView.updateRecordVisible(View.GONE);
                    }

                    // 非智能的移动侦测报警和遮挡报警：隐藏语音设置
                    if (type == 1 && !tdEasyDevice.getChannelAuth(channelNo).isEnableIntelAlarm() || type == 3) {
                        mView.updateAlertSoundView(false);
                        mView.setFollowVisible(false);
                    } else {
                        if (supportAudio == 1) {
                            mView.updateAlertSoundView(true);
                            // Starts a second request that opens its own progress dialog and fills
                            // the sound list.
                            getSpeechList(channelNo);
                        } else {
                            mView.updateAlertSoundView(false);
                        }
                        mView.setFollowVisible(supportFollow == 1);
                    }
                }

                @Override
                public void onError(int iErrId) {
                    mView.hiddenProgressDialog();
                    mView.showMessage(StringUtils.getString(R.string.get_alert_sound_ability_failed));
                }
            });
        }
    }

    @Override
    public void getSmartAlarmEnable(int type, int channelNo) {
        if (tdEasyDevice == null) {
            mView.showMessage(StringUtils.getString(R.string.am_cannot_set));
            return;
        }

        if (!isViewAttach()) {
            return;
        }

        mView.showMyProgressDialog();
        tdEasyDevice.getSmartAlarmEnable(channelNo, type, new TDSDKListener.TDGetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(SmartAlarmEnable smartAlarmEnable) {
                mView.hiddenProgressDialog();
                mView.updateSmartAlarmEnable(smartAlarmEnable);

                // The defense area is shown only for type 1 on a channel with intelligent alarm,
                // on a device that is not a NetVideoServer.
                if (type == 1 && tdEasyDevice.getChannelAuth(channelNo).isEnableIntelAlarm() && tdEasyDevice.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()) {
                    mView.showDefenseAreaView(true);
                } else {
                    mView.showDefenseAreaView(false);
                }
            }

            @Override
            public void onError(int iErrId) {
                mView.hiddenProgressDialog();
                mView.showMessage(StringUtils.getString(R.string.am_get_alarm_param_failed));
            }
        });
    }

    @Override
    public void onClickSetOpenState(int type, int enable, int channelNo) {
        if (!isViewAttach()) {
            return;
        }
        if (tdEasyDevice == null) {
            return;
        }

        mView.showMyProgressDialog();
        tdEasyDevice.setP2PAlarmEnable(type, enable, channelNo, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int mark) {
                mView.hiddenProgressDialog();
                mView.setChannelEnableSuccess(enable == 1);
            }

            @Override
            public void onError(int error) {
                L.d("errorCode = " + error);
                mView.hiddenProgressDialog();
                mView.setChannelEnableFailure(type, error);
            }
        });
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public String getTitleString(int type, boolean isSmartAlarm) {
        if (type == 1) {
            if (isSmartAlarm) {
                return StringUtils.getString(R.string.am_smart_alarm_set);
            }
            return StringUtils.getString(R.string.am_mobile_alarm_set);
        } else if (type == 3) {
            return StringUtils.getString(R.string.am_cover_alarm_set);
        }
        return "";
    }
}
