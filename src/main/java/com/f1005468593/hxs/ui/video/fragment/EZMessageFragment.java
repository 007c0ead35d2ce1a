/*
 * Shows a camera device's alarm messages from the last seven days in a pageable list, using the
 * device serial and verify code taken from the host activity on attach. The first visible pass
 * builds the list, adapter and listeners and loads page 0. Pull-down reloads page 0 and replaces
 * the list; pull-up asks for the next page and appends it. Every load goes through loadData, which
 * keeps only the newest GetAlarmMessageTask. On completion the task clears the isRefreshing or
 * isLoadMore guard, finishes the matching indicator, and merges rows through initEZAlarmInfos
 * according to isPullRefresh.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.activity.ShowImageActivity;
import com.f1005468593.hxs.ui.adapter.EZMessageAdapter;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.tools.net.NetUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullableListViewLoad;
import com.tools.time.TimeUtil;
import com.tools.utils.Util;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.LordingProgressBar;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EZMessageFragment extends BaseFragment {

    private static final String TAG = EZMessageFragment.class.getSimpleName();

    @BindView(R.id.elayt_ezmessage_empty)
    EmptyLayout elaytEmpty;
    @BindView(R.id.prlayt_ezmessage_refresh)
    PullToRefreshLayout prlaytRefresh;
    @BindView(R.id.plvload_ezmessage)
    PullableListViewLoad plvloadtEzMsg;
    private EZMessageAdapter mEZMsgAdapter;
    private GetAlarmMessageTask mGetAlarmMessageTask;
    private String mDeviceSerial;
    private String mEZVerifyCode;
    private List<EZAlarmInfo> mEZAlarmInfos;
    private LordingProgressBar mLordingProgressBar;
    private boolean isRefreshing;//是否正在刷新
    private boolean isLoadMore;//是否正在加载
    private boolean isPullRefresh;//是否是下拉刷新访问的网络
    /**
     * Zero-based page index sent to getAlarmList. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    int pageNum = 0;
    int pageSize = 10;
    /**
     * Built lazily by getBitmapPool and handed to the adapter, so one pool serves every row image.
     */
    private LruBitmapPool mBitmapPool;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an EzvizActivity, or these casts throw ClassCastException.
        mDeviceSerial = ((EzvizActivity) activity).getEZDeviceSerial();
        mEZVerifyCode = ((EzvizActivity) activity).getEZVerifyCode();
    }


    @Override
    protected void onFirstUserVisible() {
        // The adapter keeps this same list, so initEZAlarmInfos changes it in place and only needs
        // notifyDataSetChanged; replacing the reference would detach the adapter.
        mEZAlarmInfos = new ArrayList<>();
        mEZMsgAdapter = new EZMessageAdapter(getContext(), mEZVerifyCode,
                getBitmapPool(), mEZAlarmInfos);
        if (plvloadtEzMsg != null) {
            plvloadtEzMsg.setAdapter(mEZMsgAdapter);
            mEZMsgAdapter.notifyDataSetChanged();
            plvloadtEzMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mEZAlarmInfos != null) {
                        Intent intent = new Intent(getContext(), ShowImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("IMAGE_TYPE", 0);
                        // The position indexes the same list the adapter shows, so the clicked
                        // row's picture URL is the one opened.
                        bundle.putString("IMAGE_URL", mEZAlarmInfos.get(position).getAlarmPicUrl());
                        bundle.putString("EZ_CODE", mEZVerifyCode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        mLordingProgressBar = new LordingProgressBar(getContext());
        isPullRefresh = false;
        // isPullRefresh is false and the list is empty here, so this first load appends page 0 and
        // shows the loading image.
        loadData(true);
        if (elaytEmpty != null) {
            elaytEmpty.setClikListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry from the empty layout shows the loading image and reuses the current
                    // isPullRefresh value.
                    loadData(true);
                }
            });
        }
        if (prlaytRefresh != null) {
            prlaytRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    isPullRefresh = true;
                    // A refresh restarts at page 0 so the result replaces the list rather than
                    // appending.
                    pageNum = 0;
                    if (!isRefreshing) {
                        if (NetUtil.isNetworkConnected(getContext())) {
                            isRefreshing = true;
                            loadData(false);
                        } else {
                            // 提示
                            PromptUtil.showToastShortId(getContext(),
                                    R.string.network);
                            // Code 1 finishes the indicator as failed; a successful load passes 0.
                            prlaytRefresh.refreshFinish(1);
                        }
                    }
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    isPullRefresh = false;
                    if (!isLoadMore) {
                        if (NetUtil.isNetworkConnected(getContext())) {
                            isLoadMore = true;
                            // Advanced before the request. For example, page 2 becomes 3, and if
                            // that request returns null, onPostExecute steps it back to 2 so the
                            // next pull asks for page 3 again.
                            pageNum++;
                            loadData(false);
                        } else {
                            // 提示
                            PromptUtil.showToastShortId(getContext(),
                                    R.string.network);
                            prlaytRefresh.loadmoreFinish(1);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onUserVisible() {
        // Page one again, replacing the list as a pull refresh does.
        isPullRefresh = true;
        pageNum = 0;
        loadData(true);
    }

    @Override
    protected void onUserInvisible() {
        if (mGetAlarmMessageTask != null
                && mGetAlarmMessageTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Cancelling here leaves the field null, so onCancelled does not return early and
            // finishes any open indicator as failed.
            mGetAlarmMessageTask.cancel(true); // 如果Task还在运行，则先取消它
            mGetAlarmMessageTask = null;
        }
    }

    /**
     * A refresh clears the list before adding rows. A non-empty result is appended and the list is
     * shown. An empty refresh shows the empty layout. An empty load-more keeps the rows already
     * shown, for example ten from page 0, and only toasts that there is no more data, unless the
     * list is itself empty.
     */
    private void initEZAlarmInfos(List<EZAlarmInfo> ezAlarmInfos) {
        if (isPullRefresh && mEZAlarmInfos != null) {
            mEZAlarmInfos.clear();
        }
        if (ezAlarmInfos != null && ezAlarmInfos.size() > 0) {
            mEZAlarmInfos.addAll(ezAlarmInfos);
            if (elaytEmpty != null && prlaytRefresh != null) {
                elaytEmpty.setVisibility(View.GONE);
                prlaytRefresh.setVisibility(View.VISIBLE);
            }
            mEZMsgAdapter.notifyDataSetChanged();
        } else {
            if (isPullRefresh) {
                prlaytRefresh.setVisibility(View.GONE);
                elaytEmpty.setVisibility(View.VISIBLE);
            } else {
                if ((mEZAlarmInfos == null || mEZAlarmInfos.size() <= 0)) {
                    prlaytRefresh.setVisibility(View.GONE);
                    elaytEmpty.setVisibility(View.VISIBLE);
                }
                PromptUtil.showToastShortId(getContext(), R.string.no_moredata);
            }
        }
    }

    /**
     * Runs one request at a time: any earlier task is cancelled first, so its rows cannot be
     * merged after a newer request's rows.
     */
    private void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            mLordingProgressBar.showImageAlone();
        }
        String lastTime = "";
        if (mGetAlarmMessageTask != null) {
            mGetAlarmMessageTask.cancel(true);
            mGetAlarmMessageTask = null;
        }
        if (mGetAlarmMessageTask == null) {
            mGetAlarmMessageTask = new GetAlarmMessageTask(isPullRefresh);
            // For load-more, the last shown alarm's start time is passed as the task argument; a
            // refresh passes nothing.
            if (!isPullRefresh) {
                if (mEZAlarmInfos != null && mEZAlarmInfos.size() > 0) {
                    lastTime = mEZAlarmInfos.get(mEZAlarmInfos.size() - 1).getAlarmStartTime();
                }
                mGetAlarmMessageTask.execute(lastTime);
            } else {
                mGetAlarmMessageTask.execute();
            }
        }
    }

    /**
     * 获取设备的LruBitmapPool
     */
    private LruBitmapPool getBitmapPool() {
        if (mBitmapPool == null) {
                // Glide's MemorySizeCalculator sizes the pool for this device's memory; the pool
                // is built once and then reused.
                MemorySizeCalculator calculator = new MemorySizeCalculator(Util.getApp());
                int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
                mBitmapPool = new LruBitmapPool(defaultBitmapPoolSize);
        }
        return mBitmapPool;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ezmessage;
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    /**
     * isHeaderOrFooter holds isPullRefresh as it was when the task was made: true for a refresh,
     * false for a load-more. The result handling and onCancelled pick their indicator and flag
     * from it.
     */
    class GetAlarmMessageTask extends AsyncTask<String, Void, List<EZAlarmInfo>> {
        private boolean isHeaderOrFooter;

        public GetAlarmMessageTask(boolean isHeaderOrFooter) {
            this.isHeaderOrFooter = isHeaderOrFooter;
        }

        @Override
        protected List<EZAlarmInfo> doInBackground(String... params) {
            List<EZAlarmInfo> result = null;
            Calendar startTime = null;
            /** 01. 设置报警时间 */
            {
                // The window starts at 00:00:00 on the date TimeUtil.getDaysDate(-7) returns;
                // setting hour, minute and second to zero overrides the AM_PM change.
                startTime = TimeUtil.getDaysDate(-7);
                startTime.set(Calendar.AM_PM, 0);
                startTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH),
                        startTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            }
            Calendar endTime = null;
            {
                // The window ends at the current moment; the set call rewrites the current date
                // and time fields with their own values.
                endTime = Calendar.getInstance();
                endTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH),
                        endTime.get(Calendar.DAY_OF_MONTH), endTime.get(Calendar.HOUR_OF_DAY),
                        endTime.get(Calendar.MINUTE), endTime.get(Calendar.SECOND));
            }
            try {
                // This is a blocking SDK call on the background thread. A BaseException leaves
                // result null, which onPostExecute treats as a failed load.
                result = MyApplication.getOpenSDK().getAlarmList(mDeviceSerial, pageNum, pageSize, startTime, endTime);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPostExecute(List<EZAlarmInfo> ezAlarmInfos) {
            super.onPostExecute(ezAlarmInfos);
            // Dismisses the loading image whether the load succeeded or failed.
            if (mLordingProgressBar != null
                    && mLordingProgressBar.isShowing()) {
                mLordingProgressBar.dismiss();
            }
            // Non-null, even if empty, counts as success: the matching indicator finishes with
            // code 0 before the rows are merged.
            if (ezAlarmInfos != null) {
                if (isHeaderOrFooter) {
                    if (isRefreshing) {
                        isRefreshing = false;
                        prlaytRefresh.refreshFinish(0);
                    }
                } else {
                    if (isLoadMore) {
                        isLoadMore = false;
                        prlaytRefresh.loadmoreFinish(0);
                    }

                }
                initEZAlarmInfos(ezAlarmInfos);
            } else {
                // On failure nothing is merged. The indicator finishes with code 1, and a failed
                // load-more gives back the page it took.
                if (isHeaderOrFooter) {
                    if (isRefreshing) {
                        isRefreshing = false;
                        prlaytRefresh.refreshFinish(1);
                    }
                } else {
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageNum--;
                        prlaytRefresh.loadmoreFinish(1);
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A newer task of the same kind finishes the indicator itself.
            if (mGetAlarmMessageTask != null
                    && mGetAlarmMessageTask.isHeaderOrFooter == isHeaderOrFooter) {
                return;
            }
            // Reached when hidden in onUserInvisible or replaced by a task of the other kind. The
            // guard is cleared so the next pull can start a request.
            if (isHeaderOrFooter) {
                if (isRefreshing) {
                    isRefreshing = false;
                    prlaytRefresh.refreshFinish(1);
                }
            } else {
                if (isLoadMore) {
                    isLoadMore = false;
                    prlaytRefresh.loadmoreFinish(1);
                }
            }
        }
    }
}
