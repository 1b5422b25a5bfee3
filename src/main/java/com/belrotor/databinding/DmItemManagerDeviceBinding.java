/*
 * Holds typed references to the views of the dm_item_manager_device layout, whose root is a
 * LinearLayout, so callers can reach each child without searching the tree again. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up every required child by
 * id, casts it to its declared class and hands them all to the private constructor. An instance
 * exists only when every lookup has succeeded, which is why every field can be marked non-null. A
 * missing child makes bind throw a NullPointerException naming the first missing id, and no
 * partial binding is ever returned.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrotor.R;
import com.belrotor.widget.BatteryView;
import com.dranonix.bclstring.StringTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor is private, so instances come only from the static inflate and bind
 * factories.
 */
public final class DmItemManagerDeviceBinding implements ViewBinding {
    /**
     * Typed as the project widget BatteryView. bind casts the found view to this class, so the
     * layout element with this id must be a BatteryView or a subclass, or binding fails with a
     * ClassCastException.
     */
    @NonNull
    public final BatteryView batteryView;
    /**
     * The layout must declare this id on a ConstraintLayout or a subclass of it for the cast in
     * bind to succeed.
     */
    @NonNull
    public final ConstraintLayout clRealplay;
    /**
     * One of three separate required views whose names mention ad content, together with
     * llAdContent and vwAdView. Each has its own id and its own lookup in bind, so removing any
     * one of them from the layout breaks binding even when the others remain.
     */
    @NonNull
    public final FrameLayout flAdContent;
    /**
     * Declared as AppCompatImageView rather than ImageView. The view found for this id must
     * therefore really be an AppCompatImageView instance, or the cast in bind throws.
     */
    @NonNull
    public final AppCompatImageView imgAutoSearchOne;
    @NonNull
    public final AppCompatImageView imgDevPlayOrStop;
    @NonNull
    public final ImageView imgManagerDeviceNormal;
    @NonNull
    public final AppCompatImageView imgStartPlay;
    @NonNull
    public final ImageView ivAp;
    /**
     * Although its name starts like the image fields, the declared type is StringTextView. bind
     * casts to that class, so that is the class the layout must use for this id, whatever the name
     * suggests.
     */
    @NonNull
    public final StringTextView ivApValue;
    @NonNull
    public final ImageView ivBatteryPowerCharging;
    @NonNull
    public final AppCompatImageView ivDevConnectType;
    @NonNull
    public final AppCompatImageView ivDevShareState;
    @NonNull
    public final AppCompatImageView ivDevType;
    @NonNull
    public final AppCompatImageView ivDeviceAiState;
    @NonNull
    public final AppCompatImageView ivDeviceCloudState;
    /**
     * ivDualChannel0 and ivDualChannel1 are looked up by two separate ids. bind requires both, so
     * a layout that keeps only one of them fails to bind.
     */
    @NonNull
    public final ImageView ivDualChannel0;
    @NonNull
    public final ImageView ivDualChannel1;
    @NonNull
    public final ImageView ivShutDown;
    /**
     * Typed as plain ImageView, so any ImageView subclass with this id passes the cast.
     */
    @NonNull
    public final ImageView ivWifiOr4gSignalLevel;
    @NonNull
    public final LinearLayout llAdContent;
    @NonNull
    public final LinearLayout llConnect;
    @NonNull
    public final LinearLayout llDevAiEvent;
    @NonNull
    public final LinearLayout llDevConfig;
    @NonNull
    public final LinearLayout llDevGetIp;
    @NonNull
    public final LinearLayout llDevMore;
    @NonNull
    public final LinearLayout llDevPlayBack;
    @NonNull
    public final LinearLayout llDevPlayOrStop;
    @NonNull
    public final LinearLayout llDevShare;
    @NonNull
    public final LinearLayout llDevUpdate;
    @NonNull
    public final LinearLayout llDeviceOffline;
    @NonNull
    public final LinearLayout llDualChannel;
    @NonNull
    public final LinearLayout llInitSdk;
    /**
     * The same object as rootView. bind assigns it by casting the root instead of searching for
     * it, so this field and getRoot always return one instance.
     */
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final LinearLayout llNoNetwork;
    @NonNull
    public final LinearLayout llOperateEmpty;
    @NonNull
    public final LinearLayout llRealPlayMaskLayer;
    /**
     * Declared as LinearLayout despite its prefix, as are rlDeviceAiState, rlDeviceBatteryWifi,
     * rlDeviceCloudState, rlDeviceFocusUpdate, rlDeviceHasShutdown, rlDeviceWifiAp and rlToFront.
     * bind casts each of them to LinearLayout, so the layout must use that class for those ids.
     */
    @NonNull
    public final LinearLayout rlBottomMenu;
    /**
     * rlDevName, rlFullScreen, rlHideDevMore, rlRealplay, rlStartPlay and rlTitleMenu are declared
     * as RelativeLayout. Changing any of them to another class in the layout makes the matching
     * cast in bind throw.
     */
    @NonNull
    public final RelativeLayout rlDevName;
    @NonNull
    public final LinearLayout rlDeviceAiState;
    @NonNull
    public final LinearLayout rlDeviceBatteryWifi;
    @NonNull
    public final LinearLayout rlDeviceCloudState;
    @NonNull
    public final LinearLayout rlDeviceFocusUpdate;
    @NonNull
    public final LinearLayout rlDeviceHasShutdown;
    @NonNull
    public final LinearLayout rlDeviceWifiAp;
    @NonNull
    public final RelativeLayout rlFullScreen;
    @NonNull
    public final RelativeLayout rlHideDevMore;
    @NonNull
    public final RelativeLayout rlRealplay;
    @NonNull
    public final RelativeLayout rlStartPlay;
    @NonNull
    public final RelativeLayout rlTitleMenu;
    @NonNull
    public final LinearLayout rlToFront;
    /**
     * Every StringTextView field must be backed by a view of that class in the layout. A TextView
     * of another class with one of these ids fails the cast in bind.
     */
    @NonNull
    public final StringTextView tvDevAiEvent;
    @NonNull
    public final StringTextView tvDevConfig;
    @NonNull
    public final StringTextView tvDevMore;
    @NonNull
    public final StringTextView tvDevPlayBack;
    @NonNull
    public final StringTextView tvDevShare;
    @NonNull
    public final StringTextView tvDevUpdate;
    @NonNull
    public final StringTextView tvDeviceAiState;
    @NonNull
    public final StringTextView tvDeviceCloudState;
    @NonNull
    public final StringTextView tvInitSdk;
    @NonNull
    public final StringTextView tvInitSdkBtn;
    @NonNull
    public final StringTextView txtDevName;
    @NonNull
    public final StringTextView txtDevOfflineReason;
    @NonNull
    public final StringTextView txtDevOfflineReasonDetail;
    @NonNull
    public final StringTextView txtPlayOrStop;
    @NonNull
    public final StringTextView videoplayChanlRetryState;
    /**
     * Typed as plain View, so bind performs no cast. Any view class carrying this id is accepted
     * and only its presence is checked. The same holds for vwAdView.
     */
    @NonNull
    public final View viewLine;
    @NonNull
    public final View vwAdView;
    /**
     * Private, with getRoot as its accessor. It holds the view that bind received, already cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so it is only called from bind, after every lookup has returned non-null. Arguments
     * are matched by position, and many share a type, such as the many LinearLayout and
     * StringTextView parameters. A swapped pair in the call therefore still compiles but ties
     * fields to the wrong views.
     */
    private DmItemManagerDeviceBinding(@NonNull LinearLayout rootView, @NonNull BatteryView batteryView,
                                       @NonNull ConstraintLayout clRealplay, @NonNull FrameLayout flAdContent,
                                       @NonNull AppCompatImageView imgAutoSearchOne, @NonNull AppCompatImageView imgDevPlayOrStop,
                                       @NonNull ImageView imgManagerDeviceNormal, @NonNull AppCompatImageView imgStartPlay, @NonNull ImageView ivAp,
                                       @NonNull StringTextView ivApValue, @NonNull ImageView ivBatteryPowerCharging,
                                       @NonNull AppCompatImageView ivDevConnectType, @NonNull AppCompatImageView ivDevShareState,
                                       @NonNull AppCompatImageView ivDevType, @NonNull AppCompatImageView ivDeviceAiState,
                                       @NonNull AppCompatImageView ivDeviceCloudState, @NonNull ImageView ivDualChannel0,
                                       @NonNull ImageView ivDualChannel1, @NonNull ImageView ivShutDown,
                                       @NonNull ImageView ivWifiOr4gSignalLevel, @NonNull LinearLayout llAdContent,
                                       @NonNull LinearLayout llConnect, @NonNull LinearLayout llDevAiEvent, @NonNull LinearLayout llDevConfig,
                                       @NonNull LinearLayout llDevGetIp, @NonNull LinearLayout llDevMore, @NonNull LinearLayout llDevPlayBack,
                                       @NonNull LinearLayout llDevPlayOrStop, @NonNull LinearLayout llDevShare, @NonNull LinearLayout llDevUpdate,
                                       @NonNull LinearLayout llDeviceOffline, @NonNull LinearLayout llDualChannel, @NonNull LinearLayout llInitSdk,
                                       @NonNull LinearLayout llItem, @NonNull LinearLayout llNoNetwork, @NonNull LinearLayout llOperateEmpty,
                                       @NonNull LinearLayout llRealPlayMaskLayer, @NonNull LinearLayout rlBottomMenu,
                                       @NonNull RelativeLayout rlDevName, @NonNull LinearLayout rlDeviceAiState,
                                       @NonNull LinearLayout rlDeviceBatteryWifi, @NonNull LinearLayout rlDeviceCloudState,
                                       @NonNull LinearLayout rlDeviceFocusUpdate, @NonNull LinearLayout rlDeviceHasShutdown,
                                       @NonNull LinearLayout rlDeviceWifiAp, @NonNull RelativeLayout rlFullScreen,
                                       @NonNull RelativeLayout rlHideDevMore, @NonNull RelativeLayout rlRealplay,
                                       @NonNull RelativeLayout rlStartPlay, @NonNull RelativeLayout rlTitleMenu,
                                       @NonNull LinearLayout rlToFront, @NonNull StringTextView tvDevAiEvent,
                                       @NonNull StringTextView tvDevConfig, @NonNull StringTextView tvDevMore,
                                       @NonNull StringTextView tvDevPlayBack, @NonNull StringTextView tvDevShare,
                                       @NonNull StringTextView tvDevUpdate, @NonNull StringTextView tvDeviceAiState,
                                       @NonNull StringTextView tvDeviceCloudState, @NonNull StringTextView tvInitSdk,
                                       @NonNull StringTextView tvInitSdkBtn, @NonNull StringTextView txtDevName,
                                       @NonNull StringTextView txtDevOfflineReason, @NonNull StringTextView txtDevOfflineReasonDetail,
                                       @NonNull StringTextView txtPlayOrStop, @NonNull StringTextView videoplayChanlRetryState,
                                       @NonNull View viewLine, @NonNull View vwAdView) {
        // Each assignment copies one argument into the field of the same name without checking it.
        // Non-null values are guaranteed only by bind's checks, not here.
        this.rootView = rootView;
        this.batteryView = batteryView;
        this.clRealplay = clRealplay;
        this.flAdContent = flAdContent;
        this.imgAutoSearchOne = imgAutoSearchOne;
        this.imgDevPlayOrStop = imgDevPlayOrStop;
        this.imgManagerDeviceNormal = imgManagerDeviceNormal;
        this.imgStartPlay = imgStartPlay;
        this.ivAp = ivAp;
        this.ivApValue = ivApValue;
        this.ivBatteryPowerCharging = ivBatteryPowerCharging;
        this.ivDevConnectType = ivDevConnectType;
        this.ivDevShareState = ivDevShareState;
        this.ivDevType = ivDevType;
        this.ivDeviceAiState = ivDeviceAiState;
        this.ivDeviceCloudState = ivDeviceCloudState;
        this.ivDualChannel0 = ivDualChannel0;
        this.ivDualChannel1 = ivDualChannel1;
        this.ivShutDown = ivShutDown;
        this.ivWifiOr4gSignalLevel = ivWifiOr4gSignalLevel;
        this.llAdContent = llAdContent;
        this.llConnect = llConnect;
        this.llDevAiEvent = llDevAiEvent;
        this.llDevConfig = llDevConfig;
        this.llDevGetIp = llDevGetIp;
        this.llDevMore = llDevMore;
        this.llDevPlayBack = llDevPlayBack;
        this.llDevPlayOrStop = llDevPlayOrStop;
        this.llDevShare = llDevShare;
        this.llDevUpdate = llDevUpdate;
        this.llDeviceOffline = llDeviceOffline;
        this.llDualChannel = llDualChannel;
        this.llInitSdk = llInitSdk;
        this.llItem = llItem;
        this.llNoNetwork = llNoNetwork;
        this.llOperateEmpty = llOperateEmpty;
        this.llRealPlayMaskLayer = llRealPlayMaskLayer;
        this.rlBottomMenu = rlBottomMenu;
        this.rlDevName = rlDevName;
        this.rlDeviceAiState = rlDeviceAiState;
        this.rlDeviceBatteryWifi = rlDeviceBatteryWifi;
        this.rlDeviceCloudState = rlDeviceCloudState;
        this.rlDeviceFocusUpdate = rlDeviceFocusUpdate;
        this.rlDeviceHasShutdown = rlDeviceHasShutdown;
        this.rlDeviceWifiAp = rlDeviceWifiAp;
        this.rlFullScreen = rlFullScreen;
        this.rlHideDevMore = rlHideDevMore;
        this.rlRealplay = rlRealplay;
        this.rlStartPlay = rlStartPlay;
        this.rlTitleMenu = rlTitleMenu;
        this.rlToFront = rlToFront;
        this.tvDevAiEvent = tvDevAiEvent;
        this.tvDevConfig = tvDevConfig;
        this.tvDevMore = tvDevMore;
        this.tvDevPlayBack = tvDevPlayBack;
        this.tvDevShare = tvDevShare;
        this.tvDevUpdate = tvDevUpdate;
        this.tvDeviceAiState = tvDeviceAiState;
        this.tvDeviceCloudState = tvDeviceCloudState;
        this.tvInitSdk = tvInitSdk;
        this.tvInitSdkBtn = tvInitSdkBtn;
        this.txtDevName = txtDevName;
        this.txtDevOfflineReason = txtDevOfflineReason;
        this.txtDevOfflineReasonDetail = txtDevOfflineReasonDetail;
        this.txtPlayOrStop = txtPlayOrStop;
        this.videoplayChanlRetryState = videoplayChanlRetryState;
        this.viewLine = viewLine;
        this.vwAdView = vwAdView;
    }

