/*
 * Plays back recorded video from an EZVIZ camera for a day the user picks, inside a host
 * EzvizActivity that supplies the device serial, camera number, type and verify code. When the
 * fragment first becomes visible, GetEZDeviceInfosTask looks up the device and keeps its first
 * camera. It then starts QueryPlayBackLocalListAsyncTask, which lists that day's record files into
 * the grid and creates a fresh EZPlayer bound to the SurfaceView and to mEZVideoHandler. Tapping a
 * file starts playback, and the player's messages come back through EZRealPlayHandler; one of them
 * runs handleFirstFrame, which starts a one-second timer that drives the seek bar and elapsed-time
 * label. Choosing another date, hiding the fragment or destroying the surface stops playback and
 * resets this state.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.tools.common.HikAsyncTask;
import com.tools.dimen.DimenUtils;
import com.tools.utils.DateUtils;
import com.tools.utils.LogUtil;
import com.tools.utils.PopUtils;
import com.tools.widgets.GridSpacingItemDecoration;
import com.tools.widgets.LordingProgressBar;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CheckTextButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * DESC：回放(录像)
 */
public class EZVideotapeFragment extends BaseFragment implements SurfaceHolder.Callback {

    private static final String TAG = EZVideotapeFragment.class.getSimpleName();
    @BindView(R.id.rlayt_ezvideotape_play_container)
    RelativeLayout rlaytPlayContainer;
    @BindView(R.id.llayt_ezvideotape_root)
    LinearLayout llaytRoot;
    @BindView(R.id.sv_ezvideotape_play)
    SurfaceView svPlay;
    @BindView(R.id.pb_ezvideotape_loading)
    ProgressBar pbLoading;
    @BindView(R.id.ibtn_ezvideotape_play)
    ImageButton ibtnPlay;
    @BindView(R.id.tv_videotape_speed_time)
    TextView tvSpeedTime;
    @BindView(R.id.tv_videotape_total_time)
    TextView tvTotalTime;
    /**
     * Progress is read throughout as thousandths of the selected record file's length: the stop
     * handler treats 1000 as the end and every time conversion divides by 1000.
     */
    @BindView(R.id.sbar_videotape_duration)
    AppCompatSeekBar sbarDuarion;
    @BindView(R.id.ibtn_ezvideotape_sound)
    ImageButton ibtnSound;
    @BindView(R.id.btn_ezvideotape_quality)
    Button btnQuality;
    @BindView(R.id.ctbtn_ezvideotape_full_screen)
    CheckTextButton ctbtnFullScreen;
    @BindView(R.id.tv_ezvideotape_select_date)
    TextView tvSelectDate;
    @BindView(R.id.llayt_ezvideotape_select_date)
    LinearLayout llaytSelectDate;
    @BindView(R.id.llayt_videotape_control)
    LinearLayout llaytControl;
    @BindView(R.id.rv_ezvideotape_list)
    RecyclerView rvList;

