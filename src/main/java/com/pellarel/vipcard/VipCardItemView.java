/*
 * Shows one of four service card types from an inflated layout and can turn what it currently
 * shows back into a VIPCardBean. setCardData, called directly or through updateItemData, picks the
 * flag text from the visibility flag and cloud state and fills the icon, background and title by
 * item type. It then hands the texts to setTexts, which decides whether a text label, a
 * promotional image or nothing fills the flag area and records the free-package state.
 * createCardData reads the shown explanation and text label back.
 */
package com.pellarel.vipcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellarel.R;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.bean.RealPlayVmsBgInfo;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.dranonix.bclstring.BCLStringUtils;

/**
 *  Description :VipCardItemView
 */
public class VipCardItemView extends ConstraintLayout {
    /**
     * 云存储
     */
    public static final int ITEM_TYPE_CLOUD_STORAGE = 1;
    /**
     * SIM服务
     */
    public static final int ITEM_TYPE_SIM = 2;
    /**
     * VIP服务
     */
    public static final int ITEM_TYPE_VIDEO_VIP = 3;
    /**
     * Ai事件
     */
    public static final int ITEM_TYPE_AI_EVENT = 4;

    /**
     * item类型
     */
    int viewType;
    /**
     * 卡片布局容器
     */
    FrameLayout flCardInfo;
    /**
     * 卡片背景布局
     */
    ImageView ivCardInfo;
    /**
     * 标签文字
     */
    TextView tvFlag;
    /**
     * logo标签图片
     */
    ImageView ivFlag;
    /**
     * icon布局
     */
    ImageView ivIcon;
    /**
     * 卡片标题文字
     */
    TextView tvTitle;
    /**
     * 卡片副标题文字
     */
    TextView tvExplain;
    /**
     * 是否显示免费体验 true 显示 false不显示
     */
    boolean isHasFreePackage;


    /**
     * Both shorter constructors chain to the three-argument one, so init inflates the layout
     * exactly once whichever constructor is used.
     */
    public VipCardItemView(Context context) {
        this(context, null);
    }

