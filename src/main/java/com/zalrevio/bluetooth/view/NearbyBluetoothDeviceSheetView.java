/*
 * Shows a list of nearby Bluetooth devices as a bottom sheet with a scrim and slide animations,
 * hosted in a translucent full-screen Dialog instead of inside this view. Callers submit devices
 * and then call show(); show() only works while this view is attached to a window and its context
 * chain leads to an Activity that is not finishing. Tapping the scrim or the ignore icon reports
 * onIgnore and hides the sheet, and tapping a row's add button reports onAddDevice.
 * setAddInProgress disables every row and relabels the row whose serial matches. Each bind loads a
 * device icon asynchronously and applies it only if that row still shows the same serial.
 */
package com.zalrevio.bluetooth.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.addDeviceModule.provider.AddDeviceProvider;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The FrameLayout itself stays empty: its own window attachment only gates show() and triggers
 * cleanup, while the inflated sheet layout lives in the dialog.
 */
public class NearbyBluetoothDeviceSheetView extends FrameLayout {

    /**
     * Rows shown in full before the list height is capped; with more items the list shows this
     * many plus one third of the next row as a peek.
     */
    private static final int MAX_VISIBLE_ITEMS = 3;

    /**
     * Both methods are invoked from click listeners, and onIgnore is always followed by an
     * animated hide.
     */
    public interface Callback {
        void onAddDevice(NearbyBluetoothDeviceItem item);

        void onIgnore();
    }

    private final View scrimView;
    private final View sheetView;
    private final View contentView;
    private final AppCompatImageView ignoreView;
    private final RecyclerView recyclerView;
    private final DeviceAdapter adapter;
    /**
     * Collects every icon-load subscription so pending loads can be cancelled together on reset or
     * window detach.
     */
    private final CompositeDisposable iconDisposables = new CompositeDisposable();

    /**
     * Non-null only from the show() that creates it until detachContentView dismisses it.
     */
    private Dialog hostDialog;
    private Callback callback;
    /**
     * Turns false as soon as hide starts, while isContentAttached stays true until the hide
     * animation ends and the dialog is dismissed.
     */
    private boolean showing;
    private boolean addInProgress;
    private boolean isContentAttached;
    private String addingSerialNumber;
    /**
     * Cached row height including margins; 0 means no usable measurement yet.
     */
    private int measuredItemHeight = 0;

    public NearbyBluetoothDeviceSheetView(@NonNull Context context) {
        this(context, null);
    }

    public NearbyBluetoothDeviceSheetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearbyBluetoothDeviceSheetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent so it can later be handed to a Dialog, and starts GONE so the
        // show animation controls its first appearance.
        contentView = LayoutInflater.from(context).inflate(R.layout.adm_view_nearby_bluetooth_devices, null, false);

        sheetView = contentView.findViewById(R.id.fl_nearby_sheet);
        scrimView = contentView.findViewById(R.id.v_nearby_scrim);
        recyclerView = contentView.findViewById(R.id.rv_nearby_devices);
        ignoreView = contentView.findViewById(R.id.iv_nearby_ignore);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DeviceAdapter();
        recyclerView.setAdapter(adapter);
        contentView.setVisibility(GONE);

