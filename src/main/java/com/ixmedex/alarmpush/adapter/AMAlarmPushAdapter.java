/*
 * Binds a list of AMAPInfoBean entries, each carrying a host, into expandable rows of alarm-push
 * settings with switches, a loading hint and face, port and universal entries. onBindViewHolder
 * resets each recycled row, strips listeners from hosts flagged offline, derives a load state from
 * four per-bean flags, and then either shows the loading text or plays a delayed cross-fade from
 * the loaded text to the expand arrow. Taps go to an OnAlarmPushClickListener along with the bound
 * position; the adapter only reads beans and never sets switch state outside binding. Expansion is
 * handled by a KeepOneHolder taken from the ExpandableViewHoldersUtil, so setExpandableUtil must
 * be called before the first row is created.
 */
package com.ixmedex.alarmpush.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.common.bean.PushEnableInfo;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;

import java.util.List;

public class AMAlarmPushAdapter extends RecyclerView.Adapter<AMAlarmPushAdapter.AMAlarmPushViewHolder>{

    private Context mContext;
    private List<AMAPInfoBean> mList;
    private OnAlarmPushClickListener mAlarmPushClickListener;

    /**
     * Holds a single load state for the whole adapter, not one per row; each bind overwrites it
     * and loadChangeAnim reads it straight away.
     */
    private int loadState;
    private int LOADING = 1;
    private int LOADED = 2;
    private int LOAD_FAIL = 3;
    private ExpandableViewHoldersUtil mExpandableUtil;
    /**
     * Assigned in each view holder's constructor from mExpandableUtil and used in onBindViewHolder
     * and the row click handler.
     */
    private ExpandableViewHoldersUtil.KeepOneHolder<AMAlarmPushViewHolder> keepOne;

    public AMAlarmPushAdapter(Context context) {
        this.mContext = context;
        loadState = LOADING;
    }

    /**
     * Must run before the RecyclerView creates any holder, because the holder constructor calls
     * mExpandableUtil.getKeepOneHolder().
     */
    public void setExpandableUtil(ExpandableViewHoldersUtil expandableUtil){
        mExpandableUtil = expandableUtil;
    }

