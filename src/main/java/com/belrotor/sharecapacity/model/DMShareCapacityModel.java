/*
 * Performs the network calls for buying share capacity: listing pay channels, fetching packages,
 * starting a payment and querying its result. Each call goes through the OkHttpTool singleton.
 * Each reply is read as a JSON envelope whose statusCode is compared with
 * PayConstant.SUCCESS_CODE, and the outcome is reported to the given listener, which may be null.
 * Package replies are parsed with Gson, their escaped "ext" payloads are expanded, and the
 * packages are regrouped into CapacityTypeBean groups, each holding OpenDurationBean options with
 * prices scaled by copy count. queryPayResult takes the order id that startPay reports on success.
 */
package com.belrotor.sharecapacity.model;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belrotor.R;
import com.belrotor.sharecapacity.bean.CapacityTypeBean;
import com.belrotor.sharecapacity.bean.OpenDurationBean;
import com.renvoro.buy.bean.ResponsePackage;
import com.belrotor.sharecapacity.contract.DMShareCapacityContract;
import com.renvoro.buy.utils.PriceUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMShareCapacityModel implements DMShareCapacityContract.VSMSelectPackageModel {

    @Override
    public void getPayChannels(Map<String, String> headers, final DMShareCapacityContract.DMShareCapacityListener dmShareCapacityListener) {
        // The request is a GET with an empty parameter map. Only the supplied headers go with it.
        String url = PayConstant.BASE_URL + "app/pay/app/channels";
        Map<String, String> params = new HashMap<>();
        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        instance.doGetJson(url, headers, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.getPayChannelsFail();
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                // An unsuccessful HTTP response reaching onSuccess produces no listener call here.
                // Only the branch below reports success or failure.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws if statusCode is absent. The catch below then turns
                        // that into getPayChannelsFail.
                        String statusCode = jsonObject.getString("statusCode");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("content");
                            ArrayList<String> payChannels = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element of "content" is taken as a string channel name, in
                                // server order.
                                payChannels.add(jsonArray.getString(i));
                            }
                            if (dmShareCapacityListener != null) {
                                dmShareCapacityListener.getPayChannelsSuccess(payChannels);
                            }
                            // Returning here skips the fail callback below. A non-success status
                            // code, or any exception while parsing, falls through and reports
                            // getPayChannelsFail once.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dmShareCapacityListener != null) {
                        dmShareCapacityListener.getPayChannelsFail();
                    }
                }
            }

            @Override
            public void onError(Response response, int code) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.getPayChannelsFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    @Override
    public void getPackageList(Map<String, String> headers, String body, final DMShareCapacityContract.DMShareCapacityListener dmShareCapacityListener) {
        // The package query body is passed through unchanged as the JSON POST payload.
        String url = PayConstant.URL_PACKAGE_LIST;
        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        instance.doPostJson(url, headers, body, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.getPackListFail();
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String statusCode = jsonObject.getString("statusCode");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            // The whole body is deserialized again with Gson, but only after the
                            // envelope's status has been checked.
                            ResponsePackage packageBean = GsonUtils.fromJson(s, ResponsePackage.class);
                            // Every ContentBean gets its extObject filled before grouping, because
                            // getCapacityTypeBeans reads months, maxUser and quota from it. A
                            // parse failure for any entry aborts the whole list into
                            // getPackListFail.
                            for (int i = 0; i < packageBean.getContent().size(); i++) {
                                ResponsePackage.ContentBean contentBean = packageBean.getContent().get(i);
                                // "ext" holds an escaped JSON object
                                ResponsePackage.ContentBean.ExtBean extBean = GsonUtils.fromJson(
                                        StringEscapeUtils.unescapeJava(contentBean.getExt()), ResponsePackage.ContentBean.ExtBean.class);
                                contentBean.setExtObject(extBean);
                            }
                            ArrayList<CapacityTypeBean> capacityTypeBeans = getCapacityTypeBeans(packageBean.getContent());
                            if (dmShareCapacityListener != null) {
                                dmShareCapacityListener.getPackListSuccess(capacityTypeBeans);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on a non-success status or after any caught exception, including a
                    // bad "ext" payload.
                    if (dmShareCapacityListener != null) {
                        dmShareCapacityListener.getPackListFail();
                    }
                }
            }

            @Override
            public void onError(Response response, int code) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.getPackListFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        });
    }

    /**
     * Builds groups in first-seen order after sorting. Each package joins the first existing group
     * whose specification matches under isSameGroup. Otherwise it starts a new group. For example,
     * specs "A", "A_12", "B" give group "A" with two options and group "B" with one.
     */
    private ArrayList<CapacityTypeBean> getCapacityTypeBeans(List<ResponsePackage.ContentBean> datas) {

        // The sort works in place on the response's own list, using ContentBean's natural
        // ordering. That order fixes both the group order and the option order within each group.
        Collections.sort(datas);

        ArrayList<CapacityTypeBean> capacityTypeBeans = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            ResponsePackage.ContentBean contentBean = datas.get(i);
            boolean isSame = false;
            for (int j = 0; j < capacityTypeBeans.size(); j++) {
                CapacityTypeBean capacityTypeBean = capacityTypeBeans.get(j);
                String specification = contentBean.getSpecification();
                // Matching compares against the group's stored specification, which is that of its
                // first member. So "A_1" and "A_2" never match each other and form separate
                // groups.
                if (isSameGroup(specification, capacityTypeBean.getSpecification())) {
                    isSame = true;
                    OpenDurationBean openDurationBean = new OpenDurationBean();
                    openDurationBean.setPackageId(contentBean.getId());
                    // Months are multiplied by copies: a 3-month package with 4 copies is shown as
                    // 12 months.
                    openDurationBean.setMonth(contentBean.getExtObject().getMonths() * contentBean.getCopys());
                    openDurationBean.setEndTime(contentBean.getEndTime());
                    // The discount uses unit prices, while the three price fields below are scaled
                    // by copies.
                    openDurationBean.setDiscount(PriceUtils.getDiscount(contentBean.getPrice(), contentBean.getPriceSale()));
                    openDurationBean.setNeedPayPrice(PriceUtils.getRealPrice(contentBean.getPriceSale() * contentBean.getCopys()));
                    openDurationBean.setOldPrice(PriceUtils.getRealPrice(contentBean.getPrice() * contentBean.getCopys()));
                    // The preferential amount is (price − priceSale) × copys. For example, price
                    // 100, sale 80 and 2 copies give 40, with old 200 and need-to-pay 160, before
                    // getRealPrice formats them.
                    openDurationBean.setPreferentialPrice(PriceUtils.getRealPrice(contentBean.getPrice() * contentBean.getCopys() - contentBean.getPriceSale() * contentBean.getCopys()));
                    openDurationBean.setSelected(false);
                    capacityTypeBean.getOpenDurationBeans().add(openDurationBean);
                    // Stops at the first matching group, so a package is added to exactly one
                    // group.
                    break;
                }
            }
            if (!isSame) {
                CapacityTypeBean capacityTypeBean = new CapacityTypeBean();
                // The group's specification, user limit and quota come only from its first
                // package. Later packages that join it do not change them.
                capacityTypeBean.setSpecification(contentBean.getSpecification());
                capacityTypeBean.setUpperLimit(contentBean.getExtObject().getMaxUser());
                capacityTypeBean.setSameSee(contentBean.getExtObject().getQuota());
                capacityTypeBean.setSelected(false);
                ArrayList<OpenDurationBean> openDurationBeans = new ArrayList<>();
                OpenDurationBean openDurationBean = new OpenDurationBean();
                openDurationBean.setPackageId(contentBean.getId());
                openDurationBean.setMonth(contentBean.getExtObject().getMonths() * contentBean.getCopys());
                openDurationBean.setEndTime(contentBean.getEndTime());
                openDurationBean.setDiscount(PriceUtils.getDiscount(contentBean.getPrice(), contentBean.getPriceSale()));
                openDurationBean.setNeedPayPrice(PriceUtils.getRealPrice(contentBean.getPriceSale() * contentBean.getCopys()));
                openDurationBean.setOldPrice(PriceUtils.getRealPrice(contentBean.getPrice() * contentBean.getCopys()));
                openDurationBean.setPreferentialPrice(PriceUtils.getRealPrice(contentBean.getPrice() * contentBean.getCopys() - contentBean.getPriceSale() * contentBean.getCopys()));
                openDurationBean.setSelected(false);

                openDurationBeans.add(openDurationBean);
                capacityTypeBean.setOpenDurationBeans(openDurationBeans);
                capacityTypeBeans.add(capacityTypeBean);
            }
        }

        return capacityTypeBeans;
    }

    /**
     * Two specifications match when they are equal or when one is the other followed by "_" and
     * more text. For example, "A" and "A_12" match, but "AB" and "A" do not. A null a throws.
     */
    private boolean isSameGroup(String a, String b) {
        return a.equals(b) || a.startsWith(b + "_") || b.startsWith(a + "_");
    }

    @Override
    public void startPay(Map<String, String> headers, String body, final DMShareCapacityContract.DMShareCapacityListener dmShareCapacityListener) {
        String url = PayConstant.BASE_URL + "app/pay/app/start";
        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        instance.doPostJson(url, headers, body, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.startPayFail(StringUtils.getString(R.string.dm_start_pay_fail));
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                if (response.isSuccessful()) {
                    // msg starts empty, so if parsing fails before statusMessage is read, the
                    // failure text carries an empty message.
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String statusCode = jsonObject.getString("statusCode");
                        // statusMessage is read before the status check so that a non-success
                        // reply can pass the server's message into the failure text.
                        msg = jsonObject.getString("statusMessage");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            String orderId = content.getString("id");
                            // The order info is nested under content.payInfo. It is passed
                            // together with the order id to startPaySuccess.
                            String orderInfo = content.getJSONObject("payInfo").getString("orderInfo");
                            if (dmShareCapacityListener != null) {
                                dmShareCapacityListener.startPaySuccess(orderId, orderInfo);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dmShareCapacityListener != null) {
                        // The fail-with-result string is used here. The network and error paths
                        // use the plain dm_start_pay_fail text instead.
                        dmShareCapacityListener.startPayFail(StringUtils.getString(R.string.dm_start_pay_fail_result, msg));
                    }
                }
            }

            @Override
            public void onError(Response response, int code) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.startPayFail(StringUtils.getString(R.string.dm_start_pay_fail));
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    @Override
    public void queryPayResult(Map<String, String> headers, final String orderId, final DMShareCapacityContract.DMShareCapacityListener dmShareCapacityListener) {
        // The order id is appended directly to the result URL path.
        String url = PayConstant.URL_PAY_RESULT + orderId;
        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        instance.doGetJson(url, headers, null, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.queryPayFail();
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String statusCode = jsonObject.getString("statusCode");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            // order statuses 0, 1 and 3 count as paid
                            int result = jsonObject.getInt("content");
                            if (result == 0
                                    || result == 1
                                    || result == 3) {
                                if (dmShareCapacityListener != null) {
                                    dmShareCapacityListener.paySuccess(orderId);
                                }
                            } else {
                                // Any other status means the query worked but the order is not
                                // paid, which is reported as payFail. That is distinct from
                                // queryPayFail, which means the query itself failed.
                                if (dmShareCapacityListener != null) {
                                    dmShareCapacityListener.payFail(orderId);
                                }
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dmShareCapacityListener != null) {
                        dmShareCapacityListener.queryPayFail();
                    }
                }
            }

            @Override
            public void onError(Response response, int code) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.queryPayFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        });
    }
}