    /**
     * Returns the LinearLayout root, the same object as llItem. After inflate it is the freshly
     * inflated view; after bind it is whatever view the caller passed in.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment. The root therefore gets no layout params
     * generated from a parent. Use the three-argument overload when the view's final container is
     * known.
     */
    @NonNull
    public static DmItemManagerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater create layout params for the root suited to that parent,
     * even when the root is not attached. When attachToParent is true, parent must be non-null,
     * because addView is then called on it directly.
     */
    @NonNull
    public static DmItemManagerDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attachment it would return the parent
        // instead of the inflated view, and bind needs the layout's own root both to search for
        // the children and to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.dm_item_manager_device, parent, false);
        if (attachToParent) {
            // Uses the one-argument addView, so the root goes after any children parent already
            // has. This happens before bind runs, so if bind then throws, the root stays attached
            // to parent.
            parent.addView(root);
        }
        // The binding is built from the inflated root, so every lookup searches only the tree just
        // inflated.
        return bind(root);
    }

    /**
     * Accepts any view, not only one produced by inflate, so it can bind a tree that was inflated
     * or attached elsewhere. A found view of the wrong class throws a ClassCastException at its
     * cast, and a root that is not a LinearLayout does the same. A missing view throws a
     * NullPointerException after the block.
     */
    @NonNull
    public static DmItemManagerDeviceBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing aborts with its id.
        int id;
        // Labeled block. Every break missingId jumps past the return to the throw after the block.
        // The return at the end is the only normal exit, so reaching the code after the block
        // means some lookup found nothing. The label and the later local variable missingId live
        // in separate Java namespaces and do not clash.
        missingId:
        {
            // The id is assigned before each lookup, not after, so that on a break it still holds
            // the id that failed. For example, if battery_view is found but cl_realplay is
            // missing, id equals R.id.cl_realplay when control reaches the throw.
            id = R.id.battery_view;
            // findChildViewById returns null when no view with this id exists under the root.
            // Casting null succeeds, so a missing view reaches the null check below. A present
            // view of a different class throws a ClassCastException on this line instead.
            BatteryView batteryView = (BatteryView) ViewBindings.findChildViewById(rootView, id);
            if (batteryView == null) {
                break missingId;
            }

            id = R.id.cl_realplay;
            ConstraintLayout clRealplay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clRealplay == null) {
                break missingId;
            }

            id = R.id.fl_ad_content;
            FrameLayout flAdContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flAdContent == null) {
                break missingId;
            }

            id = R.id.img_auto_search_one;
            AppCompatImageView imgAutoSearchOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAutoSearchOne == null) {
                break missingId;
            }

            id = R.id.img_dev_play_or_stop;
            AppCompatImageView imgDevPlayOrStop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDevPlayOrStop == null) {
                break missingId;
            }

            id = R.id.img_manager_device_normal;
            ImageView imgManagerDeviceNormal = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgManagerDeviceNormal == null) {
                break missingId;
            }

            id = R.id.img_start_play;
            AppCompatImageView imgStartPlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgStartPlay == null) {
                break missingId;
            }

            id = R.id.iv_ap;
            ImageView ivAp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAp == null) {
                break missingId;
            }

            // Cast to StringTextView even though neighbouring ids with the same prefix are cast to
            // image classes. Each cast must match the class the layout declares for that specific
            // id.
            id = R.id.iv_ap_value;
            StringTextView ivApValue = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (ivApValue == null) {
                break missingId;
            }

            id = R.id.iv_battery_power_charging;
            ImageView ivBatteryPowerCharging = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryPowerCharging == null) {
                break missingId;
            }

            id = R.id.iv_dev_connect_type;
            AppCompatImageView ivDevConnectType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDevConnectType == null) {
                break missingId;
            }

            id = R.id.iv_dev_share_state;
            AppCompatImageView ivDevShareState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDevShareState == null) {
                break missingId;
            }

            id = R.id.iv_dev_type;
            AppCompatImageView ivDevType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDevType == null) {
                break missingId;
            }

            id = R.id.iv_device_ai_state;
            AppCompatImageView ivDeviceAiState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceAiState == null) {
                break missingId;
            }

            id = R.id.iv_device_cloud_state;
            AppCompatImageView ivDeviceCloudState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceCloudState == null) {
                break missingId;
            }

            // Both channel image ids are checked one after the other. If the first is missing, the
            // second is never looked up and only the first id appears in the message.
            id = R.id.iv_dual_channel_0;
            ImageView ivDualChannel0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDualChannel0 == null) {
                break missingId;
            }

            id = R.id.iv_dual_channel_1;
            ImageView ivDualChannel1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDualChannel1 == null) {
                break missingId;
            }

            id = R.id.iv_shut_down;
            ImageView ivShutDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivShutDown == null) {
                break missingId;
            }

            id = R.id.iv_wifi_or_4g_signal_level;
            ImageView ivWifiOr4gSignalLevel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivWifiOr4gSignalLevel == null) {
                break missingId;
            }

            // fl_ad_content was already required earlier. This is a different id with its own
            // check, so both views must exist.
            id = R.id.ll_ad_content;
            LinearLayout llAdContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAdContent == null) {
                break missingId;
            }

            id = R.id.ll_connect;
            LinearLayout llConnect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llConnect == null) {
                break missingId;
            }

            id = R.id.ll_dev_ai_event;
            LinearLayout llDevAiEvent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevAiEvent == null) {
                break missingId;
            }

            id = R.id.ll_dev_config;
            LinearLayout llDevConfig = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevConfig == null) {
                break missingId;
            }

            id = R.id.ll_dev_get_ip;
            LinearLayout llDevGetIp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevGetIp == null) {
                break missingId;
            }

            id = R.id.ll_dev_more;
            LinearLayout llDevMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevMore == null) {
                break missingId;
            }

            id = R.id.ll_dev_play_back;
            LinearLayout llDevPlayBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevPlayBack == null) {
                break missingId;
            }

            id = R.id.ll_dev_play_or_stop;
            LinearLayout llDevPlayOrStop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevPlayOrStop == null) {
                break missingId;
            }

            id = R.id.ll_dev_share;
            LinearLayout llDevShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevShare == null) {
                break missingId;
            }

            id = R.id.ll_dev_update;
            LinearLayout llDevUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevUpdate == null) {
                break missingId;
            }

            id = R.id.ll_device_offline;
            LinearLayout llDeviceOffline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDeviceOffline == null) {
                break missingId;
            }

            id = R.id.ll_dual_channel;
            LinearLayout llDualChannel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDualChannel == null) {
                break missingId;
            }

            id = R.id.ll_init_sdk;
            LinearLayout llInitSdk = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llInitSdk == null) {
                break missingId;
            }

            // No lookup and no id update here. The root itself is cast and reused as llItem.
            // Because this cast sits in the sequence after 32 lookups, a root that is not a
            // LinearLayout throws a ClassCastException only if all those earlier lookups
            // succeeded. Otherwise the missing-id exception is thrown first.
            LinearLayout llItem = (LinearLayout) rootView;

            // The lookups resume here. id was last set to R.id.ll_init_sdk and is overwritten now,
            // so the root cast above never influences which id is reported.
            id = R.id.ll_no_network;
            LinearLayout llNoNetwork = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNoNetwork == null) {
                break missingId;
            }

            id = R.id.ll_operate_empty;
            LinearLayout llOperateEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llOperateEmpty == null) {
                break missingId;
            }

            id = R.id.ll_real_play_mask_layer;
            LinearLayout llRealPlayMaskLayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRealPlayMaskLayer == null) {
                break missingId;
            }

            // The cast target is LinearLayout, matching the field type rather than the field's
            // prefix. Editing the layout class for this id requires changing both the field and
            // this cast.
            id = R.id.rl_bottom_menu;
            LinearLayout rlBottomMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlBottomMenu == null) {
                break missingId;
            }

            // RelativeLayout cast. Together with the LinearLayout casts nearby, this shows each of
            // these ids needs one exact class hierarchy in the layout.
            id = R.id.rl_dev_name;
            RelativeLayout rlDevName = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDevName == null) {
                break missingId;
            }

            id = R.id.rl_device_ai_state;
            LinearLayout rlDeviceAiState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceAiState == null) {
                break missingId;
            }

            id = R.id.rl_device_battery_wifi;
            LinearLayout rlDeviceBatteryWifi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceBatteryWifi == null) {
                break missingId;
            }

            id = R.id.rl_device_cloud_state;
            LinearLayout rlDeviceCloudState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceCloudState == null) {
                break missingId;
            }

            id = R.id.rl_device_focus_update;
            LinearLayout rlDeviceFocusUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceFocusUpdate == null) {
                break missingId;
            }

            id = R.id.rl_device_has_shutdown;
            LinearLayout rlDeviceHasShutdown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceHasShutdown == null) {
                break missingId;
            }

            id = R.id.rl_device_wifi_ap;
            LinearLayout rlDeviceWifiAp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceWifiAp == null) {
                break missingId;
            }

            id = R.id.rl_full_screen;
            RelativeLayout rlFullScreen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlFullScreen == null) {
                break missingId;
            }

            id = R.id.rl_hide_dev_more;
            RelativeLayout rlHideDevMore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlHideDevMore == null) {
                break missingId;
            }

            id = R.id.rl_realplay;
            RelativeLayout rlRealplay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlRealplay == null) {
                break missingId;
            }

            id = R.id.rl_start_play;
            RelativeLayout rlStartPlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlStartPlay == null) {
                break missingId;
            }

            id = R.id.rl_title_menu;
            RelativeLayout rlTitleMenu = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlTitleMenu == null) {
                break missingId;
            }

            // The last of the container lookups. After it, every remaining required child is
            // either a StringTextView or a plain View.
            id = R.id.rl_to_front;
            LinearLayout rlToFront = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlToFront == null) {
                break missingId;
            }

            // From here the lookups cast to StringTextView. Each id must be on a view of that
            // class, as noted at the fields.
            id = R.id.tv_dev_ai_event;
            StringTextView tvDevAiEvent = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDevAiEvent == null) {
                break missingId;
            }

            id = R.id.tv_dev_config;
            StringTextView tvDevConfig = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDevConfig == null) {
                break missingId;
            }

            id = R.id.tv_dev_more;
            StringTextView tvDevMore = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDevMore == null) {
                break missingId;
            }

            id = R.id.tv_dev_play_back;
            StringTextView tvDevPlayBack = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDevPlayBack == null) {
                break missingId;
            }

            id = R.id.tv_dev_share;
            StringTextView tvDevShare = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDevShare == null) {
                break missingId;
            }

            id = R.id.tv_dev_update;
            StringTextView tvDevUpdate = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDevUpdate == null) {
                break missingId;
            }

            id = R.id.tv_device_ai_state;
            StringTextView tvDeviceAiState = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceAiState == null) {
                break missingId;
            }

            id = R.id.tv_device_cloud_state;
            StringTextView tvDeviceCloudState = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCloudState == null) {
                break missingId;
            }

            id = R.id.tv_init_sdk;
            StringTextView tvInitSdk = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInitSdk == null) {
                break missingId;
            }

            id = R.id.tv_init_sdk_btn;
            StringTextView tvInitSdkBtn = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInitSdkBtn == null) {
                break missingId;
            }

            id = R.id.txt_dev_name;
            StringTextView txtDevName = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDevName == null) {
                break missingId;
            }

            id = R.id.txt_dev_offline_reason;
            StringTextView txtDevOfflineReason = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDevOfflineReason == null) {
                break missingId;
            }

            id = R.id.txt_dev_offline_reason_detail;
            StringTextView txtDevOfflineReasonDetail = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDevOfflineReasonDetail == null) {
                break missingId;
            }

            id = R.id.txt_play_or_stop;
            StringTextView txtPlayOrStop = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPlayOrStop == null) {
                break missingId;
            }

            // The last StringTextView lookup. A missing view here is reported only after all the
            // earlier lookups have succeeded.
            id = R.id.videoplay_chanl_retry_state;
            StringTextView videoplayChanlRetryState = (StringTextView) ViewBindings.findChildViewById(rootView, id);
            if (videoplayChanlRetryState == null) {
                break missingId;
            }

            id = R.id.view_line;
            // No cast is needed because the field is a plain View. Only the presence of a view
            // with this id is checked.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.vw_ad_view;
            // The final check. Once it passes, every required reference is non-null and correctly
            // typed, so the constructor call below cannot see a missing view.
            View vwAdView = ViewBindings.findChildViewById(rootView, id);
            if (vwAdView == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. The repeated
            // LinearLayout cast of rootView cannot fail here, because the same cast already
            // succeeded when llItem was assigned.
            return new DmItemManagerDeviceBinding((LinearLayout) rootView, batteryView, clRealplay,
                    flAdContent, imgAutoSearchOne, imgDevPlayOrStop, imgManagerDeviceNormal,
                    imgStartPlay, ivAp, ivApValue, ivBatteryPowerCharging, ivDevConnectType,
                    ivDevShareState, ivDevType, ivDeviceAiState, ivDeviceCloudState, ivDualChannel0,
                    ivDualChannel1, ivShutDown, ivWifiOr4gSignalLevel, llAdContent, llConnect,
                    llDevAiEvent, llDevConfig, llDevGetIp, llDevMore, llDevPlayBack, llDevPlayOrStop,
                    llDevShare, llDevUpdate, llDeviceOffline, llDualChannel, llInitSdk, llItem,
                    llNoNetwork, llOperateEmpty, llRealPlayMaskLayer, rlBottomMenu, rlDevName,
                    rlDeviceAiState, rlDeviceBatteryWifi, rlDeviceCloudState, rlDeviceFocusUpdate,
                    rlDeviceHasShutdown, rlDeviceWifiAp, rlFullScreen, rlHideDevMore, rlRealplay,
                    rlStartPlay, rlTitleMenu, rlToFront, tvDevAiEvent, tvDevConfig, tvDevMore,
                    tvDevPlayBack, tvDevShare, tvDevUpdate, tvDeviceAiState, tvDeviceCloudState,
                    tvInitSdk, tvInitSdkBtn, txtDevName, txtDevOfflineReason,
                    txtDevOfflineReasonDetail, txtPlayOrStop, videoplayChanlRetryState, viewLine,
                    vwAdView);
        }
        // Only reached through a break, when id holds the id of the first missing view.
        // getResourceName turns the numeric id into its full name, in the form package:type/entry,
        // so the message identifies the view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as an unchecked NullPointerException, so callers need no
        // throws clause. Callers should expect this exception for an absent view and a
        // ClassCastException for a view of the wrong class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