    public VipCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this card, which
        // the findViewById lookups below rely on.
        inflater.inflate(R.layout.cw_vip_card_layout, this, true);
        flCardInfo = findViewById(R.id.fl_card_info);
        ivCardInfo = findViewById(R.id.iv_card_info);
        tvFlag = findViewById(R.id.tv_card_flag);
        tvTitle = findViewById(R.id.tv_card_name);
        tvExplain = findViewById(R.id.tv_card_explain);
        ivFlag = findViewById(R.id.iv_flag);
        ivIcon = findViewById(R.id.iv_card_icon);
    }

    /**
     * 设置卡片文字数据
     *
     * @param titleTxt   标题
     * @param explainTxt 说明
     * @param flagTxt    标签
     */
    private void setTexts(String titleTxt, String explainTxt, String flagTxt,boolean isFreeTrial) {
        tvTitle.setText(titleTxt);
        tvExplain.setText(explainTxt);
        // With flag text, the not-activated label becomes the discount image only when this is not
        // a free trial and the sandbox value cloud_service_discount_icon is 1; that image never
        // counts as a free package. Otherwise the text label is shown, and a free trial hides it
        // again in favour of the free-trial image.
        if (!TextUtils.isEmpty(flagTxt)){
            isHasFreePackage = false;
            if ( flagTxt.equals(BCLStringUtils.getString(R.string.rpm_not_activated)) && !isFreeTrial
                    &&  TDLocalSandboxManage.getInstance("spUtils").getInt("cloud_service_discount_icon") == 1) {
                tvFlag.setVisibility(GONE);
                ivFlag.setVisibility(VISIBLE);
                // A getCurAppLuaType() of 1 picks cw_xsth, any other value the _en image.
                int resId = AreaUtil.getCurAppLuaType() == 1 ? R.mipmap.cw_xsth : R.mipmap.cw_xsth_en;
                ivFlag.setImageResource(resId);
            }else {
                tvFlag.setVisibility(VISIBLE);
                tvFlag.setText(flagTxt);

                if (isFreeTrial){
                    isHasFreePackage = true;
                    tvFlag.setVisibility(GONE);
                    ivFlag.setVisibility(VISIBLE);
                    int resId = AreaUtil.getCurAppLuaType() == 1 ? R.mipmap.cw_free_trial_cn : R.mipmap.cw_free_trial_en;
                    ivFlag.setImageResource(resId);
                } else {
                    isHasFreePackage = false;
                    ivFlag.setVisibility(GONE);
                }
            }
        }else {
            // Without flag text the text label is always hidden; only a free trial puts an image
            // in the flag area.
            if (isFreeTrial){
                isHasFreePackage = true;
                tvFlag.setVisibility(GONE);
                ivFlag.setVisibility(VISIBLE);
                int resId = AreaUtil.getCurAppLuaType() == 1 ? R.mipmap.cw_free_trial_cn : R.mipmap.cw_free_trial_en;
                ivFlag.setImageResource(resId);
            } else {
                tvFlag.setVisibility(GONE);
                ivFlag.setVisibility(GONE);
                isHasFreePackage = false;
            }
        }
    }
    /**
     * Reports whether the image flag, not the text label, is visible; false before the views
     * exist.
     */
    public boolean isShowFlag(){
        if (ivFlag == null) return false;
        return ivFlag.getVisibility() == VISIBLE ? true : false;
    }
    /**
     * 是否有免费套餐
     */
    public boolean isHasFreePackage() {
        // The stored value counts only while the image flag is visible: a discount image, stored
        // as false, yields false, and a hidden flag area yields false whatever was stored.
        if (isShowFlag()) {
            return isHasFreePackage;
        }else {
            return false;
        }
    }

    /**
     * 更新卡片item数据
     */
    public void updateItemData(VIPCardBean vipCardBean){
        // onlyOne is passed as the style argument that picks the long or small card background.
        this.setCardData(vipCardBean.itemType,vipCardBean.explain,vipCardBean.flagVisible,vipCardBean.onlyOne,vipCardBean.isFreePackage,vipCardBean.cloudState);
    }

    /**
     * 设置卡片数据
     *
     * @param itemViewType 卡片类型
     * @param explainTxt   卡片副标题文字
     * @param flagVisible  标签是否可见
     * @param isStyle      卡片独占一行样式或者多个样式
     */
    public void setCardData(int itemViewType, String explainTxt, boolean flagVisible, boolean isStyle,boolean isFreePackage,int cloudState) {

        // flagTxt stays null when flagVisible is false and the card is not expiring, which sends
        // setTexts down its no-text branch.
        String flagTxt = null;
        if (flagVisible){
            flagTxt = BCLStringUtils.getString(R.string.rpm_not_activated);
        }
        // Reset on every call because only the expiring state below changes the colour; without it
        // a reused card would keep the expiring colour.
        tvExplain.setTextColor(getResources().getColor(R.color.white));
        // An expiring cloud state overrides the flag text and forces flagVisible on, so the flag
        // background below is set even when the caller passed false.
        if (cloudState == VipCardLayout.StateEXPMut){
            flagTxt = BCLStringUtils.getString(R.string.cl_cloudstorage_wilexpire);
            tvExplain.setTextColor(getContext().getResources().getColor(R.color.expiring_soon_text_color));
            flagVisible = true;
        }
        RealPlayVmsBgInfo realPlayVmsBgInfo = AppUtils.getRealPlayVmsBg();
        // Recorded before the switch, so an unknown type is still reported by getViewType and
        // createCardData while the views keep their previous content.
        this.viewType = itemViewType;
        switch (itemViewType) {
            case ITEM_TYPE_CLOUD_STORAGE:
                //初始化云存储
                if (realPlayVmsBgInfo != null && !TextUtils.isEmpty(realPlayVmsBgInfo.getCloudLogoUrl())) {
                    GlideUtils.loadImage(getContext(), realPlayVmsBgInfo.getCloudLogoUrl(), R.mipmap.cw_vip_card_cloud_log, ivIcon);
                } else {
                    ivIcon.setImageResource(R.mipmap.cw_vip_card_cloud_log);
                }
                // isStyle chooses the long background for a card alone on its row and the small
                // one otherwise.
                if (isStyle) {
                    if (realPlayVmsBgInfo != null && !TextUtils.isEmpty(realPlayVmsBgInfo.getCloudLongBgUrl())) {
                        GlideUtils.loadImage(getContext(), realPlayVmsBgInfo.getCloudLongBgUrl(), R.mipmap.cw_vip_card_cloud_long, ivCardInfo);
                    } else {
                        ivCardInfo.setImageResource(R.mipmap.cw_vip_card_cloud_long);
                    }
                } else {
                    if (realPlayVmsBgInfo != null && !TextUtils.isEmpty(realPlayVmsBgInfo.getCloudSmallBgUrl())) {
                        GlideUtils.loadImage(getContext(), realPlayVmsBgInfo.getCloudSmallBgUrl(), R.mipmap.cw_vip_card_cloud_small, ivCardInfo);
                    } else {
                        ivCardInfo.setImageResource(R.mipmap.cw_vip_card_cloud_small);
                    }
                }
                // An empty explanation falls back to the cloud storage tips text; the flag
                // background check below still tests the caller's explainTxt, not that fallback.
                setTexts(BCLStringUtils.getString(R.string.cw_cloud_storage), TextUtils.isEmpty(explainTxt) ? BCLStringUtils.getString(R.string.cw_tab_cloud_storage_tips) : explainTxt, flagTxt,isFreePackage);
                if (flagVisible){
                    // With no caller explanation the plain flag background is used; a supplied
                    // explanation, such as an expiry notice, gets the expire-style background.
                    if (TextUtils.isEmpty(explainTxt)){
                        tvFlag.setBackgroundResource(R.drawable.cw_vip_card_flag);
                    }else {
                        tvFlag.setBackgroundResource(R.drawable.rm_vip_card_expire_flag);
                    }
                }
                break;
            case ITEM_TYPE_SIM:
                //初始化SIM服务
                ivIcon.setImageResource(R.mipmap.cw_vip_card_sim_log);
                ivCardInfo.setImageResource(isStyle ? R.mipmap.cw_vip_card_sim_long : R.mipmap.cw_vip_card_sim_small);
                // SIM and VIP cards use bundled images only, keep an empty explanation empty and
                // leave the text label's background as it was.
                setTexts(BCLStringUtils.getString(R.string.rpm_tab_sim_card), TextUtils.isEmpty(explainTxt) ? "" : explainTxt, flagTxt,isFreePackage);
                break;
            case ITEM_TYPE_VIDEO_VIP:
                //初始化VIP服务
                ivIcon.setImageResource(R.mipmap.cw_vip_card_vip_log);
                ivCardInfo.setImageResource(isStyle ? R.mipmap.cw_vip_card_vip_long : R.mipmap.cw_vip_card_vip_small);
                setTexts(BCLStringUtils.getString(R.string.rpm_tab_video_vip), TextUtils.isEmpty(explainTxt) ? "" : explainTxt, flagTxt,isFreePackage);
                break;
            case ITEM_TYPE_AI_EVENT:
                //初始化AI事件
                if (realPlayVmsBgInfo != null && !TextUtils.isEmpty(realPlayVmsBgInfo.getAiLogoUrl())) {
                    GlideUtils.loadImage(getContext(), realPlayVmsBgInfo.getAiLogoUrl(), R.mipmap.cw_tab_ai_event_logo, ivIcon);
                } else {
                    ivIcon.setImageResource(R.mipmap.cw_tab_ai_event_logo);
                }

                if (isStyle) {
                    if (realPlayVmsBgInfo != null && !TextUtils.isEmpty(realPlayVmsBgInfo.getAiLongBgUrl())) {
                        GlideUtils.loadImage(getContext(), realPlayVmsBgInfo.getAiLongBgUrl(), R.mipmap.cw_tab_ai_event_long, ivCardInfo);
                    } else {
                        ivCardInfo.setImageResource(R.mipmap.cw_tab_ai_event_long);
                    }
                } else {
                    if (realPlayVmsBgInfo != null && !TextUtils.isEmpty(realPlayVmsBgInfo.getAiSmallBgUrl())) {
                        GlideUtils.loadImage(getContext(), realPlayVmsBgInfo.getAiSmallBgUrl(), R.mipmap.cw_tab_ai_event_small, ivCardInfo);
                    } else {
                        ivCardInfo.setImageResource(R.mipmap.cw_tab_ai_event_small);
                    }
                }
                // AI event cards follow the cloud storage pattern, with the AI tips text as the
                // fallback explanation.
                setTexts(BCLStringUtils.getString(R.string.cw_ai_event), TextUtils.isEmpty(explainTxt) ? BCLStringUtils.getString(R.string.cw_tab_ai_tips) : explainTxt, flagTxt,isFreePackage);
                if (flagVisible){
                    if (TextUtils.isEmpty(explainTxt)){
                        tvFlag.setBackgroundResource(R.drawable.cw_vip_card_flag);
                    }else {
                        tvFlag.setBackgroundResource(R.drawable.rm_vip_card_expire_flag);
                    }
                }
                break;
            default:
                break;
        }
    }


    public int getViewType() {
        return viewType;
    }

    /**
     * description: 根据当前显示内容创建数据对象
     */
    public VIPCardBean createCardData() {
        VIPCardBean data = new VIPCardBean();
        // The explanation read back is the shown text, which may be a fallback tips string;
        // isFreePackage and onlyOne are not read back and stay at the bean's defaults.
        data.itemType = this.viewType;//类型
        data.explain = tvExplain.getText().toString();//副标题
        // Only the text label counts, so a card showing the discount or free-trial image is read
        // back as having no flag.
        data.flagVisible = tvFlag.getVisibility() == VISIBLE ? true : false;//标签
        if (data.flagVisible){
            String txt = (String) tvFlag.getText().toString();
            // Any visible label other than the not-activated text is taken as expiring; with the
            // label hidden, cloudState keeps the bean's default.
            if (txt.equals(BCLStringUtils.getString(R.string.rpm_not_activated))){
                data.cloudState = VipCardLayout.StateNot;
            }else {
                data.cloudState = VipCardLayout.StateEXPMut;
            }
        }
       return data;
    }

    /**
     * 获取标签文字内容
     * @return
     */
    public String getFlagTxt(){
        // Returns the label text even while the label is hidden, and that text may be left over
        // from an earlier call.
        if (tvFlag == null) return "";
        return tvFlag.getText().toString();
    }
    /**
     * 标签是否显示
     */
    public boolean isIvFlagVisible(){
        // Same check as isShowFlag.
        if (ivFlag == null) return false;
        return ivFlag.getVisibility() == VISIBLE ? true : false;
    }


}