    @NonNull
    @Override
    public AMAlarmPushViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_push,parent,false);

        return new AMAlarmPushViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AMAlarmPushViewHolder holder, int position) {

        // Lets the KeepOneHolder set this row's expanded or collapsed state for the new position
        // before its content is filled in.
        keepOne.bind(holder, position);
        // Holders are recycled, and a cross-fade started for an earlier item could still be
        // waiting out its start delay; cancelling it stops its listener from changing this row
        // later. The visibility resets below run after the cancel, so they win over anything the
        // cancel's end callback sets.
        if(holder.mArrowAnim != null){
            holder.mArrowAnim.cancel();
        }

        AMAPInfoBean bean = mList.get(position);
        PushEnableInfo pushEnableInfo = bean.getPushEnableInfo();

        holder.mTvApDeviceOffline.setVisibility(View.GONE);
        holder.mLlLoadHint.setVisibility(View.GONE);
        holder.mRlArrow.setVisibility(View.GONE);
        holder.mTvApDevice.setText(pushEnableInfo.getHost().getStrCaption());

        // Offline hosts get the offline label and no listeners at all, so a recycled row cannot
        // keep callbacks from an earlier bound item; the return also skips the load hint and
        // arrow.
        if(!bean.isHostIsOnline()){
            holder.mTvApDeviceOffline.setVisibility(View.VISIBLE);
            holder.mLlLoadHint.setVisibility(View.GONE);
            holder.mConstraintLayout.setOnClickListener(null);
            holder.mRlApSbtn.setOnClickListener(null);
            holder.mRlApDeviceOfflineSbtn.setOnClickListener(null);
            holder.mLlApUniversal.setOnClickListener(null);
            holder.mLlApFace.setOnClickListener(null);
            holder.mLlApPort.setOnClickListener(null);
            return;
        }
        //判断赋值
        if(bean.isOnloadOffline() && bean.isOnloadAlarmPush() && bean.isOnloadFace() && bean.isOnloadPort()){
            loadState = LOADED;
        }else{
            loadState = LOADING;
        }

        loadChangeAnim(holder);

        // Only the values 2 and 1 are handled; for any other value neither branch runs and the row
        // gets no click listeners.
        if(pushEnableInfo.getHost().getIsOnline() == 2){
            holder.mTvApDeviceOffline.setVisibility(View.VISIBLE);
            holder.mLlLoadHint.setVisibility(View.GONE);
        }else if(pushEnableInfo.getHost().getIsOnline()==1){
            holder.mTvApDeviceOffline.setVisibility(View.GONE);

            // Each request flag picks between a hint text, shown while the request is not done,
            // and the switch container, shown once it is.
            holder.mTvApDeviceOfflineHint.setVisibility(bean.isOfflineRequest() ? View.GONE : View.VISIBLE);
            holder.mRlApDeviceOfflineSbtn.setVisibility(bean.isOfflineRequest() ? View.VISIBLE : View.GONE);
            holder.mSbtnApDeviceOffline.setChecked(bean.isOfflineAlarmEnable());

            holder.mTvApHint.setVisibility(bean.isAlarmPushRequest() ? View.GONE : View.VISIBLE);
            holder.mRlApSbtn.setVisibility(bean.isAlarmPushRequest() ? View.VISIBLE : View.GONE);
            holder.mSbtnAp.setChecked(pushEnableInfo.isPushEnable());

            // Once the face request is done, the hint is hidden and the face entry appears only if
            // the bean allows it; before that, the whole face entry is hidden.
            if(bean.isFaceRequest()){
                holder.mTvApFaceHint.setVisibility(View.GONE);
                holder.mLlApFace.setVisibility(bean.isFaceAlarmEnableShow() ? View.VISIBLE : View.GONE);
            }else{
                holder.mLlApFace.setVisibility(View.GONE);
            }

            // Before the port request is done, the port entry is shown with its hint; afterwards
            // the hint goes and the entry stays only when the host has alarm inputs, e.g. a count
            // of 0 hides it.
            if(!bean.isPortRequest()){
                holder.mLlApPort.setVisibility(View.VISIBLE);
                holder.mTvApPortHint.setVisibility(View.VISIBLE);
            }else{
                holder.mTvApPortHint.setVisibility(View.GONE);
                holder.mLlApPort.setVisibility(pushEnableInfo.getHost().getiAlarmInCount() > 0 ? View.VISIBLE : View.GONE);
            }

            setClick(holder,position,bean);
        }
    }

    /**
     * Turns loadState into the hint text; only LOADED goes on to start the arrow cross-fade.
     */
    private void loadChangeAnim(@NonNull AMAlarmPushViewHolder holder){

        if(loadState == LOADING){
            holder.mLlLoadHint.setVisibility(View.VISIBLE);
            holder.mTvLoadHint.setText(mContext.getString(R.string.am_alarm_push_get_loading));
            holder.mLlLoadHint.setVisibility(View.VISIBLE);
        }else if(loadState == LOADED){
            holder.mLlLoadHint.setVisibility(View.VISIBLE);
            holder.mTvLoadHint.setText(mContext.getString(R.string.am_alarm_push_get_loaded));
            showArrow(holder);
        }else if(loadState == LOAD_FAIL){
            holder.mTvLoadHint.setText(mContext.getString(R.string.acquire_alarm_fail));
            holder.mLlLoadHint.setVisibility(View.VISIBLE);
        }
    }

    private void startLoadAnim(@NonNull AMAlarmPushViewHolder holder){
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
    }

    private void stopLoadAnim(@NonNull AMAlarmPushViewHolder holder){

    }

    /**
     * After a 1000 ms delay, fades the load hint from alpha 1 to 0 while the arrow image fades
     * from 0 to 1 over 200 ms. The set is stored on the holder so the next bind can cancel it.
     */
    private void showArrow(@NonNull AMAlarmPushViewHolder holder){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator loadHintAnim = ObjectAnimator.ofFloat(holder.mLlLoadHint,"alpha",1.0f,0.0f);
        ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(holder.mIvArrow,"alpha",0.0f,1.0f);
        animatorSet.setStartDelay(1000);
        animatorSet.setDuration(200);
        animatorSet.play(loadHintAnim).with(arrowAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both containers must be visible for the fades to show, since the arrow container
                // was set to GONE during bind.
                holder.mLlLoadHint.setVisibility(View.VISIBLE);
                holder.mRlArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves only the arrow showing once the hint has faded out.
                holder.mLlLoadHint.setVisibility(View.GONE);
                holder.mRlArrow.setVisibility(View.VISIBLE);
            }
        });
        holder.mArrowAnim = animatorSet;
        animatorSet.start();
    }

    //绑定六个点击事件
    private void setClick(@NonNull AMAlarmPushViewHolder holder, final int position, final AMAPInfoBean bean){

        holder.mConstraintLayout.setOnClickListener(view -> {
            //父布局点击展开
            keepOne.toggle(holder);
        });

        holder.mRlApSbtn.setOnClickListener(view -> {
            if(mAlarmPushClickListener != null){
                mAlarmPushClickListener.onSbtnClick(position,holder.mSbtnAp);
            }
        });

        holder.mRlApDeviceOfflineSbtn.setOnClickListener(view -> {
            if(mAlarmPushClickListener != null){
                mAlarmPushClickListener.onSbtnDeviceOfflineClick(position,holder.mSbtnApDeviceOffline);
            }
        });

        holder.mLlApUniversal.setOnClickListener(view -> {
            if(mAlarmPushClickListener != null){
                mAlarmPushClickListener.onUniversalClick(position,bean);
            }
        });

        holder.mLlApFace.setOnClickListener(view -> {
            // The face hint is GONE only after the face request is done, so taps made before that
            // are ignored.
            if(mAlarmPushClickListener != null && holder.mTvApFaceHint.getVisibility() == View.GONE){
                mAlarmPushClickListener.onFaceClick(position,bean);
            }
        });

        holder.mLlApPort.setOnClickListener(view -> {
            // The port hint stays visible until the port request is done, so this check ignores
            // port taps until then.
            if(mAlarmPushClickListener != null && holder.mTvApPortHint.getVisibility() == View.GONE){
                mAlarmPushClickListener.onPortClick(position,bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList has supplied a list.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Returns the list reference held by the adapter.
     */
    public List<AMAPInfoBean> getList() {
        return mList;
    }

    /**
     * Stores the caller's list as given and does not notify the RecyclerView; the caller must
     * trigger a refresh.
     */
    public void setList(List<AMAPInfoBean> list) {
        this.mList = list;
    }

    public void setAlarmPushClickListener(OnAlarmPushClickListener alarmPushClickListener){
        mAlarmPushClickListener = alarmPushClickListener;
    }
    //赋值控件id到holder
    class AMAlarmPushViewHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable{

        private TextView mTvApDevice;
        private ConstraintLayout mConstraintLayout;
        private RelativeLayout mRlApSbtn;
        private RelativeLayout mRlArrow;
        private ImageView mIvArrow;
        private AssSwitchButton mSbtnAp;
        private RelativeLayout mRlApDeviceOfflineSbtn;
        private AssSwitchButton mSbtnApDeviceOffline;
        private LinearLayout mLlApExpandable;
        private LinearLayout mLlApFace;
        private LinearLayout mLlApUniversal;
        private LinearLayout mLlApPort;
        private TextView mTvApDeviceOffline;
        private LinearLayout mLlLoadHint;
        private TextView mTvLoadHint;
        private TextView mTvApFaceHint;
        private TextView mTvApPortHint;
        private TextView mTvApDeviceOfflineHint;
        private TextView mTvApHint;
        private AnimatorSet mArrowAnim;

        /**
         * Being an inner class, the holder writes the adapter's keepOne field on every creation.
         */
        AMAlarmPushViewHolder(@NonNull View itemView) {

            super(itemView);
            mTvApDevice = (TextView) itemView.findViewById(R.id.tv_ap_device);
            mConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout);
            mRlApSbtn = (RelativeLayout) itemView.findViewById(R.id.rl_ap_sbtn);
            mRlArrow = (RelativeLayout) itemView.findViewById(R.id.rl_arrow);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            mSbtnAp = (AssSwitchButton) itemView.findViewById(R.id.sbtn_ap);
            mRlApDeviceOfflineSbtn = (RelativeLayout) itemView.findViewById(R.id.rl_ap_device_offline_sbtn);
            mSbtnApDeviceOffline = (AssSwitchButton) itemView.findViewById(R.id.sbtn_ap_device_offline);
            mLlApExpandable = (LinearLayout) itemView.findViewById(R.id.ll_ap_expandable);
            mLlApFace = (LinearLayout) itemView.findViewById(R.id.ll_ap_face);
            mLlApUniversal = (LinearLayout) itemView.findViewById(R.id.ll_ap_universal);
            mLlApPort = (LinearLayout) itemView.findViewById(R.id.ll_ap_port);
            mTvApDeviceOffline = (TextView) itemView.findViewById(R.id.tv_ap_device_offline);
            mLlLoadHint = (LinearLayout) itemView.findViewById(R.id.ll_load_hint);
            mTvLoadHint = (TextView) itemView.findViewById(R.id.tv_load_hint);
            mTvApFaceHint = (TextView) itemView.findViewById(R.id.tv_ap_face_hint);
            mTvApPortHint = (TextView) itemView.findViewById(R.id.tv_ap_post_hint);
            mTvApDeviceOfflineHint = (TextView) itemView.findViewById(R.id.tv_ap_device_offline_hint);

            mTvApHint = (TextView) itemView.findViewById(R.id.tv_ap_hint);
            mRlArrow = (RelativeLayout) itemView.findViewById(R.id.rl_arrow);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);

            keepOne = mExpandableUtil.getKeepOneHolder();
            // Rows start collapsed with the expandable section hidden and fully transparent.
            mLlApExpandable.setVisibility(View.GONE);
            mLlApExpandable.setAlpha(0);
        }

        @Override
        public View getExpandView() {
            // This is the section the KeepOneHolder shows or hides when the row is toggled.
            return mLlApExpandable;
        }

        @Override
        public void doCustomAnim(boolean expand) {
            // Passes 180 then 0 to rotateExpandIcon when expanding, and the reverse when
            // collapsing.
            if(expand){
                mExpandableUtil.rotateExpandIcon(mIvArrow, 180, 0);
            }else{
                mExpandableUtil.rotateExpandIcon(mIvArrow, 0, 180);
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter; all calls come from the listeners set in
     * setClick.
     */
    public interface OnAlarmPushClickListener{
        void onSbtnClick(int position, AssSwitchButton switchButton);
        void onSbtnDeviceOfflineClick(int position, AssSwitchButton switchButton);
        void onUniversalClick(int position,AMAPInfoBean bean);
        void onFaceClick(int position,AMAPInfoBean bean);
        void onPortClick(int position,AMAPInfoBean bean);
    }
}