    /**
     * Shared SDK instance from MyApplication; it creates and releases every EZPlayer this fragment
     * uses.
     */
    private EZOpenSDK mEZOpenSDK;
    /**
     * Holds the persisted sound on/off flag that the sound button toggles and handleFirstFrame
     * reapplies to each new playback.
     */
    private LocalInfo mLocalInfo;
    private LordingProgressBar mLordingProgressBar;
    /**
     * At most one player exists at a time, because initEZPlayer releases the previous one before
     * creating the next.
     */
    private EZPlayer mEZPlayer;
    private SurfaceHolder mRealPlaySurHolder;
    private CommonAdapter<EZDeviceRecordFile> mRecordFileAdapter;
    private QueryPlayBackLocalListAsyncTask mQueryPlayBackLocalListAsyncTask;
    private GetEZDeviceInfosTask mGetEZDeviceInfosTask;
    /**
     * Day whose recordings are listed; searchLocalFile turns it into a 00:00:00 to 23:59:59 search
     * window.
     */
    private Calendar mDayCalendar;
    /**
     * First camera of the looked-up device; searchLocalFile returns null when it is missing and
     * mEZType is 0.
     */
    private EZCameraInfo mEZCameraInfo;
    /**
     * File currently loaded in the player; null means nothing has been picked, which keeps the
     * control bar hidden.
     */
    private EZDeviceRecordFile mCurrentRecordFile;
    private Handler mEZVideoHandler;
    private List<EZDeviceRecordFile> mRecordFiles;
    /**
     * 0 means the camera number comes from mEZCameraInfo; any other value uses mEZCameraNo from
     * the activity.
     */
    private int mEZType;
    private int mEZCameraNo;
    private String mEZDeviceSerial;
    private String mEZVerifyCode;
    private Timer mUpdateTimer;
    private TimerTask mUpdateTimerTask;
    /**
     * Elapsed seconds shown in tvSpeedTime; the seek bar sets it directly and each timer tick adds
     * one.
     */
    private int mEZBackPlaySecond;
    /**
     * True while playback is running; it decides whether the play button pauses or resumes and
     * which icon it shows.
     */
    private boolean isNoPause;
    /**
     * Grid position drawn in the theme colour; -1 highlights no row.
     */
    private int mPosition = -1;
    /**
     * Current zoom of the SurfaceView, kept between 1.0 and 3.0 by setPlayScaleUI and used as the
     * start of each scale animation.
     */
    private float mPlayScale = 1.0f;// 缩放比例
    /**
     * Finger distance in pixels when the second pointer went down; each later two-finger move is
     * compared with it.
     */
    double nLenStart;
    double nLenEnd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is an EzvizActivity, so this fragment
        // can only live in that activity.
        EzvizActivity ezvizActivity = (EzvizActivity) activity;
        mDayCalendar = Calendar.getInstance();
        mEZOpenSDK = MyApplication.getOpenSDK();
        mLocalInfo = LocalInfo.getInstance();
        mEZType = ezvizActivity.getEZType();
        mEZCameraNo = ezvizActivity.getEZCameraNo();
        mEZDeviceSerial = ezvizActivity.getEZDeviceSerial();
        mEZVerifyCode = ezvizActivity.getEZVerifyCode();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ezvideotape;
    }

    @Override
    protected void onFirstUserVisible() {
        // Keeps the display awake while recordings play.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (svPlay != null) {
            mRealPlaySurHolder = svPlay.getHolder();
        }
        mRecordFiles = new ArrayList<>();
        // A Handler built this way uses the Looper of the thread that creates it, so player and
        // timer messages are handled on that thread, where the views may be touched.
        mEZVideoHandler = new Handler(new EZRealPlayHandler());
        mLordingProgressBar = new LordingProgressBar(getContext());
        if (mDayCalendar != null && tvSelectDate != null) {
            tvSelectDate.setText(DateUtils.calendar2DayStr(mDayCalendar));
        }
        // The control bar stays hidden until a record file is chosen, because its times are
        // computed from mCurrentRecordFile.
        if (mCurrentRecordFile == null) {
            llaytControl.setVisibility(View.GONE);
        }
        sbarDuarion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCurrentRecordFile != null) {
                    long startTime = mCurrentRecordFile.getStartTime().getTimeInMillis();
                    long stopTime = mCurrentRecordFile.getStopTime().getTimeInMillis();
                    long duration = stopTime - startTime;
                    // Converts per-mille progress to seconds: for a 600000 ms file at progress
                    // 500, 500 * 600000 / 1000 = 300000 ms, then / 1000 = 300 s, shown as "05:00".
                    mEZBackPlaySecond = (int) (progress * duration / 1000) / 1000;
                    String uiTime = convToUIDuration(mEZBackPlaySecond);
                    tvSpeedTime.setText(uiTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekBarProgress = seekBar.getProgress();
                // Dragging to the very end is routed to handlePlaySegmentOver instead of seeking.
                if (seekBarProgress == 1000) {
                    handlePlaySegmentOver();
                } else {
                    if (mCurrentRecordFile != null) {
                        long startTime = mCurrentRecordFile.getStartTime().getTimeInMillis();
                        long stopTime = mCurrentRecordFile.getStopTime().getTimeInMillis();
                        // duration here is in seconds, so progress * duration gives milliseconds:
                        // a 600 s file at progress 500 seeks to startTime + 300000 ms, matching
                        // getTimeBarSeekTime.
                        long duration = (stopTime - startTime) / 1000;
                        long trackTime = startTime + seekBarProgress * duration;
                        if (mEZPlayer != null) {
                            // The loading spinner stays up until the player posts the message that
                            // runs handleFirstFrame.
                            if (pbLoading != null && pbLoading.getVisibility() == View.GONE) {
                                pbLoading.setVisibility(View.VISIBLE);
                            }
                            Calendar seekTime = Calendar.getInstance();
                            seekTime.setTime(new Date(trackTime));
                            mEZPlayer.seekPlayback(seekTime);
                        }
                    }
                }
            }
        });

        // Must run after mRecordFiles is created above, because the adapter is built over that
        // list.
        initEZRecordRv();

        if (mGetEZDeviceInfosTask != null) {
            mGetEZDeviceInfosTask = null;
        }
        // Starts the chain device lookup, then record search, then player creation; nothing can
        // play until it completes.
        mGetEZDeviceInfosTask = new GetEZDeviceInfosTask();
        mGetEZDeviceInfosTask.execute();
    }

    @Override
    protected void onUserVisible() {
        // Each return to visibility repeats the device lookup, which reloads the day's list and
        // recreates the player.
        if (mCurrentRecordFile == null) {
            llaytControl.setVisibility(View.GONE);
        }
        if (mGetEZDeviceInfosTask != null) {
            mGetEZDeviceInfosTask = null;
        }
        mGetEZDeviceInfosTask = new GetEZDeviceInfosTask();
        mGetEZDeviceInfosTask.execute();
    }

    @Override
    protected void onUserInvisible() {
        // Leaving the tab stops playback and resets position, timer, seek bar and play icon, so
        // coming back starts from an empty selection.
        if (mEZPlayer != null) {
            mEZPlayer.stopPlayback();
            mEZPlayer.setSurfaceHold(null);
        }

        mPosition = -1;
        isNoPause = false;
        mEZBackPlaySecond = 0;
        stopUpdateTimer();
        mEZBackPlaySecond = 0;
        mCurrentRecordFile = null;
        sbarDuarion.setProgress(0);
        tvSpeedTime.setText(convToUIDuration(0));
        ibtnPlay.setBackgroundResource(R.drawable.play_play_selector);

        // Cancelling both tasks keeps their onPostExecute from refilling the list or creating a
        // player while the fragment is hidden.
        if (mGetEZDeviceInfosTask != null) {
            mGetEZDeviceInfosTask.cancel(true);
            mGetEZDeviceInfosTask = null;
        }

        if (mQueryPlayBackLocalListAsyncTask != null) {
            mQueryPlayBackLocalListAsyncTask.cancel(true);
            mQueryPlayBackLocalListAsyncTask = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Reattaches the existing player to the new surface, for example after the view is
        // recreated.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mRealPlaySurHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The player is stopped and detached before the surface goes away, and the record search
        // is cancelled so it can't create a player bound to the destroyed holder.
        if (mEZPlayer != null) {
            mEZPlayer.stopPlayback();
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySurHolder = null;

        mEZBackPlaySecond = 0;
        if (mGetEZDeviceInfosTask != null) {
            mGetEZDeviceInfosTask = null;
        }
        if (mQueryPlayBackLocalListAsyncTask != null) {
            mQueryPlayBackLocalListAsyncTask.cancel(true);
            mQueryPlayBackLocalListAsyncTask = null;
        }
    }

    @OnClick({R.id.ibtn_ezvideotape_play, R.id.llayt_ezvideotape_select_date, R.id.ctbtn_ezvideotape_full_screen, R.id.ibtn_ezvideotape_sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_ezvideotape_play:
                if (mEZPlayer != null) {
                    // With nothing picked yet, the play button falls back to the first file of the
                    // day.
                    if (mCurrentRecordFile == null && mRecordFiles != null && mRecordFiles.size() > 0) {
                        mCurrentRecordFile = mRecordFiles.get(0);
                    }
                    // Pausing also stops the update timer so the seek bar and elapsed counter
                    // freeze.
                    if (isNoPause) {
                        isNoPause = false;
                        ibtnPlay.setBackgroundResource(R.drawable.play_play_selector);
                        mEZPlayer.pausePlayback();
                        stopUpdateTimer();
                    } else {
                        isNoPause = true;
                        ibtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
                        // Resume position comes from the player's OSD time when it reports one,
                        // otherwise from the seek bar position; seekTime is null only when no file
                        // is selected, and then nothing is sent to the player.
                        Calendar seekTime = getTimeBarSeekTime();
                        Calendar osdTime = mEZPlayer.getOSDTime();
                        Calendar startTime = Calendar.getInstance();
                        if (seekTime != null) {
                            long playTime;
                            if (osdTime != null) {
                                playTime = osdTime.getTimeInMillis();
                            } else {
                                playTime = seekTime.getTimeInMillis();
                            }
                            startTime.setTimeInMillis(playTime);

                            if (mCurrentRecordFile != null) {
                                // The update timer is not restarted in this branch;
                                // startUpdateTimer is called only from handleFirstFrame.
                                mEZPlayer.seekPlayback(startTime);
                            }
                        }
                    }
                }
                break;
            case R.id.ibtn_ezvideotape_sound:
                // The flag in LocalInfo changes only when a player exists, so the setting and the
                // player's sound stay in step.
                if (mLocalInfo.isSoundOpen()) {
                    if (mEZPlayer != null) {
                        mLocalInfo.setSoundOpen(false);
                        mEZPlayer.closeSound();
                        ibtnSound.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_off_selector);
                    }
                } else {
                    if (mEZPlayer != null) {
                        mLocalInfo.setSoundOpen(true);
                        mEZPlayer.openSound();
                        ibtnSound.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_selector);
                    }
                }
                break;
            case R.id.ctbtn_ezvideotape_full_screen:
                Activity ac = getActivity();
                if (ac != null)
                {
                    // The activity's full-screen flag decides the direction: portrait with tabs
                    // and a 250 dp container, or landscape with tabs hidden and a container
                    // filling the parent.
                    boolean isfullscreen = ((EzvizActivity) ac).ISFULLSCREEN();
                    if (isfullscreen)
                    {
                        ((EzvizActivity) ac).setTabShow(true);
                        ui.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = DimenUtils.dp2px(ui, 250);
                        rlaytPlayContainer.setLayoutParams(lp);
                    }
                    else
                    {
                        ((EzvizActivity) ac).setTabShow(false);
                        ui.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        rlaytPlayContainer.setLayoutParams(lp);
                    }
                }
                break;
            case R.id.llayt_ezvideotape_select_date:
                // Disabled while the date picker is open; the onSelected callback enables it
                // again.
                llaytSelectDate.setEnabled(false);
                PopUtils.DateSelectedCallback selectedCallback = new PopUtils.DateSelectedCallback() {
                    @Override
                    public void onSelected(String result) {
                        llaytSelectDate.setEnabled(true);
                        tvSelectDate.setText(result);
                        // The picker result is parsed with the pattern yyyy-MM-dd.
                        mDayCalendar = DateUtils.dateStr2Calendar(result, "yyyy-MM-dd");
                        // A new date invalidates the current file, so playback and progress state
                        // are reset the same way as when the tab is hidden.
                        if (mEZPlayer != null) {
                            mEZPlayer.stopPlayback();
                            mEZPlayer.setSurfaceHold(null);
                        }

                        mPosition = -1;
                        isNoPause = false;
                        mEZBackPlaySecond = 0;
                        stopUpdateTimer();
                        mEZBackPlaySecond = 0;
                        mCurrentRecordFile = null;
                        sbarDuarion.setProgress(0);
                        tvSpeedTime.setText(convToUIDuration(0));
                        ibtnPlay.setBackgroundResource(R.drawable.play_play_selector);

                        if (mQueryPlayBackLocalListAsyncTask != null) {
                            mQueryPlayBackLocalListAsyncTask = null;
                        }
                        // Only the record list is searched again; the device lookup and
                        // mEZCameraInfo from earlier are reused.
                        mQueryPlayBackLocalListAsyncTask = new QueryPlayBackLocalListAsyncTask();
                        mQueryPlayBackLocalListAsyncTask.execute();
                    }
                };
                PopUtils.showBottomPop(llaytRoot, getContext(), selectedCallback);
                break;
        }
    }

    /**
     * Applies the same two container sizes as the full-screen button: filling the parent when
     * true, 250 dp high otherwise.
     */
    public void setViedoSize( boolean isfull )
    {
        if ( isfull )
        {
            ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlaytPlayContainer.setLayoutParams(lp);
        }
        else
        {
            ViewGroup.LayoutParams lp = rlaytPlayContainer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DimenUtils.dp2px(ui, 250) ;
            rlaytPlayContainer.setLayoutParams(lp);
        }
    }

    /**
     * 功能：初始化录像列表Rv
     */
    private void initEZRecordRv() {
        // The adapter is built over mRecordFiles, which the query task refills before calling
        // notifyDataSetChanged.
        mRecordFileAdapter = new CommonAdapter<EZDeviceRecordFile>(getContext(), R.layout.item_ezvideotape_record, mRecordFiles) {
            @Override
            protected void convert(ViewHolder holder, EZDeviceRecordFile file, int position) {
                // Each cell shows the file's start time as HH:mm; the variable named second holds
                // the MINUTE field, and both are zero-padded, so 9 h 5 min becomes "09:05".
                String hour = String.valueOf(file.getStartTime().get(Calendar.HOUR_OF_DAY));
                String second = String.valueOf(file.getStartTime().get(Calendar.MINUTE));
                if (Integer.valueOf(Integer.parseInt(hour)) < 10) {
                    hour = "0" + hour;
                }
                if (Integer.valueOf(Integer.parseInt(second)) < 10) {
                    second = "0" + second;
                }
                holder.setText(R.id.tv_item_ezvideotape_duration, hour + ":" + second);
                // Only the row at mPosition gets the theme colour, so a full rebind after a click
                // moves the highlight.
                if (position == mPosition) {
                    holder.setTextColorRes(R.id.tv_item_ezvideotape_duration, R.color.colorTheme);
                } else {
                    holder.setTextColorRes(R.id.tv_item_ezvideotape_duration, R.color.colorWhite);
                }
            }
        };
        mRecordFileAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mPosition = position;
                // mPosition and mCurrentRecordFile are set together so the highlight and the
                // playing file match.
                mCurrentRecordFile = mRecordFiles.get(position);
                if (pbLoading != null && pbLoading.getVisibility() == View.GONE) {
                    pbLoading.setVisibility(View.VISIBLE);
                }
                if (mCurrentRecordFile != null) {
                    llaytControl.setVisibility(View.VISIBLE);
                    mRecordFileAdapter.notifyDataSetChanged();
                }
                // Playback restarts from the file's beginning, so the elapsed counter is reset;
                // the thread handling the click is blocked for 500 ms between stopping and
                // starting.
                if (mEZPlayer != null) {
                    mEZBackPlaySecond = 0;
                    mEZPlayer.stopPlayback();
                    SystemClock.sleep(500);
                    mEZPlayer.startPlayback(mCurrentRecordFile);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        if (rvList != null) {
            // Three-column grid with 16 spacing between cells.
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
            rvList.addItemDecoration(new GridSpacingItemDecoration(3, 16, false));
            rvList.setHasFixedSize(true);
            rvList.setAdapter(mRecordFileAdapter);
        }
    }

    /**
     * 功能：初始化EZPlayer
     */
    private void initEZPlayer() {
        // Does nothing until the device lookup has set mEZCameraInfo; otherwise the old player is
        // released and a new one is created for the current camera.
        if (mEZCameraInfo != null) {
            if (mEZPlayer != null) {
                mEZOpenSDK.releasePlayer(mEZPlayer);
            }
            if (mEZType == 0) {
                mEZPlayer = mEZOpenSDK.createPlayer(mEZCameraInfo.getDeviceSerial(), mEZCameraInfo.getCameraNo());
            } else {
                mEZPlayer = mEZOpenSDK.createPlayer(mEZCameraInfo.getDeviceSerial(), mEZCameraNo);
            }
            mEZPlayer.setPlayVerifyCode(mEZVerifyCode);
            mEZPlayer.setHandler(mEZVideoHandler);
            // Expects mRealPlaySurHolder to be set, as onFirstUserVisible does, and registers this
            // fragment so surface create and destroy events reattach or detach the player.
            mEZPlayer.setSurfaceHold(mRealPlaySurHolder);
            mRealPlaySurHolder.addCallback(this);
        }
    }

    /**
     * 功能：发送消息Handler
     *
     * @param message 消息
     * @param arg1    参数
     * @param arg2    参数
     */
    private void sendMessage(int message, int arg1, int arg2) {
        // Called from the Timer thread; the message is delivered on the Handler's thread, and
        // nothing is sent before the Handler exists.
        if (mEZVideoHandler != null) {
            Message msg = mEZVideoHandler.obtainMessage();
            msg.what = message;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            mEZVideoHandler.sendMessage(msg);
        }
    }

    /**
     * 功能：根据进度条位置计算录像中的跳转时间
     */
    private Calendar getTimeBarSeekTime() {
        // Returns null when no file is selected; for a file starting at T with 600000 ms length
        // and progress 250, the result is T + 150000 ms.
        Calendar calendar = null;
        if (mCurrentRecordFile != null) {
            long startTime = mCurrentRecordFile.getStartTime().getTimeInMillis();
            long stopTime = mCurrentRecordFile.getStopTime().getTimeInMillis();
            int progress = sbarDuarion.getProgress();
            // progress is an int but stopTime - startTime is a long, so the product is computed in
            // long arithmetic.
            long seekTime = progress * (stopTime - startTime) / 1000 + startTime;
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(seekTime);
        }
        return calendar;
    }

    /**
     * 功能：更新播放progress
     */
    private void updateSeekTime() {
        // Dereferences mEZPlayer and mCurrentRecordFile without checks, so it relies on the timer
        // running only while a file is selected; every path here that clears mCurrentRecordFile
        // stops the timer first.
        Calendar osdTime = mEZPlayer.getOSDTime();
        if (osdTime != null) {
            long osdTimeValue = osdTime.getTimeInMillis();
            long startTimeValue = mCurrentRecordFile.getStartTime().getTimeInMillis();
            long stopTimeValue = mCurrentRecordFile.getStopTime().getTimeInMillis();
            // Maps OSD time to per-mille progress: 150000 ms into a 600000 ms file gives 150000 *
            // 1000 / 600000 = 250.
            double currentTime = (double) ((osdTimeValue - startTimeValue) * 1000) / (stopTimeValue - startTimeValue);
            int seekBarProgress = (int) currentTime;
            sbarDuarion.setProgress(seekBarProgress);
            // The label counts timer ticks rather than reading the OSD time, so it advances by one
            // second per tick from wherever the seek bar or a restart last set it.
            mEZBackPlaySecond++;
            tvSpeedTime.setText(convToUIDuration(mEZBackPlaySecond));
        }
    }

    /**
     * 功能：查询录像Task
     */
    class QueryPlayBackLocalListAsyncTask extends HikAsyncTask<String, Void, List<EZDeviceRecordFile>> {

        private int mLocalErrorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared loading indicator only if it isn't already up, so the two tasks
            // don't stack it.
            if (mLordingProgressBar != null && !mLordingProgressBar.isShowing()) {
                mLordingProgressBar.showImageAlone();
            }
        }

        @Override
        protected List<EZDeviceRecordFile> doInBackground(String... params) {
            try {
                // A BaseException from the search yields null, which onPostExecute treats as an
                // empty day.
                return searchLocalFile();
            } catch (BaseException e) {
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mLordingProgressBar != null && mLordingProgressBar.isShowing()) {
                mLordingProgressBar.dismiss();
            }
        }

        @Override
        protected void onPostExecute(List<EZDeviceRecordFile> result) {
            super.onPostExecute(result);
            if (mLordingProgressBar != null && mLordingProgressBar.isShowing()) {
                mLordingProgressBar.dismiss();
            }
            // The list is cleared even on a null result, so a failed search leaves the grid empty
            // rather than showing the previous day.
            mRecordFiles.clear();
            if (result != null) {
                mRecordFiles.addAll(result);
            }
            mRecordFileAdapter.notifyDataSetChanged();
            // The player is recreated after each search, so a player exists only once a day has
            // been listed.
            initEZPlayer();
        }

        public List<EZDeviceRecordFile> searchLocalFile() throws InnerException {
            // The window covers the chosen day from 00:00:00 to 23:59:59; setting AM first, then
            // the full date and hour fields, fixes the hour of day.
            int year = mDayCalendar.get(Calendar.YEAR);
            int month = mDayCalendar.get(Calendar.MONTH);
            int day = mDayCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.AM_PM, Calendar.AM);
            startTime.set(year, month, day, 0, 0, 0);
            Calendar endTime = Calendar.getInstance();
            endTime.set(Calendar.AM_PM, Calendar.AM);
            endTime.set(year, month, day, 23, 59, 59);
            if (mEZType == 0 && mEZCameraInfo == null) {
                return null;
            }
            List<EZDeviceRecordFile> tmpList = null;
            try {
                if (mEZType == 0) {
                    // Uses the serial from the activity, with the camera number chosen by mEZType
                    // as in initEZPlayer.
                    tmpList = MyApplication.getOpenSDK().searchRecordFileFromDevice(mEZDeviceSerial, mEZCameraInfo.getCameraNo(), startTime, endTime);
                } else {
                    tmpList = MyApplication.getOpenSDK().searchRecordFileFromDevice(mEZDeviceSerial, mEZCameraNo, startTime, endTime);
                }
            } catch (BaseException e) {
                e.printStackTrace();
                ErrorInfo object = (ErrorInfo) e.getObject();
            }
            // Returns null when the SDK call throws or no camera info is known for type 0.
            return tmpList;
        }

    }

    /**
     * 功能：查询监控设备
     */
    class GetEZDeviceInfosTask extends AsyncTask<Void, Void, EZDeviceInfo> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The indicator shown here is dismissed in onPostExecute or onCancelled; the
            // QueryPlayBackLocalListAsyncTask that this task starts when a camera is found shows
            // it again.
            if (mLordingProgressBar != null && !mLordingProgressBar.isShowing()) {
                mLordingProgressBar.showImageAlone();
            }
        }

        @Override
        protected EZDeviceInfo doInBackground(Void... voids) {

            EZDeviceInfo ezDeviceInfo = null;
            try {
                // A failed lookup returns null, and onPostExecute then starts no record search.
                ezDeviceInfo = mEZOpenSDK.getDeviceInfo(mEZDeviceSerial);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            return ezDeviceInfo;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mLordingProgressBar != null && mLordingProgressBar.isShowing()) {
                mLordingProgressBar.dismiss();
            }
        }

        @Override
        protected void onPostExecute(EZDeviceInfo ezDeviceInfo) {
            super.onPostExecute(ezDeviceInfo);
            if (mLordingProgressBar != null && mLordingProgressBar.isShowing()) {
                mLordingProgressBar.dismiss();
            }
            // Only the first camera in the device's list is used; a device reporting no cameras
            // leaves the grid unfilled.
            if (ezDeviceInfo != null && ezDeviceInfo.getCameraInfoList() != null) {
                List<EZCameraInfo> cameraInfoList = ezDeviceInfo.getCameraInfoList();
                if (cameraInfoList.size() > 0) {
                    mEZCameraInfo = cameraInfoList.get(0);
                    if (mQueryPlayBackLocalListAsyncTask != null) {
                        mQueryPlayBackLocalListAsyncTask = null;
                    }
                    mQueryPlayBackLocalListAsyncTask = new QueryPlayBackLocalListAsyncTask();
                    mQueryPlayBackLocalListAsyncTask.execute();
                }
            }
        }
    }

    /**
     * Stops any running timer first so repeated first-frame messages never leave two timers
     * posting ticks.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                sendMessage(5000, 0, 0);
            }
        };
        // Posts message 5000 immediately and then every 1000 ms, which is what makes
        // mEZBackPlaySecond advance one second per tick.
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    /**
     * Timer.cancel ends the background thread; the task is cancelled as well so a pending run is
     * dropped.
     */
    private void stopUpdateTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * Installs the pinch-zoom listener on the SurfaceView; it is called on every first frame and
     * replaces the previous listener.
     */
    private void setRealPlaySvLayout() throws InnerException, PlaySDKException {

        // 设置预览画面触摸监听
        svPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int pCount = event.getPointerCount();
                int action = event.getAction();
                LogUtil.d(TAG, pCount);

                // Distances are measured between the first two pointers only, and only while
                // exactly two fingers are down.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && pCount == 2) {
                    LogUtil.d(TAG, "two down");
                    int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    nLenStart = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);
                } else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && pCount == 2) {
                    LogUtil.d(TAG, "move");
                    int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    nLenEnd = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);
                    // A spread gesture maps the finger ratio to a small step that multiplies the
                    // current zoom on each move event, so zoom grows gradually: a ratio of 2.5
                    // gives 1.06 and below 1.1 gives no change.
                    if (nLenEnd > nLenStart) {
                        LogUtil.d(TAG, "手势放大");
                        float scale = (float) (nLenEnd / nLenStart);
                        if (scale < 1.1) {
                            scale = 1.0f;
                        } else if (scale < 2) {
                            scale = 1.03f;
                        } else if (scale < 3) {
                            scale = 1.06f;
                        } else if (scale < 4) {
                            scale = 1.09f;
                        } else if (scale < 5) {
                            scale = 1.12f;
                        } else if (scale < 6) {
                            scale = 1.15f;
                        } else if (scale < 7) {
                            scale = 1.18f;
                        } else if (scale < 8) {
                            scale = 1.21f;
                        } else if (scale < 9) {
                            scale = 1.24f;
                        } else {
                            scale = 2.0f;
                        }

                        setPlayScaleUI(scale);

                    } else if (nLenEnd < nLenStart) {
                        LogUtil.d(TAG, "手势缩小");
                        // A pinch passes the raw ratio, for example 0.8 when fingers move from 100
                        // px to 80 px apart.
                        float scale = (float) (nLenEnd / nLenStart);
                        setPlayScaleUI(scale);
                    }
                } else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && pCount == 2) {
                    LogUtil.d(TAG, "two up");
                }
                // Returning true consumes every touch on the surface, so later events of the
                // gesture keep arriving here.
                return true;
            }
        });
    }

    /**
     * 功能：设置播放滑动缩放
     *
     * @param scale
     */
    private void setPlayScaleUI(float scale) {
        // The product with mPlayScale decides the result: 1.5 * 0.8 = 1.2 animates from 1.5 to
        // 1.2, while 1.5 * 0.6 = 0.9 is at or below 1 and snaps back to 1.0.
        float temp = scale * mPlayScale;
        if (temp <= 1) {
            try {
                if (mEZPlayer != null) {
                    LogUtil.d(TAG, "scale:" + scale);
                    // Scaling is centred on the view; setFillAfter keeps the final scale after the
                    // 100 ms animation, which is why the next animation starts from mPlayScale.
                    ScaleAnimation scaleAni = new ScaleAnimation(mPlayScale, 1.0F, mPlayScale, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
                    scaleAni.setDuration(100);
                    scaleAni.setFillAfter(true);
                    scaleAni.setInterpolator(new LinearInterpolator());
                    svPlay.startAnimation(scaleAni);
                    mPlayScale = 1.0F;
                }
            } catch (Exception e) {
                LogUtil.d(TAG, e.toString());
            }
        } else {
            try {
                if (mEZPlayer != null) {
                    LogUtil.d(TAG, "scale:" + scale);
                    // Zoom is capped at 3x however far the fingers spread.
                    if (temp > 3) {
                        temp = 3;
                    }
                    ScaleAnimation scaleAni = new ScaleAnimation(mPlayScale, temp, mPlayScale, temp, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
                    scaleAni.setDuration(100);
                    scaleAni.setFillAfter(true);
                    scaleAni.setInterpolator(new LinearInterpolator());
                    svPlay.startAnimation(scaleAni);
                    mPlayScale = temp;
                }
            } catch (Exception e) {
                LogUtil.d(TAG, e.toString());
            }
        }
    }

    /**
     * 功能：显示当前录像的总时长
     */
    private void initNewBaclPlay() {
        // Shows the selected file's length in seconds; a 3725000 ms file displays as "01:02:05".
        long startTime = mCurrentRecordFile.getStartTime().getTimeInMillis();
        long stopTime = mCurrentRecordFile.getStopTime().getTimeInMillis();
        long duration = (stopTime - startTime) / 1000;
        if (tvTotalTime != null) {
            tvTotalTime.setText(convToUIDuration((int) duration));
        }
    }

    /**
     * 功能：处理播放第一帧
     */
    private void handleFirstFrame() {
        // Runs on the handler message 205; it hides the spinner, marks playback as running and
        // starts the progress timer.
        if (pbLoading != null && pbLoading.getVisibility() == View.VISIBLE) {
            pbLoading.setVisibility(View.GONE);
        }
        isNoPause = true;
        ibtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
        initNewBaclPlay();
        startUpdateTimer();

        // Each new playback gets the saved sound setting, since the sound button only changes the
        // player that existed when it was pressed.
        if (mLocalInfo.isSoundOpen()) {
            if (mEZPlayer != null) {
                mEZPlayer.openSound();
            }
        } else {
            if (mEZPlayer != null) {
                mEZPlayer.closeSound();
            }
        }

        try {
            // Pinch zoom is enabled only once a frame has been shown.
            setRealPlaySvLayout();
        } catch (InnerException e) {
            e.printStackTrace();
        } catch (PlaySDKException e) {
            e.printStackTrace();
        }
    }

    private void handleStopPlayback() {
    }

    private void handlePlayFail(ErrorInfo errorInfo) {
        int errorCode = errorInfo.errorCode;
        switch (errorCode) {
            default:
                break;
        }
    }

    private void handlePlaySegmentOver() {
    }

    /**
     * 功能：EZPlayer解析录像Handler
     */
    class EZRealPlayHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // 201 and 380061 go to handlePlaySegmentOver, 205 to handleFirstFrame, 206 to
            // handlePlayFail with an ErrorInfo in obj, 221 to handleStopPlayback, and 5000 is the
            // tick posted by this fragment's own timer.
            switch (msg.what) {
                case 201:
                case 380061:
                    handlePlaySegmentOver();
                    break;
                case 205:
                    handleFirstFrame();
                    break;
                case 206:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    handlePlayFail(errorInfo);
                    break;
                case 221:
                    handleStopPlayback();
                    break;
                // 定时刷新播放进度
                case 5000:
                    updateSeekTime();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }

    /**
     * Shows MM:SS below 59 minutes and H:MM:SS from 59 minutes up: 125 gives "02:05", 3540 gives
     * "00:59:00", and 3725 gives "01:02:05".
     */
    private String convToUIDuration(int diffSeconds) {
        int min;
        int sec;
        String minStr;
        String secStr;
        min = diffSeconds / 60;

        sec = diffSeconds % 60;
        // Each part is padded to two digits, and a zero part is written as "00".
        if (min >= 59) {
            int hour = min / 60;
            int temp = min % 60;
            String hStr;
            if (hour < 10) {
                if (hour > 0) {
                    hStr = "0" + hour;
                } else {
                    hStr = "00";
                }
            } else {
                hStr = "" + hour;
            }
            if (temp < 10) {
                if (temp > 0) {
                    minStr = "0" + temp;
                } else {
                    minStr = "00";
                }
            } else {
                minStr = "" + temp;
            }
            if (sec < 10) {
                if (sec > 0) {
                    secStr = "0" + sec;
                } else {
                    secStr = "00";
                }
            } else {
                secStr = "" + sec;
            }
            return hStr + ":" + minStr + ":" + secStr;
        } else {
            if (min < 10) {
                if (min > 0) {
                    minStr = "0" + min;
                } else {
                    minStr = "00";
                }
            } else {
                minStr = "" + min;
            }
            if (sec < 10) {
                if (sec > 0) {
                    secStr = "0" + sec;
                } else {
                    secStr = "00";
                }
            } else {
                secStr = "" + sec;
            }

            return minStr + ":" + secStr;
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    public void onDestroy() {
        if (mEZPlayer != null) {
            mEZPlayer.stopPlayback();
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySurHolder = null;

        stopUpdateTimer();
        mEZBackPlaySecond = 0;
        if (mGetEZDeviceInfosTask != null) {
            mGetEZDeviceInfosTask = null;
        }
        if (mQueryPlayBackLocalListAsyncTask != null) {
            mQueryPlayBackLocalListAsyncTask.cancel(true);
            mQueryPlayBackLocalListAsyncTask = null;
        }
        super.onDestroy();
    }

}
