/*
 * Screen that edits one channel's smart alarm: an on/off state, four time periods for each of
 * seven days, linkage switches, a sensitivity slider and a warning sound. Intent extras choose the
 * device, channel and alarm type. The presenter fetches the configuration and the sound list and
 * hands them back through updateSmartAlarmEnable and setAlertSoundList. Picking a day sets
 * currentWeek and loads that day's TaskSchedule into task_schedule, and every period toggle and
 * picked time writes into that object. Saving checks every day's periods with checkTime, copies
 * the switch and slider values into smartAlarmEnable and sends it through the presenter.
 */
package com.ixmedex.smartalarm.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixmedex.R;
import com.ixmedex.smartalarm.adapter.AMAlertSoundAdapter;
import com.ixmedex.smartalarm.contract.SmartAlarmContract;
import com.ixmedex.smartalarm.presenter.SmartAlarmPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TaskSchedule;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.wiget.util.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the presenter's view, the click handler for every row, the sensitivity slider's
 * listener and the sound adapter's delegate, so all user input and presenter callbacks arrive on
 * this one object and share its fields.
 */
public class SmartAlarmActivity extends BaseActivity implements
        SmartAlarmContract.SmartAlarmView, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener ,AMAlertSoundAdapter.AMAlertSoundAdapterDelegate{
    /**
     * Result codes of checkTime. 1 means an enabled period starts at or after its end, 2 means two
     * enabled periods of one day are not fully apart, and 0 means the day passed.
     */
    private static final int SATRT_MUST_LESS_THEN_END = 1;
    private static final int TIME_CAN_NOT_OVERLAP = 2;


    /**
     * Result codes sent back by the day picker screen. onActivityResult maps each one to a day
     * index, so 11 loads day 0 and 17 loads day 6.
     */
    private static final int SELECT_WEEK_MONDAY                      = 11;
    private static final int SELECT_WEEK_TUESDAY                     = 12;
    private static final int SELECT_WEEK_WEDNESDAY                   = 13;
    private static final int SELECT_WEEK_THURSDAY                    = 14;
    private static final int SELECT_WEEK_FRIDAY                      = 15;
    private static final int SELECT_WEEK_SATURDAY                    = 16;
    private static final int SELECT_WEEK_SUNDAY                      = 17;
    /**
     * Result codes for a storage-time answer and for the copy-to screen. They differ from
     * Activity.RESULT_OK, which is -1, and from the day codes, so a single switch on resultCode
     * can tell every return apart.
     */
    private static final int STRAGE_TIME                             = 20;
    private static final int COPY_TO_SAVE                            = 30;


    /**
     * Which time label the open picker will fill, one of the ONE_START to FOUR_END codes; -1 when
     * no picker answer is pending.
     */
    private int fromDate = -1;
    private LinearLayout llAlarmSetSave;
    private ScrollView scrollAlarmSet;
    private RelativeLayout llBack;
    private TextView txtTitle;

    private View ll_linkage_capture;
    private RelativeLayout  rlOpenState;
    private AssSwitchButton stOpenState;
    private LinearLayout llAlarmConfigrationWeek;
    private TextView                 txtAlarmConfigrationWeek;
    private ImageView imgAmConfigrationWeek;
    private TextView txtAlarmConfigrationDateOneChoseStart,
            txtAlarmConfigrationDateOneChoseEnd;
    private RelativeLayout                 rlConfigrationDateOneChoseEndEnable;
    private AssSwitchButton stConfigrationDateOneChoseEndEnable;
    private TextView txtAlarmConfigrationDateTwoChoseStart,
            txtAlarmConfigrationDateTwoChoseEnd;
    private RelativeLayout                 rlConfigrationDateTwoChoseEndEnable;
    private AssSwitchButton stConfigrationDateTwoChoseEndEnable;
    private TextView txtAlarmConfigrationDateThreeChoseStart,
            txtAlarmConfigrationDateThreeChoseEnd;
    private RelativeLayout                 rlConfigrationDateThreeChoseEndEnable;
    private AssSwitchButton stConfigrationDateThreeChoseEndEnable;
    private TextView txtAlarmConfigrationDateFourChoseStart,
            txtAlarmConfigrationDateFourChoseEnd;
    private RelativeLayout                 rlConfigrationDateFourChoseEndEnable;
    private AssSwitchButton stConfigrationDateFourChoseEndEnable;
    private LinearLayout         llAmRecordModeConfigrationCopy;
    private ImageView             imgAmRecordModeConfigrationCopy;
    private TextView              txtRemoteSettingRecordModeCopyto;

    private RelativeLayout  rlLinkageCapture;
    private AssSwitchButton stLinkageCapture;
    private RelativeLayout  rlLinkageRecord;
    private AssSwitchButton stLinkageRecord;
    private RelativeLayout  rlLinkageWarningTone;
    private AssSwitchButton stLinkageWarningTone;
    private TextView txtSensitivityTitle,
            txtSensitivity;
    private SeekBar  seekbarSensitivity;

    private LinearLayout llAlarmDefenseArea;


    private RelativeLayout llRecord;
    private View ll_follow;
    private AssSwitchButton mSt_follow;
    private ImageView                  imgbtnSave;
    private AMAlertSoundAdapter amAlertSoundAdapter;
    private RecyclerView rv;
    private RelativeLayout ll_alert_sound;


    //核心类(P)
    private SmartAlarmPresenter presenter;

    //外部传入的变量
    private String hostId;
    /**
     * Channel number, defaulting to 1, passed to each presenter request and to the defense area
     * screen.
     */
    private int    channelNo;
    /**
     * Alarm type from the caller; it picks the title and goes with each presenter request.
     */
    private int    type;
    /**
     * 1 when the alarm is on and 0 when it is off; sent back to the caller by onClickBack.
     */
    private int    enable;
    private boolean enableIntel;
    /**
     * Index 0 to 6 of the day whose periods are on screen. It stays -1 until setAllModeDate runs,
     * and the period switches refuse to act while it is -1.
     */
    private int currentWeek = -1;



    /**
     * Codes for the eight time labels. The tens digit is the period number 1 to 4 and the units
     * digit is 1 for start and 2 for end, so period three's end is 32 and is stored in rule index
     * 2.
     */
    private final int ONE_START = 11;
    private final int ONE_END   = 12;
    private final int TWO_START = 21;
    private final int TWO_END   = 22;
    private final int THREE_START = 31;
    private final int THREE_END   = 32;
    private final int FOUR_START = 41;
    private final int FOUR_END   = 42;

    /**
     * Configuration being edited. It is null until the presenter or the defense area screen
     * supplies one, and the save, copy and day-loading paths check it first.
     */
    SmartAlarmEnable smartAlarmEnable = null;
    /**
     * Seven day slots. A slot is filled only when setAllModeDate loads that day, or the whole
     * array is replaced by the time record returned from the defense area screen.
     */
    TaskSchedule[] task_schedule=new TaskSchedule[7];
    /**
     * Sound picked in the list; its id becomes the saved sound number.
     */
    private Speech speech;
    /**
     * Last list from the presenter, kept so a configuration arriving later can be matched against
     * it.
     */
    private List<Speech> soundList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smart_alarm;
    }

    @Override
    protected void initVariables() {
        // 从外部传入的变量
        hostId = getIntent().getStringExtra("hostId");
        channelNo = getIntent().getIntExtra("channelNo", 1);
        enable = getIntent().getIntExtra("enable",0);
        type = getIntent().getIntExtra("type", -1);
        enableIntel = getIntent().getBooleanExtra("enableIntel", false);
        // Defaults when extras are missing: channel 1, alarm off (0), type -1.
        initPresenter();
        // Passes hostId to the presenter. initPresenter is called first because the presenter must
        // exist before this call.
        presenter.getEasyDevice(hostId);
    }

    @Override
    protected void addListener() {
        //点击事件
        llAlarmConfigrationWeek.setOnClickListener(this);
        llAmRecordModeConfigrationCopy.setOnClickListener(this);
        txtAlarmConfigrationDateOneChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateOneChoseEnd.setOnClickListener(this);
        txtAlarmConfigrationDateTwoChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateTwoChoseEnd.setOnClickListener(this);
        txtAlarmConfigrationDateThreeChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateThreeChoseEnd.setOnClickListener(this);
        txtAlarmConfigrationDateFourChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateFourChoseEnd.setOnClickListener(this);
        rlConfigrationDateOneChoseEndEnable.setOnClickListener(this);
        rlConfigrationDateTwoChoseEndEnable.setOnClickListener(this);
        rlConfigrationDateThreeChoseEndEnable.setOnClickListener(this);
        rlConfigrationDateFourChoseEndEnable.setOnClickListener(this);
        llBack.setOnClickListener(this);
        rlLinkageCapture.setOnClickListener(this);
        rlLinkageRecord.setOnClickListener(this);
        rlLinkageWarningTone.setOnClickListener(this);
        // The slider listener is attached before the default progress of 30 is set, so the
        // sensitivity label can follow that change through onProgressChanged. Loaded data later
        // overwrites the value in setAlarmEnable.
        seekbarSensitivity.setOnSeekBarChangeListener(this);
        llAlarmSetSave.setOnClickListener(this);
        rlOpenState.setOnClickListener(this);
        seekbarSensitivity.setProgress(30);
        llAlarmDefenseArea.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        // Creates the presenter only once, so repeated calls keep the same instance.
        if (presenter == null) presenter = new SmartAlarmPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds every widget the other methods use; these fields must be set before addListener or
        // loadData touches them.
        rlOpenState=findViewById(R.id.rl_open_state);
        stOpenState=findViewById(R.id.st_open_state);
        llAlarmConfigrationWeek=findViewById(R.id.ll_alarm_configration_week);
        txtAlarmConfigrationWeek=findViewById(R.id.txt_alarm_configration_week);
        imgAmConfigrationWeek=findViewById(R.id.img_am_configration_week);
        txtAlarmConfigrationDateOneChoseStart=findViewById(R.id.txt_alarm_configration_date_one_chose_start);
        txtAlarmConfigrationDateOneChoseEnd=findViewById(R.id.txt_alarm_configration_date_one_chose_end);
        rlConfigrationDateOneChoseEndEnable=findViewById(R.id.rl_configration_date_one_chose_end_enable);
        stConfigrationDateOneChoseEndEnable=findViewById(R.id.st_configration_date_one_chose_end_enable);
        txtAlarmConfigrationDateTwoChoseStart=findViewById(R.id.txt_alarm_configration_date_two_chose_start);
        txtAlarmConfigrationDateTwoChoseEnd=findViewById(R.id.txt_alarm_configration_date_two_chose_end);
        rlConfigrationDateTwoChoseEndEnable=findViewById(R.id.rl_configration_date_two_chose_end_enable);
        stConfigrationDateTwoChoseEndEnable=findViewById(R.id.st_configration_date_two_chose_end_enable);
        txtAlarmConfigrationDateThreeChoseStart=findViewById(R.id.txt_alarm_configration_date_three_chose_start);
        txtAlarmConfigrationDateThreeChoseEnd=findViewById(R.id.txt_alarm_configration_date_three_chose_end);
        rlConfigrationDateThreeChoseEndEnable=findViewById(R.id.rl_configration_date_three_chose_end_enable);
        stConfigrationDateThreeChoseEndEnable=findViewById(R.id.st_configration_date_three_chose_end_enable);
        txtAlarmConfigrationDateFourChoseStart=findViewById(R.id.txt_alarm_configration_date_four_chose_start);
        txtAlarmConfigrationDateFourChoseEnd=findViewById(R.id.txt_alarm_configration_date_four_chose_end);
        rlConfigrationDateFourChoseEndEnable=findViewById(R.id.rl_configration_date_four_chose_end_enable);
        stConfigrationDateFourChoseEndEnable=findViewById(R.id.st_configration_date_four_chose_end_enable);
        llAmRecordModeConfigrationCopy=findViewById(R.id.ll_alarm_configration_copy);
        imgAmRecordModeConfigrationCopy=findViewById(R.id.img_am_record_mode_configration_copy);
        txtRemoteSettingRecordModeCopyto=findViewById(R.id.txt_remote_setting_record_mode_copyto);
        rlLinkageCapture=findViewById(R.id.rl_linkage_capture);
        stLinkageCapture=findViewById(R.id.st_linkage_capture);
        rlLinkageRecord=findViewById(R.id.rl_linkage_record);
        stLinkageRecord=findViewById(R.id.st_linkage_record);
        rlLinkageWarningTone=findViewById(R.id.rl_linkage_warning_tone);
        stLinkageWarningTone=findViewById(R.id.st_linkage_warning_tone);
        txtSensitivityTitle=findViewById(R.id.txt_sensitivity_title);
        seekbarSensitivity=findViewById(R.id.seekbar_sensitivity);
        txtSensitivity=findViewById(R.id.txt_sensitivity);
        llAlarmSetSave =  findViewById(R.id.ll_alarm_set_save);
        llRecord= findViewById(R.id.ll_record);
        ll_follow= findViewById(R.id.ll_follow);
        mSt_follow= findViewById(R.id.st_follow);
        imgbtnSave= findViewById(R.id.imgbtn_save);
        scrollAlarmSet= findViewById(R.id.srcol_alarm_set);
        llBack= findViewById(R.id.btn_tb_left);
        txtTitle= findViewById(R.id.tv_tb_title);
        ll_linkage_capture= findViewById(R.id.ll_linkage_capture);
        rv= findViewById(R.id.rv_alert_sound);
        // The sound list is a vertical list. Its adapter is attached later, when setAlertSoundList
        // first runs.
        rv.setLayoutManager(new LinearLayoutManager(this));
        ll_alert_sound= findViewById(R.id.ll_alert_sound);
        llAlarmDefenseArea=findViewById(R.id.rl_alarm_defense_area);
    }

    @Override
    protected void loadData() {
        //布局赋值
        stOpenState.setChecked(enable == 1 ? true : false);
        // The save bar and the settings scroll are shown only while the alarm is on.
        if (stOpenState.isChecked()){
            llAlarmSetSave.setVisibility(View.VISIBLE);
            scrollAlarmSet.setVisibility(View.VISIBLE);
        }else {
            llAlarmSetSave.setVisibility(View.GONE);
            scrollAlarmSet.setVisibility(View.GONE);
        }
        // The presenter builds the title from the alarm type and the intel flag.
        txtTitle.setText(presenter.getTitleString(type, enableIntel));

        presenter.getAlertSoundAbility(type,channelNo);
        // The sound list and the config are requested separately. setAlertSoundList picks the
        // first entry whenever smartAlarmEnable is still null when the list arrives, and
        // updateSmartAlarmEnable then marks the saved one.
        presenter.getSmartAlarmEnable(type, channelNo);

    }

    @Override
    public void setAlertSoundList(List<Speech> list) {
        // The adapter is created and attached for the first list only. Later lists reuse it and
        // just replace its data.
        if(amAlertSoundAdapter==null){
            amAlertSoundAdapter = new AMAlertSoundAdapter(this);
            rv.setAdapter(amAlertSoundAdapter);
            amAlertSoundAdapter.setDelegate(this);
        }
        soundList = list;

        // With no saved configuration, or a sound number of 0, the first entry becomes the choice,
        // so the list must not be empty. Otherwise the entry with the saved id is marked selected.
        // When no id matches, speech keeps whatever it held before.
        if(smartAlarmEnable==null||smartAlarmEnable.getSound_number()==0)
        {
            speech=list.get(0);
        }else {
            // The loop variable hides the field, which is why the match is stored through
            // this.speech.
            for (Speech speech : list) {
                if(speech.getId()==smartAlarmEnable.getSound_number())
                {
                    speech.setSelect(true);
                    this.speech=speech;
                    break;
                }
            }
        }
        amAlertSoundAdapter.setSoundList(list);
        amAlertSoundAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateAlertSoundView(boolean isVisible) {
        ll_alert_sound.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onDetach() {

    }


    /**
     * Returns the current enable value, 1 or 0, to the caller as a RESULT_OK result and closes the
     * screen. The back button, the back key and the presenter's gotoBack all end here.
     */
    private void onClickBack(){
        Intent intent = new Intent();
        intent.putExtra("enable", enable);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Dispatches on the view id. Each id is a row or label wired in addListener, and ids not
        // listed do nothing.
        if (id == R.id.btn_tb_left) {
            onClickBack();
        } else if (id == R.id.ll_alarm_configration_week) {
            //choose weeks
            ARouter.getInstance().build("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationWeekSelect").navigation(this, 0);
        } else if (id == R.id.ll_alarm_configration_copy) {
            // Opens the copy-to screen. Its answer comes back with result code COPY_TO_SAVE and is
            // applied by setCopyToNum to the day now on screen.
            ARouter.getInstance().build("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationCopyToSelect").navigation(this, 0);
        } else if (id == R.id.rl_open_state) {
            // The switch itself is not flipped here. enable and the panels follow the requested
            // state, and the switch changes in setChannelEnableSuccess. setChannelEnableFailure
            // rolls enable and the panels back to match the unchanged switch.
            if(stOpenState.isChecked()){
                enable=0;
                llAlarmSetSave.setVisibility(View.GONE);
                scrollAlarmSet.setVisibility(View.GONE);
            }else {
                enable=1;
                llAlarmSetSave.setVisibility(View.VISIBLE);
                scrollAlarmSet.setVisibility(View.VISIBLE);
            }

            //开关alarm
            presenter.onClickSetOpenState(type,enable,channelNo);
        } else if (id == R.id.rl_linkage_capture) {
            // Capture and record only flip their switches. The values are read when saving or when
            // opening the defense area screen.
            stLinkageCapture.setChecked(!stLinkageCapture.isChecked());
        } else if (id == R.id.rl_linkage_record) {
            stLinkageRecord.setChecked(!stLinkageRecord.isChecked());
        } else if (id == R.id.rl_linkage_warning_tone) {
            // The sound list is shown or hidden from the switch state before it flips, so turning
            // the tone on shows the list and turning it off hides it.
            if(stLinkageWarningTone.isChecked()){
                rv.setVisibility(View.GONE);
            }else {
                rv.setVisibility(View.VISIBLE);
            }
            stLinkageWarningTone.setChecked(!stLinkageWarningTone.isChecked());
        } else if (id == R.id.ll_alarm_set_save) {
            // A failed check shows its own message and the save stops. No message is shown when no
            // configuration or time record has loaded yet.
            if(!checkAllInputTime()){
                return;
            }
            if(smartAlarmEnable==null)smartAlarmEnable=new SmartAlarmEnable();
            // Switch states become 1 or 0 and the slider progress becomes the sensitivity. The
            // schedule is not rebuilt here, because period edits were made on the TaskSchedule
            // objects read from this configuration's time record.
            smartAlarmEnable.setAlert_record(stLinkageRecord.isChecked()?1:0);
            smartAlarmEnable.setAlert_capture(stLinkageCapture.isChecked()?1:0);
            smartAlarmEnable.setSound_enable(stLinkageWarningTone.isChecked()?1:0);
            smartAlarmEnable.setAlert_follow(mSt_follow.isChecked()?1:0);
            smartAlarmEnable.setAlert_sensitive(seekbarSensitivity.getProgress());
            // Without a picked sound, the previous sound number stays.
            if(speech!=null)smartAlarmEnable.setSound_number(speech.getId());
            presenter.onClickSetAlarm(channelNo,type,smartAlarmEnable);
        } else if (id == R.id.txt_alarm_configration_date_one_chose_start) {
            // A time label opens the picker only while its period is switched on. fromDate tells
            // the picker which label and rule field to fill.
            if (stConfigrationDateOneChoseEndEnable.isChecked()){
                fromDate = ONE_START;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_one_chose_end) {
            if (stConfigrationDateOneChoseEndEnable.isChecked()){
                fromDate = ONE_END;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_two_chose_start) {
            // Period two follows the same pattern: start code 21 and end code 22 both route to
            // rule index 1.
            if (stConfigrationDateTwoChoseEndEnable.isChecked()){
                fromDate = TWO_START;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_two_chose_end) {
            if (stConfigrationDateTwoChoseEndEnable.isChecked()){
                fromDate = TWO_END;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_three_chose_start) {
            if (stConfigrationDateThreeChoseEndEnable.isChecked()){
                fromDate = THREE_START;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_three_chose_end) {
            if (stConfigrationDateThreeChoseEndEnable.isChecked()){
                fromDate = THREE_END;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_four_chose_start) {
            if (stConfigrationDateFourChoseEndEnable.isChecked()){
                fromDate = FOUR_START;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_four_chose_end) {
            if (stConfigrationDateFourChoseEndEnable.isChecked()){
                fromDate = FOUR_END;
                showTimePicker();
            }else {
                T.showShort(context,getResources().getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.rl_configration_date_one_chose_end_enable) {

            // Period switches need a loaded day, because they write into
            // task_schedule[currentWeek]. Before setAllModeDate has run, the tap is only logged.
            if(currentWeek==-1)
            {
                LogUtils.e("currentWeek==-1");
                return;
            }

            // Turning a period off zeroes its enable, start and end and resets both labels to
            // 00:00. Turning it on sets enable and mode to 1 but keeps the times. A period just
            // cleared therefore reads 00:00 to 00:00 and fails the start-before-end check until
            // both times are picked.
            if(stConfigrationDateOneChoseEndEnable.isChecked())
            {
                stConfigrationDateOneChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[0].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[0].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[0].setEnd_time(0);
                txtAlarmConfigrationDateOneChoseStart.setText("00:00");
                txtAlarmConfigrationDateOneChoseEnd.setText("00:00");
            }else {
                stConfigrationDateOneChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[0].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[0].setMode(1);
            }

        } else if (id == R.id.rl_configration_date_two_chose_end_enable) {
            if(currentWeek==-1)
            {
                LogUtils.e("currentWeek==-1");
                return;
            }
            // Period two repeats the same off and on steps on rule index 1.
            if(stConfigrationDateTwoChoseEndEnable.isChecked())
            {
                stConfigrationDateTwoChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[1].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[1].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[1].setEnd_time(0);
                txtAlarmConfigrationDateTwoChoseStart.setText("00:00");
                txtAlarmConfigrationDateTwoChoseEnd.setText("00:00");
            }else {
                stConfigrationDateTwoChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[1].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[1].setMode(1);
            }
        } else if (id == R.id.rl_configration_date_three_chose_end_enable) {
            if(currentWeek==-1)
            {
                LogUtils.e("currentWeek==-1");
                return;
            }
            if(stConfigrationDateThreeChoseEndEnable.isChecked())
            {
                stConfigrationDateThreeChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[2].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[2].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[2].setEnd_time(0);
                txtAlarmConfigrationDateThreeChoseStart.setText("00:00");
                txtAlarmConfigrationDateThreeChoseEnd.setText("00:00");
            }else {
                stConfigrationDateThreeChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[2].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[2].setMode(1);
            }
        } else if (id == R.id.rl_configration_date_four_chose_end_enable) {
            if(currentWeek==-1)
            {
                LogUtils.e("currentWeek==-1");
                return;
            }
            // Unlike periods one to three, switching period four off also sets its mode back to 0.
            if(stConfigrationDateFourChoseEndEnable.isChecked())
            {
                stConfigrationDateFourChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[3].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[3].setMode(0);
                task_schedule[currentWeek].getRec_rule()[3].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[3].setEnd_time(0);
                txtAlarmConfigrationDateFourChoseStart.setText("00:00");
                txtAlarmConfigrationDateFourChoseEnd.setText("00:00");
            }else {
                stConfigrationDateFourChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[3].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[3].setMode(1);
            }
        } else if (id == R.id.rl_alarm_defense_area) {
            // Packs the current switch, slider and sound values into the configuration, creating
            // an empty one if none has loaded. It then hands that configuration, with the device,
            // channel and type, to the defense area screen. onActivityResult accepts a
            // configuration returned under RESULT_OK; request code 100 is not looked at there.
            if(smartAlarmEnable==null)smartAlarmEnable=new SmartAlarmEnable();
            smartAlarmEnable.setAlert_record(stLinkageRecord.isChecked()?1:0);
            smartAlarmEnable.setAlert_capture(stLinkageCapture.isChecked()?1:0);
            smartAlarmEnable.setSound_enable(stLinkageWarningTone.isChecked()?1:0);
            smartAlarmEnable.setAlert_follow(mSt_follow.isChecked()?1:0);
            smartAlarmEnable.setAlert_sensitive(seekbarSensitivity.getProgress());
            if(speech!=null)smartAlarmEnable.setSound_number(speech.getId());
            Intent mIntent=new Intent(this,AMAlarmDefenseAreaController.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("smartAlarmEnable",smartAlarmEnable);
            bundle.putString("StrProductId",hostId);
            bundle.putInt("ChannelNum",channelNo);
            bundle.putInt("type",type);
            mIntent.putExtras(bundle);
            startActivityForResult(mIntent,100);
        }
    }

    /**
     * Collects the end times of the enabled periods other than index i, in ascending index order,
     * so each entry lines up with the same position in getMinStartTime's list. Example: i of 2
     * with periods 0 and 3 enabled gives [end0, end3]. It needs at least four rules, and an i
     * outside 0 to 3 gives an empty list.
     */
    private List<Integer> getMaxEndTime(RecRule[] recRules,int i){
        int oneEndTime=recRules[ 0].getEnd_time();
        int twoEndTime = recRules[1].getEnd_time();
        int threeEndTime = recRules[2].getEnd_time();
        int fourEndTime = recRules[3].getEnd_time();

        List<Integer> list=new ArrayList<Integer>();
        switch (i){
            case 0:
                //1
                if(recRules[1].getEnable() != 0){

                    list.add(twoEndTime);
                }
                if(recRules[2].getEnable() != 0){
                    list.add(threeEndTime);
                }
                if(recRules[3].getEnable() != 0){
                    list.add(fourEndTime);
                }

                break;
            case 1:
                //2
                if(recRules[0].getEnable() != 0){
                    list.add(oneEndTime);
                }
                if(recRules[2].getEnable() != 0){
                    list.add(threeEndTime);
                }
                if(recRules[3].getEnable() != 0){
                    list.add(fourEndTime);
                }

                break;
            case 2:
                //3
                if(recRules[0].getEnable() != 0){
                    list.add(oneEndTime);
                }
                if(recRules[1].getEnable() != 0){
                    list.add(twoEndTime);
                }
                if(recRules[3].getEnable() != 0){
                    list.add(fourEndTime);
                }


                break;
            case 3:
                //4
                if(recRules[0].getEnable() != 0){
                    list.add(oneEndTime);
                }
                if(recRules[1].getEnable() != 0){
                    list.add(twoEndTime);
                }
                if(recRules[2].getEnable() != 0){
                    list.add(threeEndTime);
                }

                break;
        }
        return list;
    }

    /**
     * Start-time counterpart of getMaxEndTime, with the same skipping and ordering. For i of 2
     * with periods 0 and 3 enabled it gives [start0, start3].
     */
    private List<Integer> getMinStartTime(RecRule[] recRules,int i){
        int oneStartTime=recRules[ 0].getStart_time();
        int twoStartTime = recRules[1].getStart_time();
        int threeStartTime = recRules[2].getStart_time();
        int fourStartTime = recRules[3].getStart_time();

        List<Integer> list=new ArrayList<Integer>();
        switch (i){
            case 0:

                //1

                if(recRules[1].getEnable() != 0){

                    list.add(twoStartTime);
                }
                if(recRules[2].getEnable() != 0){
                    list.add(threeStartTime);
                }
                if(recRules[3].getEnable() != 0){
                    list.add(fourStartTime);
                }

                break;
            case 1:
                //2
                if(recRules[0].getEnable() != 0){
                    list.add(oneStartTime);
                }
                if(recRules[2].getEnable() != 0){
                    list.add(threeStartTime);
                }
                if(recRules[3].getEnable() != 0){
                    list.add(fourStartTime);
                }


                break;
            case 2:
                //3
                if(recRules[0].getEnable() != 0){
                    list.add(oneStartTime);
                }
                if(recRules[1].getEnable() != 0){
                    list.add(twoStartTime);
                }
                if(recRules[3].getEnable() != 0){
                    list.add(fourStartTime);
                }



                break;
            case 3:
                //4
                if(recRules[0].getEnable() != 0){
                    list.add(oneStartTime);
                }
                if(recRules[1].getEnable() != 0){
                    list.add(twoStartTime);
                }
                if(recRules[2].getEnable() != 0){
                    list.add(threeStartTime);
                }
                break;
        }
        return list;
    }

    /**
     * 一周中，一天的时间段的输入是否正确的判断
     * @return
     */
    private boolean checkAllInputTime() {
        int j;

        // Day names for the messages. Entry j names day j, so this array needs as many entries as
        // the time record has days.
        String strRemoteSettingRecordModeConfigrationWeek[] = getResources().getStringArray(R.array.am_cloud_record_strategy_array);

        // 判断每天的时间输入是否正确

        if(smartAlarmEnable==null||smartAlarmEnable.getTime_record()==null){
            // Without a loaded configuration or time record there is nothing to validate, and the
            // save is refused without a message.
            return false;
        }
        // Days are checked in order and the first failing day stops the loop, so the message names
        // only that day. Example: an overlap on day 1 while day 0 passes shows day name 1 followed
        // by the overlap text.
        for (j = 0; j < smartAlarmEnable.getTime_record().length; j++){
            int result = checkTime(smartAlarmEnable.getTime_record()[j].getRec_rule());
            if (SATRT_MUST_LESS_THEN_END == result) {
                T.showShort(context, strRemoteSettingRecordModeConfigrationWeek[j] + getResources().getString(R.string.am_cloud_record_mode_start_must_less_then_end));
                return false;
            }
            if (TIME_CAN_NOT_OVERLAP == result) {
                T.showShort(context, strRemoteSettingRecordModeConfigrationWeek[j] + getResources().getString(R.string.am_cloud_record_mode_time_can_not_overlap));
                return false;
            }
        }

        return true;
    }

    /**
     * 时间段的判断逻辑
     *
     * @param recRules
     * @return
     */
    private int checkTime(RecRule[] recRules) {
        // Times are seconds after midnight, as the picker stores them. Every day must carry at
        // least four rules, since indexes 0 to 3 are read directly.
        int oneStartTime=recRules[ 0].getStart_time();
        int oneEndTime = recRules[0].getEnd_time();
        int twoStartTime = recRules[1].getStart_time();
        int twoEndTime = recRules[1].getEnd_time();
        int threeStartTime = recRules[2].getStart_time();
        int threeEndTime = recRules[2].getEnd_time();
        int fourStartTime = recRules[3].getStart_time();
        int fourEndTime = recRules[3].getEnd_time();

        boolean bDateSetEnableAll = ((recRules[0].getEnable() == 0) &&
                (recRules[1].getEnable() == 0) &&
                (recRules[2].getEnable() == 0) &&
                (recRules[3].getEnable() == 0));
        // A day with every period off passes at once.
        if (bDateSetEnableAll) {
            return 0;
        }

        // Each enabled period must start strictly before it ends, so a period cannot cross
        // midnight. Example: 22:00 to 00:00 gives 79200 >= 0 and returns 1. Disabled periods are
        // skipped here whatever their times.
        if (((oneStartTime >= oneEndTime) && recRules[ 0].getEnable() != 0) ||
                ((twoStartTime >= twoEndTime) && recRules[ 1].getEnable() != 0) ||
                ((threeStartTime >= threeEndTime) && recRules[ 2].getEnable() != 0) ||
                ((fourStartTime >= fourEndTime) && recRules[ 3].getEnable() != 0) ) {
            return SATRT_MUST_LESS_THEN_END;
        }

        // boverlap is true while the period is clear of every other enabled period; false makes
        // the method return 2.
        boolean boverlap;
        for (int i = 0; i < recRules.length; ++i) {
            if (recRules[i].getEnable() != 0) {
                // a period with no other enabled period has nothing to overlap with
                boverlap = true;
                switch (i) {

                    case 0:
                        if ((recRules[1].getEnable() != 0) ||
                                (recRules[2].getEnable() != 0) ||
                                (recRules[3].getEnable() != 0)) {
                            List<Integer> startList=getMinStartTime(recRules,0);
                            List<Integer> endList=getMaxEndTime(recRules,0);
                            // The list size is the number of other enabled periods, one to three,
                            // and entry k of startList and endList belongs to the same period.
                            // Period one is clear of that period when both its start and end lie
                            // before that start, or both lie after that end. && binds tighter than
                            // ||, so the unbracketed tail groups as (start > end_k && end >
                            // end_k). Example: 08:00-10:00 (28800-36000) against 09:00-11:00
                            // (32400-39600) fails both sides and returns 2.
                            switch (startList.size()){
                                case 1:
                                    boolean overlap0 = ((oneStartTime < startList.get(0)) && (oneEndTime < startList.get(0)) ) || (oneStartTime > endList.get(0)) && (oneEndTime > endList.get(0));
                                    if(overlap0){
                                        boverlap=true;
                                    }else {
                                        boverlap=false;
                                    }
                                    break;
                                case 2:
                                    // With two or three other periods, this period must be clear
                                    // of each one. Touching periods count as overlapping:
                                    // 08:00-09:00 against 09:00-10:00 fails, because 32400 < 32400
                                    // is false.
                                    boolean overlap01 = ((oneStartTime < startList.get(0)) && (oneEndTime < startList.get(0)) ) || (oneStartTime > endList.get(0)) && (oneEndTime > endList.get(0));
                                    boolean overlap02 = ((oneStartTime < startList.get(1)) && (oneEndTime < startList.get(1)) ) || (oneStartTime > endList.get(1)) && (oneEndTime > endList.get(1));
                                    boverlap = overlap01 && overlap02;
                                    break;
                                case 3:
                                    boolean over0 = ((oneStartTime < startList.get(0)) && (oneEndTime < startList.get(0)) ) || (oneStartTime > endList.get(0)) && (oneEndTime > endList.get(0));
                                    boolean over1 = ((oneStartTime < startList.get(1)) && (oneEndTime < startList.get(1)) ) || (oneStartTime > endList.get(1)) && (oneEndTime > endList.get(1));
                                    boolean over2 = ((oneStartTime < startList.get(2)) && (oneEndTime < startList.get(2)) ) || (oneStartTime > endList.get(2)) && (oneEndTime > endList.get(2));
                                    boverlap = over0 && over1 && over2;
                                    break;
                            }

                        }
                        break;
                    case 1:
                        if ((recRules[0].getEnable() != 0) ||
                                (recRules[2].getEnable() != 0) ||
                                (recRules[3].getEnable() != 0)  ) {
                            List<Integer> startList=getMinStartTime(recRules,1);
                            List<Integer> endList=getMaxEndTime(recRules,1);
                            switch (startList.size()){
                                case 1:
                                    // Period two compares its start with <= against the first
                                    // listed period, while later comparisons use strict <. Its end
                                    // must still lie before that start, and an enabled period's
                                    // end already lies after its own start.
                                    boolean overlap0 = ((twoStartTime <= startList.get(0)) && (twoEndTime < startList.get(0))) || (twoStartTime > endList.get(0)) && (twoEndTime > endList.get(0));
                                    if(overlap0){
                                        boverlap=true;
                                    }else {
                                        boverlap=false;
                                    }
                                    break;
                                case 2:
                                    boolean overlap01 = ((twoStartTime <= startList.get(0)) && (twoEndTime < startList.get(0))) || (twoStartTime > endList.get(0)) && (twoEndTime > endList.get(0));
                                    boolean overlap02 = ((twoStartTime < startList.get(1)) && (twoEndTime < startList.get(1))) || (twoStartTime > endList.get(1)) && (twoEndTime > endList.get(1));
                                    boverlap = overlap01 && overlap02;
                                    break;
                                case 3:
                                    boolean over0 = ((twoStartTime <= startList.get(0)) && (twoEndTime < startList.get(0))) || (twoStartTime > endList.get(0)) && (twoEndTime > endList.get(0));
                                    boolean over1 = ((twoStartTime < startList.get(1)) && (twoEndTime < startList.get(1))) || (twoStartTime > endList.get(1)) && (twoEndTime > endList.get(1));
                                    boolean over2 = ((twoStartTime < startList.get(2)) && (twoEndTime < startList.get(2))) || (twoStartTime > endList.get(2)) && (twoEndTime > endList.get(2));
                                    boverlap = over0 && over1 && over2;
                                    break;
                            }
                        }
                        break;

                    case 2:
                        if ((recRules[0].getEnable() != 0) ||
                                (recRules[1].getEnable() != 0) ||
                                (recRules[3].getEnable() != 0) ) {
                            List<Integer> startList=getMinStartTime(recRules,2);
                            List<Integer> endList=getMaxEndTime(recRules,2);
                            switch (startList.size()){
                                case 1:
                                    // Period three applies the same clear-before-or-after test as
                                    // period one.
                                    boolean overlap0= ((threeStartTime < startList.get(0)) && (threeEndTime < startList.get(0))) || (threeStartTime > endList.get(0)) && (threeEndTime > endList.get(0));
                                    if(overlap0){
                                        boverlap=true;
                                    }else {
                                        boverlap=false;
                                    }
                                    break;
                                case 2:
                                    boolean overlap01= ((threeStartTime < startList.get(0)) && (threeEndTime < startList.get(0))) || (threeStartTime > endList.get(0)) && (threeEndTime > endList.get(0));
                                    boolean overlap02= ((threeStartTime < startList.get(1)) && (threeEndTime < startList.get(1))) || (threeStartTime > endList.get(1)) && (threeEndTime > endList.get(1));
                                    boverlap = overlap01 && overlap02;
                                    break;
                                case 3:
                                    boolean overlap0r= ((threeStartTime < startList.get(0)) && (threeEndTime < startList.get(0))) || (threeStartTime > endList.get(0)) && (threeEndTime > endList.get(0));
                                    boolean  overlap1= ((threeStartTime < startList.get(1)) && (threeEndTime < startList.get(1))) || (threeStartTime > endList.get(1)) && (threeEndTime > endList.get(1));
                                    boolean  overlap2= ((threeStartTime < startList.get(2)) && (threeEndTime < startList.get(2))) || (threeStartTime > endList.get(2)) && (threeEndTime > endList.get(2));
                                    boverlap = overlap0r && overlap1 && overlap2;
                                    break;
                            }
                        }
                        break;

                    case 3:
                        if ((recRules[0].getEnable() != 0) ||
                                (recRules[1].getEnable() != 0) ||
                                (recRules[2].getEnable() != 0) ){
                            List<Integer> startList=getMinStartTime(recRules,3);
                            List<Integer> endList=getMaxEndTime(recRules,3);
                            switch (startList.size()){
                                case 1:
                                    // Example for period four: 18:00-20:00 (64800-72000) against
                                    // 08:00-09:00 (28800-32400) is clear, because 64800 > 32400
                                    // and 72000 > 32400.
                                    boolean overlap0= ((fourStartTime < startList.get(0)) && (fourEndTime < startList.get(0))) || (fourStartTime > endList.get(0)) && (fourEndTime > endList.get(0));
                                    if(overlap0){
                                        boverlap=true;
                                    }else {
                                        boverlap=false;
                                    }
                                    break;
                                case 2:
                                    boolean overlap01= ((fourStartTime < startList.get(0)) && (fourEndTime < startList.get(0))) || (fourStartTime > endList.get(0)) && (fourEndTime > endList.get(0));
                                    boolean overlap02= ((fourStartTime < startList.get(1)) && (fourEndTime < startList.get(1))) || (fourStartTime > endList.get(1)) && (fourEndTime > endList.get(1));
                                    boverlap = overlap01 && overlap02;
                                    break;
                                case 3:
                                    boolean overlap0r= ((fourStartTime < startList.get(0)) && (fourEndTime < startList.get(0))) || (fourStartTime > endList.get(0)) && (fourEndTime > endList.get(0));
                                    boolean overlap1= ((fourStartTime < startList.get(1)) && (fourEndTime < startList.get(1))) || (fourStartTime > endList.get(1)) && (fourEndTime > endList.get(1));
                                    boolean overlap2= ((fourStartTime < startList.get(2)) && (fourEndTime < startList.get(2))) || (fourStartTime > endList.get(2)) && (fourEndTime > endList.get(2));
                                    boverlap = overlap0r && overlap1 && overlap2;
                                    break;
                            }

                        }
                        break;
                }
                if (!boverlap) {
                    return TIME_CAN_NOT_OVERLAP;
                }
            }

        }
        // Reaching this point means every enabled period is well ordered and apart from the
        // others.
        return 0;
    }

    /**
     * Shows a 24-hour time dialog. On OK, the picked time goes to the label named by fromDate and
     * into the matching rule field of the day on screen, and fromDate is reset to -1. Cancel
     * closes the dialog without writing anything.
     */
    private void showTimePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this );
        final View view = View.inflate(this, R.layout.include_alarm_record_mode_timer_picker, null);
        final TimePicker timePicker = ((TimePicker) view.findViewById(R.id.time_picker));
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());

        timePicker.setIs24HourView(true);
        // Blocking focus for the picker's children keeps the keyboard from opening on its number
        // fields, so values are changed by scrolling.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setView(view);
        builder.setTitle(getResources().getString(R.string.am_record_mode_chose_time));

        builder.setPositiveButton(getResources().getString(R.string.am_public_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Hour and minute are padded to two digits for the label and also turned into
                // seconds after midnight for the rule. Example: 07:05 gives the text 07:05 and
                // 7*3600+5*60 = 25500.
                int chooseHour = timePicker.getCurrentHour();
                int chooseMinute = timePicker.getCurrentMinute();

                String hour = timePicker.getCurrentHour().toString();
                String minute = timePicker.getCurrentMinute().toString();
                if(chooseHour<10){
                    hour="0"+chooseHour;
                }
                if(chooseMinute<10){
                    minute="0"+minute;
                }
                int time=chooseHour*3600+chooseMinute*60;
                String rongqi1=hour+":"+minute;

                // The label is written first, then the rule. The numeric cases match the ONE_START
                // to FOUR_END codes, with the tens digit minus one as the rule index, so 32 writes
                // rule 2's end.
                setRecordModeDate(fromDate,rongqi1);
                switch (fromDate){
                    case 11:
                        task_schedule[currentWeek].getRec_rule()[0].setStart_time(time);
                        break;
                    case 12:
                        task_schedule[currentWeek].getRec_rule()[0].setEnd_time(time);
                        break;
                    case 21:
                        task_schedule[currentWeek].getRec_rule()[1].setStart_time(time);
                        break;
                    case 22:
                        task_schedule[currentWeek].getRec_rule()[1].setEnd_time(time);
                        break;
                    case 31:
                        task_schedule[currentWeek].getRec_rule()[2].setStart_time(time);
                        break;

                    case 32:
                        task_schedule[currentWeek].getRec_rule()[2].setEnd_time(time);
                        break;

                    case 41:
                        task_schedule[currentWeek].getRec_rule()[3].setStart_time(time);
                        break;

                    case 42:
                        task_schedule[currentWeek].getRec_rule()[3].setEnd_time(time);
                        break;

                }
                fromDate = -1;
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.am_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Writes text into the label picked by a ONE_START to FOUR_END code. A null text is logged and
     * ignored, and an unknown code changes nothing.
     */
    public void setRecordModeDate(int from, String date){
        if(date == null){
            L.e("date == null");
            return;
        }
        switch (from){
            case ONE_START:
                txtAlarmConfigrationDateOneChoseStart.setText(date);
                break;
            case ONE_END:
                txtAlarmConfigrationDateOneChoseEnd.setText(date);
                break;
            case TWO_START:
                txtAlarmConfigrationDateTwoChoseStart.setText(date);
                break;
            case TWO_END:
                txtAlarmConfigrationDateTwoChoseEnd.setText(date);
                break;
            case THREE_START:
                txtAlarmConfigrationDateThreeChoseStart.setText(date);
                break;
            case THREE_END:
                txtAlarmConfigrationDateThreeChoseEnd.setText(date);
                break;

            case FOUR_START:
                txtAlarmConfigrationDateFourChoseStart.setText(date);
                break;
            case FOUR_END:
                txtAlarmConfigrationDateFourChoseEnd.setText(date);
                break;


            default:
                break;
        }
    }

    /**
     * Results are told apart by resultCode alone, not requestCode: day codes 11 to 17, storage
     * time 20, copy-to 30, and RESULT_OK from the defense area screen. A null data intent, as when
     * a screen closes without setting a result, is logged and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            L.e("data == null");
            return;
        }
        String weekSelect=null;
        switch (resultCode) {
            // A picked day loads that day's periods by index, so Monday's 11 becomes 0, and the
            // returned day name replaces the day label further down.
            case SELECT_WEEK_MONDAY:
                weekSelect = data.getStringExtra("Week");
                setAllModeDate(0);
                break;
            case SELECT_WEEK_TUESDAY:
                weekSelect = data.getStringExtra("Week");
                setAllModeDate(1);
                break;
            case SELECT_WEEK_WEDNESDAY:
                weekSelect = data.getStringExtra("Week");
                setAllModeDate(2);
                break;
            case SELECT_WEEK_THURSDAY:
                weekSelect = data.getStringExtra("Week");
                setAllModeDate(3);
                break;
            case SELECT_WEEK_FRIDAY:
                weekSelect = data.getStringExtra("Week");
                setAllModeDate(4);
                break;
            case SELECT_WEEK_SATURDAY:
                weekSelect = data.getStringExtra("Week");
                setAllModeDate(5);
                break;
            case SELECT_WEEK_SUNDAY:
                weekSelect = data.getStringExtra("Week");
                setAllModeDate(6);
                break;
            case STRAGE_TIME:
                data.getIntExtra("StrageTime", 1);
                break;
            case COPY_TO_SAVE:

                // The index list drives the copy through setCopyToNum; if either list is missing,
                // handling ends here.
                List<String> copyTo = data.getStringArrayListExtra("CopyTo");
                ArrayList<Integer> copyToNum = data.getIntegerArrayListExtra("CopyToNum");
                if (copyTo == null || copyToNum == null) {
                    LogUtils.e("copyToList == null || copyToNumList == null");
                    return;
                }

                String s = "";
                for (int i = 0; i < copyTo.size(); i++) {
                    s += copyTo.get(i);
                }
                setCopyToNum(copyToNum);
                break;
            case RESULT_OK:
            {
                // The defense area screen returns the whole configuration. It replaces the one
                // held here, and task_schedule becomes its time record, so the days match what
                // that screen saved.
                Bundle bundle = data.getExtras();
                if(bundle == null) {
                    return;
                }
                smartAlarmEnable = (SmartAlarmEnable)data.getSerializableExtra("smartAlarmEnable");
                if(smartAlarmEnable == null){
                    return;
                }
                task_schedule = smartAlarmEnable.getTime_record();
            }
            break;
            default:
                break;
        }

        // Only the day codes set weekSelect, so other results leave the day label as it is.
        if (weekSelect != null) txtAlarmConfigrationWeek.setText(weekSelect);
    }

    public void setCopyToNum(List<Integer> num) {
        // Without a configuration there is no time record to copy into, so nothing happens.
        if(smartAlarmEnable==null)return;
        for (int i = 0; i < num.size(); i++) {
            int index=num.get(i);
            // Stores a separate copy of the current day's TaskSchedule in every target day, so
            // later edits stay on one day. Each index must fall inside time_record, and currentWeek
            // must already be set.
            if(index==currentWeek)continue;
            smartAlarmEnable.getTime_record()[index]=copySchedule(task_schedule[currentWeek]);
        }

    }

    /**
     * Deep copies a day by writing it to an in-memory byte stream and reading it back, which needs
     * TaskSchedule and the rules inside it to be serializable. If either step fails, the error is
     * logged and the original object is returned, so that target day would share it with the
     * source day.
     */
    private TaskSchedule copySchedule(TaskSchedule src) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(src);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (TaskSchedule) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.e(e);
            return src;
        }
    }

    @Override
    public void updateSmartAlarmEnable(SmartAlarmEnable smartAlarmEnable) {
        // A null configuration from the presenter is logged, and the previous one stays.
        if(smartAlarmEnable == null){
            L.e("smartAlarmEnable == null");
            return;
        }
        this.smartAlarmEnable = smartAlarmEnable;
        // A sound list that arrived earlier is matched again against the saved sound number.
        if(soundList != null && !soundList.isEmpty()) setAlertSoundList(soundList);
        // Without a time record the sound selection is still refreshed, but the days, switches and
        // slider keep their current state.
        if(smartAlarmEnable.getTime_record() == null){
            return;
        }

        TaskSchedule[] taskScheduleList = new TaskSchedule[7];
        for (int i = 0; i < smartAlarmEnable.getTime_record().length; i++) {
            taskScheduleList[i] = smartAlarmEnable.getTime_record()[i];
        }

        // After loading, the first day in the list is shown and selected, so currentWeek becomes 0
        // and the period switches can act.
        String[] weeks = getResources().getStringArray(R.array.am_cloud_record_strategy_array);
        txtAlarmConfigrationWeek.setText(weeks[0]);
        setAllModeDate(0);
        // The switches and slider are filled from the configuration last.
        setAlarmEnable();



    }

    /**
     * The presenter's confirmed state sets the switch and enable together. The panels were already
     * shown or hidden when the row was tapped.
     */
    @Override
    public void setChannelEnableSuccess(boolean enable) {
        stOpenState.setChecked(enable);
        this.enable = enable?1:0;

    }

    @Override
    public void setChannelEnableFailure(int fillType, int errNO) {
        // Rolls enable and both panels back to the switch, which the tap left unchanged. It then
        // names the failed alarm kind with the device error number, for example the text followed
        // by (5) for error 5. Other fillType values show no message.
        enable = stOpenState.isChecked() ? 1 : 0;
        llAlarmSetSave.setVisibility(stOpenState.isChecked() ? View.VISIBLE : View.GONE);
        scrollAlarmSet.setVisibility(stOpenState.isChecked() ? View.VISIBLE : View.GONE);
        // 1:motion, 2:video loss, 3:shelter, 4:smart analysis
        if (fillType == 1) {
            ToastUtils.showShort( getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail) + "(" + errNO + ")");
        } else if (fillType == 2){
            ToastUtils.showShort(getString(R.string.am_remote_setting_alarm_configuation_setlosealarmfail) +  "(" + errNO + ")");
        } else if (fillType == 3){
            ToastUtils.showShort(getString(R.string.am_remote_setting_alarm_configuation_setshelteralarmfai) +  "(" + errNO + ")");
        } else if (fillType == 4) {
            ToastUtils.showShort(getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(" + errNO + ")");
        }
    }

    @Override
    public void gotoBack() {
        onClickBack();
    }

    @Override
    public void updateRecordVisible(int visble) {
        // The presenter passes a View visibility constant, which is applied as is to the record
        // row.
        llRecord.setVisibility(visble);
    }

    @Override
    public void updateLinkageCaptureVisiblity(int visible) {
        ll_linkage_capture.setVisibility(visible);
    }

    @Override
    public void setFollowVisible(boolean visible) {
        ll_follow.setVisibility(visible?View.VISIBLE:View.GONE);
        // Listeners are attached only when the row is shown. The debounced row tap toggles the
        // switch, and each change writes alert_follow into the configuration at once when one is
        // loaded; saving also reads the switch.
        if(visible){
            ll_follow.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {

                @Override
                public void onDebouncingClick(View v) {
                    mSt_follow.toggle(true);
                }
            });
            mSt_follow.setOnCheckedChangeListener(new AssSwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(AssSwitchButton buttonView, boolean isChecked) {
                    if(smartAlarmEnable!=null)smartAlarmEnable.setAlert_follow(isChecked?1:0);
                }
            });
        }
    }

    @Override
    public void showDefenseAreaView(boolean flag) {
        llAlarmDefenseArea.setVisibility(flag?View.VISIBLE:View.GONE);
    }

    /**
     * Needs smartAlarmEnable to be loaded. Only the value 1 turns a switch on, and the sound list
     * is shown only when the warning tone is on, matching the tone row's own toggle. The
     * sensitivity goes to the slider, which keeps it within its own range.
     */
    private void setAlarmEnable() {
        stLinkageCapture.setChecked(smartAlarmEnable.getAlert_capture()==1);
        stLinkageRecord.setChecked(smartAlarmEnable.getAlert_record()==1);
        stLinkageWarningTone.setChecked(smartAlarmEnable.getSound_enable()==1);
        mSt_follow.setChecked(smartAlarmEnable.getAlert_follow()==1);
        seekbarSensitivity.setProgress(smartAlarmEnable.getAlert_sensitive());
        if(smartAlarmEnable.getSound_enable()==1){
            rv.setVisibility(View.VISIBLE);
        }else {
            rv.setVisibility(View.GONE);
        }
    }

    public void setAllModeDate(int week){
        // Does nothing without a configuration, leaving currentWeek unchanged. Otherwise it needs
        // a time record with an entry for week, and four rules in that entry.
        if(smartAlarmEnable==null)return;
        currentWeek=week;
        // task_schedule[week] now holds the TaskSchedule object read from the configuration, so
        // period toggles and picked times are made on it directly.
        task_schedule[currentWeek]=smartAlarmEnable.getTime_record()[currentWeek];
        // Only enable 1 turns a period's switch on. The times are shown even for a disabled
        // period.
        if (task_schedule[currentWeek].getRec_rule()[0].getEnable()==1) {
            stConfigrationDateOneChoseEndEnable.setChecked(true);
        }else {
            stConfigrationDateOneChoseEndEnable.setChecked(false);
        }

        String oneStart = timeChange(task_schedule[currentWeek].getRec_rule()[0].getStart_time());
        txtAlarmConfigrationDateOneChoseStart.setText(oneStart);
        String oneEnd = timeChange(task_schedule[currentWeek].getRec_rule()[0].getEnd_time());
        txtAlarmConfigrationDateOneChoseEnd.setText(oneEnd);


        if (task_schedule[currentWeek].getRec_rule()[1].getEnable()==1) {
            stConfigrationDateTwoChoseEndEnable.setChecked(true);
        }else {
            stConfigrationDateTwoChoseEndEnable.setChecked(false);
        }
        String twoStart = timeChange(task_schedule[currentWeek].getRec_rule()[1].getStart_time());
        txtAlarmConfigrationDateTwoChoseStart.setText(twoStart);
        String twoEnd = timeChange(task_schedule[currentWeek].getRec_rule()[1].getEnd_time());
        txtAlarmConfigrationDateTwoChoseEnd.setText(twoEnd);

        if (task_schedule[currentWeek].getRec_rule()[2].getEnable()==1) {
            stConfigrationDateThreeChoseEndEnable.setChecked(true);
        }else {
            stConfigrationDateThreeChoseEndEnable.setChecked(false);
        }
        String threeStart = timeChange(task_schedule[currentWeek].getRec_rule()[2].getStart_time());
        txtAlarmConfigrationDateThreeChoseStart.setText(threeStart);
        String threeEnd = timeChange(task_schedule[currentWeek].getRec_rule()[2].getEnd_time());
        txtAlarmConfigrationDateThreeChoseEnd.setText(threeEnd);

        if (task_schedule[currentWeek].getRec_rule()[3].getEnable()==1) {
            stConfigrationDateFourChoseEndEnable.setChecked(true);
        }else {
            stConfigrationDateFourChoseEndEnable.setChecked(false);
        }
        String fourStart = timeChange(task_schedule[currentWeek].getRec_rule()[3].getStart_time());
        txtAlarmConfigrationDateFourChoseStart.setText(fourStart);
        String fourEnd = timeChange(task_schedule[currentWeek].getRec_rule()[3].getEnd_time());
        txtAlarmConfigrationDateFourChoseEnd.setText(fourEnd);

    }

    public String timeChange(int time) {
        String Hour;
        String minute;
        // Turns seconds after midnight into HH:mm by adding them to today's midnight through
        // Calendar and reading back the hour and minute. Example: 29100 gives 08:05, 0 gives
        // 00:00, and 90000 rolls into the next day as 01:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        long x = calendar.getTimeInMillis() / 1000;
        long sunTime=(x+ (long)time)*1000;
        calendar.setTimeInMillis(sunTime);
        int chooseHour = calendar.get(Calendar.HOUR_OF_DAY);
        int chooseMinute = calendar.get(Calendar.MINUTE);
        Hour=""+chooseHour;
        minute=""+chooseMinute;
        // Single-digit hours and minutes get a leading zero, so 5 hours 7 minutes reads 05:07.
        if(chooseHour<10){
            Hour="0"+Hour;
        }
        if(chooseMinute<10){
            minute="0"+minute;
        }
        String rongqi=Hour+":"+minute;
        return rongqi;
    }


    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the result through onClickBack, and the event still goes on to the
        // base handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows the raw progress number, whether the change came from the user or from
        // setProgress.
        txtSensitivity.setText(String.valueOf(progress));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Called by the sound adapter when an entry is picked. The choice is kept until the save or
     * the defense area screen reads its id.
     */
    @Override
    public void onItemSpeech(Speech data) {
        speech=data;
    }
}
