/*
 * For one device, loads which users each channel is shared with and hands the channels to the
 * view; it also requests activation data for chosen channels. getShareListAli queries the SDK once
 * per channel and uses the shareChannels counter with checkAliResult to report only after every
 * query answers. getShareChannelsUser builds the list from a single device-level reply instead.
 * getActiveSimple shows a progress dialog and sends the channel ids through the model, with the
 * presenter itself as the model's listener. After onDetach clears the view, late callbacks return
 * without touching it.
 */
package com.belrotor.sharedevicealilogined.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belrotor.common.bean.ResponseActiveSimple;
import com.belrotor.common.bean.ShareChannelSelect;
import com.belrotor.sharedevicealilogined.contract.DMShareDeviceAliLoginedContract;
import com.belrotor.sharedevicealilogined.model.DMShareDeviceAliLoginedModel;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMShareDeviceAliLoginedPresenter implements DMShareDeviceAliLoginedContract.DMShareDeviceLoginedPresenter, DMShareDeviceAliLoginedContract.DMCloudStorageListener {
    private DMShareDeviceAliLoginedContract.DMShareDeviceLoginedView mView;
    private DMShareDeviceAliLoginedContract.DMShareDeviceLoginedModel model;
    private Context mContext;
    /**
     * Number of per-channel queries from the latest getShareListAli that have answered, with or
     * without error; shared by all of its callbacks.
     */
    private int shareChannels;

    public DMShareDeviceAliLoginedPresenter(Context context, DMShareDeviceAliLoginedContract.DMShareDeviceLoginedView view) {
        mView = view;
        model = new DMShareDeviceAliLoginedModel();
        mContext = context;
    }

    @Override
    public void getShareListAli(final String deviceId) {
        final Host host = TDDataSDK.getInstance().getHostById(deviceId);
        final List<Channel> listChannel = TDDataSDK.getInstance().getAllChannels(deviceId);
        final List<ShareChannelSelect> shareChannelSelects = new ArrayList<>();
        // With no channels, nothing would ever complete the counter, so success with an empty list
        // is reported here.
        if (listChannel.size() == 0) {
            mView.getShareChannelsUserSuccess(host, shareChannelSelects);
            return;
        }
        // Reset before the queries start so the count covers only this call.
        shareChannels = 0;
        for (int k = 0; k < listChannel.size(); k++) {
            final Channel channel = listChannel.get(k);
            final ShareChannelSelect shareChannelSelect = new ShareChannelSelect();
            // Each channel gets its own ShareChannelSelect and its own asynchronous binding query,
            // keyed by the channel's id.
            TDDataSDK.getInstance().getListBindingWithIotId(channel.getStrId(), new TDSDKListener.TDGetShareChannelsUserCallBack() {
                @Override
                public void onSuccess(JSONArray jsonArray) {
                    if (mView == null) return;
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<User> userLists = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(j);
                            if (jsonObject != null) {
                                String identityId = jsonObject.optString("identityId");
                                String identityAlias = jsonObject.optString("identityAlias");
                                String iotId = jsonObject.optString("iotId");
                                int owned = jsonObject.optInt("owned");
                                // Both branches apply the same filter: only entries whose iotId
                                // equals this channel's id and whose owned value is 0 become share
                                // users, with the alias filling both phone number and user name.
                                // The NetVideoServer branch also parses a channel number from
                                // deviceName.
                                if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) { //设备是通道设备
                                    String deviceName = jsonObject.optString("deviceName");
                                    //iChannel使用被分享通道在设备上的通道号
                                    String str = deviceName.substring(deviceName.indexOf("_") + 1);
                                    // Strips a leading 0x or 0X and parses the rest as hex, so a
                                    // deviceName of abc_0x1A gives 1A and then 26; a name without
                                    // an underscore keeps the whole string.
                                    str = str.replaceAll("^0[x|X]", "");
                                    int iChannel = Integer.parseInt(str, 16);
                                    //和手机上被分享通道的ID进行比较
                                    if (iotId.equals(channel.getStrId()) && owned == 0) {
                                        User user = new User();
                                        user.setStrId(identityId);
                                        user.setPhoneNum(identityAlias);
                                        user.setUserName(identityAlias);
                                        userLists.add(user);
                                    }
                                    // Selection is reset to false so the list opens with nothing
                                    // selected. The channel is attached whenever the array holds a
                                    // non-null entry, even if none matched.
                                    channel.setSelect(false);
                                    shareChannelSelect.setChannel(channel);
                                } else {
                                    if (iotId.equals(channel.getStrId()) && owned == 0) {
                                        User user = new User();
                                        user.setStrId(identityId);
                                        user.setPhoneNum(identityAlias);
                                        user.setUserName(identityAlias);
                                        userLists.add(user);
                                    }
                                    channel.setSelect(false);
                                    shareChannelSelect.setChannel(channel);
                                }
                            }
                        }
                        // Only channels whose query returned a non-empty array are added, appended
                        // in the order the callbacks arrive.
                        shareChannelSelect.setShareUserArray(userLists);
                        shareChannelSelects.add(shareChannelSelect);
                        shareChannels++;
                        checkAliResult(listChannel, host, shareChannelSelects);
                    } else {
                        // Empty replies and errors still advance the counter; otherwise the final
                        // report would never fire.
                        shareChannels++;
                        checkAliResult(listChannel, host, shareChannelSelects);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (mView == null) return;
                    shareChannels++;
                    checkAliResult(listChannel, host, shareChannelSelects);
                }
            });
        }
    }

    /**
     * Fires once the counter equals the channel count. For example, with three channels where two
     * reply with users and one fails, the third callback brings the count to 3 and success is sent
     * with two entries. If all three fail or reply empty, failure is sent instead.
     */
    private void checkAliResult(List<Channel> listChannel, Host host, List<ShareChannelSelect> shareChannelSelects) {
        if (shareChannels == listChannel.size()) {
            if (shareChannelSelects.size() != 0) {
                mView.getShareChannelsUserSuccess(host, shareChannelSelects);
            } else {
                mView.getShareChannelsUserFailure();
            }
        }
    }

    @Override
    public void getShareChannelsUser(final String deviceId) {
        // A single device-level query: each reply element describes one channel by number and
        // lists the accounts it is shared with.
        TDDataSDK.getInstance().getShareChannelsUser(deviceId, new TDSDKListener.TDGetShareChannelsUserCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<ShareChannelSelect> shareChannelSelects = new ArrayList<>();
                try {
                    List<Channel> listChannel = TDDataSDK.getInstance().getAllChannels(deviceId);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ShareChannelSelect shareChannelSelect = new ShareChannelSelect();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int channelNum1 = jsonObject.optInt("channelNum1");//对应的通道（本地通道id）
                        for (int j = 0; j < listChannel.size(); j++) {
                            Channel channel = listChannel.get(j);

                            // Matches the element's channelNum1 to a local channel's iNum; if none
                            // matches, the entry keeps whatever channel ShareChannelSelect starts
                            // with.
                            if (channel.getiNum() == channelNum1) {
                                channel.setiNum(channelNum1);
                                shareChannelSelect.setChannel(channel);
                                break;
                            }
                        }
                        JSONArray jsonArray1 = jsonObject.optJSONArray("users");//分享的账号
                        List<User> userLists = new ArrayList<>();
                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                // Accounts with an empty userId are skipped.
                                if (!TextUtils.isEmpty(jsonObject1.optString("userId"))) {
                                    User user = new User();
                                    user.setStrId(jsonObject1.optString("userId"));
                                    user.setEmail(jsonObject1.optString("email"));
                                    user.setPhoneNum(jsonObject1.optString("phoneNum"));
                                    user.setUserName(jsonObject1.optString("username"));
                                    userLists.add(user);
                                }
                            }
                        }
                        shareChannelSelect.setShareUserArray(userLists);
                        // Capacity is always false here, so with the panel enabled the adapter
                        // shows the no-capacity state for these rows.
                        shareChannelSelect.setCapacity(false);
                        shareChannelSelects.add(shareChannelSelect);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Host host = TDDataSDK.getInstance().getHostById(deviceId);
                // If the host is not found locally, neither success nor failure is sent.
                if (host != null && mView != null) {
                    mView.getShareChannelsUserSuccess(host, shareChannelSelects);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (mView != null) {
                    mView.getShareChannelsUserFailure();
                }
            }
        });
    }

    @Override
    public void getActiveSimple(ArrayList<String> shareSelectChannelIds) {
        // These checks run before the progress dialog is shown, so an early return leaves no
        // dialog to hide.
        if (mView == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        mView.showMyProgressDialog();
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        // The ids become a JSON array string; for example, a and b give ["a","b"], which is sent
        // alongside the token.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < shareSelectChannelIds.size(); i++) {
            jsonArray.put(shareSelectChannelIds.get(i));
        }
        // Passing this makes getActiveSuccess and getActiveFail below the model's listener.
        model.getActive("SHARE_CHANNEL", param, jsonArray.toString(), this);
    }

    /**
     * Each result hides the dialog opened in getActiveSimple before forwarding; code is the string
     * resource id chosen by the model.
     */
    @Override
    public void getActiveSuccess(ResponseActiveSimple response) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.getActiveSuccess(response);
        }
    }

    @Override
    public void getActiveFail(int code) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.getActiveFail(code);
        }
    }

    /**
     * Clearing the view makes each pending SDK or network callback above return early instead of
     * calling the view.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }
}
