/*
 * Asks TDDataSDK for the contact-service entry named BATTER_USE_NOTICE, parses the JSON reply and
 * gives the view one URL chosen by locale, or reports failure. The view and context are held from
 * construction until onDetach clears them. Each SDK callback first checks the view, so a reply
 * that arrives after detach is dropped.
 */
package com.zalrevio.batterynotice.presenter;

import android.content.Context;

import com.zalrevio.batterynotice.contract.ADMBatteryNoticeContract;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.json.JSONObject;

/**
 * 电池使用注意事项页面
 */
public class ADMBatteryNoticePresenter implements ADMBatteryNoticeContract.Presenter {
    private Context context;
    private ADMBatteryNoticeContract.View view;

    public ADMBatteryNoticePresenter(Context context,ADMBatteryNoticeContract.View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDetach() {
        // With the view cleared, pending SDK callbacks return early instead of calling into a
        // closed screen.
        view = null;
        context = null;
    }

    @Override
    public boolean isViewAttach() {
        return view != null;
    }

    @Override
    public void getBatteryNotice() {
        TDDataSDK.getInstance().getContactServiceInfo("BATTER_USE_NOTICE", new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String json) {
                try{
                    if (view==null){
                        return;
                    }
                    JSONObject result = new JSONObject(json);
                    // optInt yields 0 when "ret" is missing, so a reply without that field still
                    // counts as success.
                    int ret = result.optInt("ret");
                    if( ret == 0){
                        JSONObject content = result.optJSONObject("content");
                        if(content==null){
                            view.onGetBatteryNoticeFail();
                            return;
                        }
                        String url = content.optString("url");
                        String cn = content.optString("cn");
                        String en = content.optString("en");

                        // The base URL and the language suffix are joined with no separator: url
                        // "base/" and cn "zh.html" give "base/zh.html". Missing fields become
                        // empty strings through optString, so a missing suffix leaves only the
                        // base.
                        String realCN = String.format("%s%s", url, cn);
                        String realEN = String.format("%s%s", url, en);

                        // A Chinese locale gets the cn suffix; every other locale gets the en one.
                        String realUrl = AreaUtil.isCNLocale() ? realCN : realEN;

                        view.onGetBatteryNoticeSuccess(realUrl);
                    }else {
                        // Any nonzero ret counts as failure, and content is not read.
                        view.onGetBatteryNoticeFail();
                    }

                }catch (Exception e){
                    // Malformed JSON ends up here and is reported as a failure.
                    e.printStackTrace();
                    view.onGetBatteryNoticeFail();
                }
            }

            @Override
            public void onFailed(int i) {
                // The error code is ignored, so the view learns only that the request failed.
                if (view==null){
                    return;
                }
                view.onGetBatteryNoticeFail();
            }
        });
    }
}