        // The callback runs before hide, so isShowing() still returns true inside onIgnore.
        scrimView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onIgnore();
            }
            hide(true);
        });
        ignoreView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onIgnore();
            }
            hide(true);
        });
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Replaces the whole list and then recomputes the height; a null or empty list leaves zero
     * items, which makes show() return without doing anything.
     */
    public void submitDevices(@Nullable List<NearbyBluetoothDeviceItem> items) {
        adapter.submit(items);
        updateRecyclerViewHeight();
    }

    /**
     * 更新RecyclerView高度，条目较多时限制为3个完整条目 + 第4个条目的1/3高度
     */
    private void updateRecyclerViewHeight() {
        // With five items and a cached row height of 90 px, the height becomes 90 * 3 + 90 / 3 =
        // 300 px; with three or fewer items the cache is cleared so a later long list is measured
        // again.
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();

        int itemCount = adapter.getItemCount();
        if (itemCount <= MAX_VISIBLE_ITEMS) {
            // 条目较少时使用自适应高度
            measuredItemHeight = 0;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(lp);
            return;
        }

        if (measuredItemHeight > 0) {
            lp.height = measuredItemHeight * MAX_VISIBLE_ITEMS + measuredItemHeight / 3;
            recyclerView.setLayoutParams(lp);
            return;
        }

        // 首次计算高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(lp);

        recyclerView.post(() -> applyMaxHeightWithPeek());
    }

    /**
     * 计算并应用最大高度，显示前3个完整条目 + 第4个条目的1/3高度
     */
    private void applyMaxHeightWithPeek() {
        if (adapter.getItemCount() <= MAX_VISIBLE_ITEMS) {
            // 条目较少时不需要限制高度
            return;
        }

        // No rows laid out yet, for example while the content is GONE, so the height stays
        // WRAP_CONTENT; a later submitDevices call posts another attempt.
        if (recyclerView.getChildCount() == 0) {
            return;
        }

        // 获取第一个子项的高度
        View firstChild = recyclerView.getChildAt(0);
        RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
        // Margins are included so the cap matches the space each row actually takes; integer
        // division drops the remainder, so a 100 px row gives 300 + 33 = 333.
        int childHeight = firstChild.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;

        if (childHeight <= 0) {
            return;
        }

        measuredItemHeight = childHeight;

        // 计算最大高度：3个完整条目 + 第4个条目的1/3
        int maxHeight = childHeight * MAX_VISIBLE_ITEMS + childHeight / 3;

        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = maxHeight;
        recyclerView.setLayoutParams(lp);
    }

    /**
     * A null or empty serial clears the in-progress state, and any other value disables every row;
     * the full rebind also restarts icon loads for the bound rows.
     */
    public void setAddInProgress(@Nullable String serialNumber) {
        this.addInProgress = !TextUtils.isEmpty(serialNumber);
        this.addingSerialNumber = serialNumber;
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // Requires at least one item, this view attached to a window, and the sheet not already
        // showing.
        if (adapter.getItemCount() == 0 || getWindowToken() == null || showing) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // If show() runs again while a hide animation is still playing, showing is false but
        // isContentAttached is true, so the existing dialog is reused and only the slide-in
        // restarts.
        if (!isContentAttached) {
            // A view can have only one parent, so any earlier parent must release it before it
            // becomes dialog content again.
            ViewGroup oldParent = (ViewGroup) contentView.getParent();
            if (oldParent != null) {
                oldParent.removeView(contentView);
            }

            // Back presses and outside touches cannot close the dialog; closing goes only through
            // the scrim, the ignore icon or hide().
            hostDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            hostDialog.setCancelable(false);
            hostDialog.setCanceledOnTouchOutside(false);
            hostDialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            Window window = hostDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Dimming is cleared and the background made transparent so the scrim view
                // supplies the backdrop, and the activity's system UI flags are copied so the bars
                // look the same.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

                Window activityWindow = activity.getWindow();
                if (activityWindow != null) {
                    window.getDecorView().setSystemUiVisibility(activityWindow.getDecorView().getSystemUiVisibility());
                }
            }
            hostDialog.show();
            isContentAttached = true;
        }

        showing = true;

        // Posted so the sheet has been laid out and getHeight() returns its real height; it starts
        // one full height below its place and slides up over 220 ms while the scrim fades in.
        contentView.post(() -> {
            contentView.setVisibility(VISIBLE);

            scrimView.setAlpha(0f);
            sheetView.setTranslationY(sheetView.getHeight());

            scrimView.animate().alpha(1f).setDuration(220).start();
            sheetView.animate().translationY(0f).setDuration(220).start();
        });
    }

    /**
     * Without animation the dialog is detached at once; otherwise the scrim fades and the sheet
     * slides down over 180 ms, and detachment runs at the end of the slide.
     */
    public void hide(boolean animate) {
        // Nothing is on screen, so only the visual and in-progress state are reset.
        if (!showing && !isContentAttached) {
            resetSheetState();
            return;
        }

        showing = false;

        if (!animate) {
            detachContentView();
            return;
        }

        scrimView.animate().alpha(0f).setDuration(180).start();
        sheetView.animate()
                .translationY(sheetView.getHeight())
                .setDuration(180)
                .withEndAction(this::detachContentView)
                .start();
    }

    /**
     * Returns early when the activity is missing or finishing, leaving the dialog and flags
     * untouched; otherwise a failing dismiss is swallowed so the flags and state are still
     * cleared.
     */
    private void detachContentView() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        contentView.setVisibility(GONE);
        if (isContentAttached) {
            if (hostDialog != null) {
                try {
                    hostDialog.dismiss();
                } catch (Exception ignored) {
                }
                hostDialog = null;
            }
            isContentAttached = false;
        }
        resetSheetState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides without animation so the dialog does not outlive this view; the explicit clear
        // also covers the case where detachContentView returned early for a finishing activity.
        hide(false);
        iconDisposables.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Restores alpha and translation so the next show starts from known values, clears the
     * in-progress state and cancels pending icon loads.
     */
    private void resetSheetState() {
        scrimView.setAlpha(1f);
        sheetView.setTranslationY(0f);
        setAddInProgress(null);
        iconDisposables.clear();
    }

    /**
     * Returns the host Activity's decor view when it is a ViewGroup, or null when no Activity is
     * found.
     */
    @Nullable
    private ViewGroup getActivityRootLayout() {
        Activity activity = getActivity();
        if (null == activity) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            return (ViewGroup) decorView;
        }
        return null;
    }

    /**
     * Walks base contexts through ContextWrapper layers until an Activity appears; returns null
     * when the chain ends at a non-wrapper, such as an application context.
     */
    @Nullable
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 加载设备icon
     */
    private void loadDeviceIcon(@NonNull NearbyBluetoothDeviceItem item, int position) {
        // Without a serial there is nothing to look up, so the default icon set during bind stays.
        String serialNumber = item.getSerialNumber();
        if (TextUtils.isEmpty(serialNumber)) {
            return;
        }

        // Looked up through ARouter by path; if it is null the cache check fails and a downloaded
        // response is not saved, so an empty path is emitted.
        AddDeviceProvider adProvider = (AddDeviceProvider) ARouter.getInstance()
                .build("/zalrevio/service/provider/AddDeviceProviderImpl")
                .navigation();


        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String iconPath = "";

                        // 先检查缓存
                        boolean contains = adProvider != null && adProvider.containsSNDeviceIcon(serialNumber);

                        // A cache hit reads the path back with the same fixed argument used after
                        // a download.
                        if (contains) {
                            // 缓存中有,直接从本地获取
                            iconPath = adProvider.getDeviceIconPath(8);
                            emitter.onNext(iconPath);
                            emitter.onComplete();
                        } else {
                            // 缓存中没有，从网络拉取
                            int dataType = CommonUtil.isOpenTestDeviceParam(getContext()) ? 1 : 0;

                            TDDataSDK.getInstance().getDeviceModelIconInfo(
                                    serialNumber,
                                    dataType,
                                    new TDDataSDKLisenter.listener() {
                                        @Override
                                        public void onSuccess(String response) {
                                            String path = "";

                                            if (adProvider != null) {
                                                adProvider.analysisAndSaveDeviceIcon(serialNumber, response);
                                                path = adProvider.getDeviceIconPath(8);
                                            }

                                            emitter.onNext(path);
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onFailed(int errorCode) {
                                            // 网络获取失败，返回空，保持兜底图标
                                            emitter.onComplete();
                                        }
                                    });
                        }
                    }
                }).timeout(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String iconPath) throws Exception {
                        // The position was captured at bind time and may no longer point at the
                        // same row.
                        updateDeviceIcon(iconPath, position, serialNumber);
                    }
                });

        iconDisposables.add(disposable);
    }

    /**
     * Applies a path only when the position is in range, the adapter item there still has the
     * expected serial, and the visible holder was last bound to it; otherwise the list was
     * resubmitted or the row recycled, and the result is dropped.
     */
    private void updateDeviceIcon(@Nullable String iconPath, int position, @NonNull String expectedSerialNumber) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        if (position < adapter.items.size() && !TextUtils.equals(expectedSerialNumber, adapter.items.get(position).getSerialNumber())) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (!(viewHolder instanceof DeviceViewHolder)) {
            return;
        }
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        if (!TextUtils.equals(expectedSerialNumber, holder.boundSerialNumber)) {
            return;
        }
        if (holder.iconView != null) {
            // Hands the path and the bundled device icon resource to GlideUtils.loadImage for the
            // row's image.
            GlideUtils.loadImage(getContext(), iconPath, R.mipmap.adm_nearby_bluetooth_device, holder.iconView);
        }
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

        /**
         * Holds the adapter's own list; submit copies the element references, so later changes to
         * the caller's list do not reach the adapter.
         */
        private final List<NearbyBluetoothDeviceItem> items = new ArrayList<>();

        void submit(@Nullable List<NearbyBluetoothDeviceItem> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adm_item_nearby_bluetooth_device, parent, false);
            return new DeviceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            // Every row is enabled only while no add is in progress, and only the row whose serial
            // matches the adding serial reads as connecting.
            NearbyBluetoothDeviceItem item = items.get(position);
            boolean currentItemAdding = addInProgress
                    && TextUtils.equals(addingSerialNumber, item.getSerialNumber());
            boolean enabled = !addInProgress;

            holder.nameView.setText(item.getSerialNumber());
            holder.itemView.setEnabled(enabled);
            holder.addView.setEnabled(enabled);
            holder.addView.setClickable(enabled);
            holder.addView.setText(currentItemAdding ? R.string.adm_connecting : R.string.adm_one_tap_add);
            holder.boundSerialNumber = item.getSerialNumber();

            // 设置默认icon
            if (holder.iconView != null) {
                holder.iconView.setImageResource(R.mipmap.adm_nearby_bluetooth_device);
            }

            // 加载设备icon
            loadDeviceIcon(item, position);

            if (addInProgress) {
                holder.addView.setTextColor(getResources().getColor(R.color.gray_E1E1E1));
            } else {
                holder.addView.setTextColor(ThemeUtils.getThemeColor(holder.addView.getContext(), R.attr.Style_Color));
            }
            holder.addView.setBackgroundResource(addInProgress ? R.drawable.adm_bg_nearby_device_add_disabled : R.drawable.adm_bg_nearby_device_add);
            holder.addView.setOnClickListener(v -> {
                // Checked again at click time because the flag can change after this bind and
                // before the next rebind.
                if (addInProgress) {
                    return;
                }
                if (callback != null) {
                    callback.onAddDevice(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView addView;
        /**
         * Serial of the item last bound here, compared by updateDeviceIcon so that late icon
         * results for recycled rows are ignored.
         */
        String boundSerialNumber;

        DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_nearby_device_icon);
            nameView = itemView.findViewById(R.id.tv_nearby_device_sn);
            addView = itemView.findViewById(R.id.tv_nearby_device_add);
        }
    }
}
