/*
 * Shows a home screen with three device counts fetched from one endpoint, a status banner chosen
 * from those counts, and a pager of pictures fetched from a second endpoint. The fragment's
 * visibility callbacks start and stop two timers: one polls the counts every 15 seconds and the
 * other advances the pager every 5 seconds. Timer threads only post messages to the handler, which
 * does all view work. When a picture response is bad, the handler sets a flag so the next count
 * poll also fetches the pictures. The refresh flag ties a pull-to-refresh gesture to the count
 * response, so whichever count callback comes back finishes the gesture's spinner.
 */
package com.f1005468593.hxs.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.IndexCountBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.activity.DeviceUI;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.base.BaseFragment;
import com.tools.Constant.GlobalFied;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.MyTouchListener;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyVievPager;
import com.tools.widgets.PointWidget;
import com.tools.widgets.RaiseNumText.RiseNumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MyIndexFrg extends BaseFragment {
    private static final String TAG = MyIndexFrg.class.getSimpleName();
    private MyToolBar toolBar;

    private PullToRefreshLayout refresh_view;

    private LinearLayout index_bg;
    private TextView index_dev_warn;
    private TextView index_dev_con;
    private TextView index_dev_nor;
    private MyVievPager index_viewpager;
    private PointWidget index_points;
    private ImageView index_tip;
    private ImageView circular_img;
    private RiseNumberTextView index_num;
    private TextView index_unit;
    private TextView index_text_tip;
    private LinearLayout index_ly_nor;
    private LinearLayout index_ly_warn;
    private LinearLayout index_ly_dic;


    /**
     * On first visibility the counts and pictures are requested as a manual load, so the count
     * animation runs, and polling starts; picture switching waits until the pictures arrive.
     */
    @Override
    protected void onFirstUserVisible() {
        loadData(true, false);
        setRefreshData();
    }

    /**
     * Later visibility restarts both timers; each set method cancels its old timer first, so
     * repeated calls never stack tasks.
     */
    @Override
    protected void onUserVisible() {
        setRefreshData();
        setImageSwitcher();
    }

    /**
     * Stopping both timers while hidden halts polling and page switching until the fragment is
     * shown again.
     */
    @Override
    protected void onUserInvisible() {
        cancleRefreshData();
        cancleImageSwitcher();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        toolBar = (MyToolBar) ui.findViewById(R.id.index_toolbar);
        refresh_view = (PullToRefreshLayout) ui.findViewById(R.id.refresh_view);
        index_bg = (LinearLayout) ui.findViewById(R.id.index_bg);
        index_dev_warn = (TextView) ui.findViewById(R.id.index_dev_warn);
        index_dev_con = (TextView) ui.findViewById(R.id.index_dev_con);
        index_dev_nor = (TextView) ui.findViewById(R.id.index_dev_nor);

        index_viewpager = (MyVievPager) ui.findViewById(R.id.index_viewpager);
        index_points = (PointWidget) ui.findViewById(R.id.index_points);
        index_tip = (ImageView) ui.findViewById(R.id.index_tip);

        circular_img = (ImageView) ui.findViewById(R.id.circular_img);
        index_num = (RiseNumberTextView) ui.findViewById(R.id.index_num);
        index_unit = (TextView) ui.findViewById(R.id.index_unit);
        index_text_tip = (TextView) ui.findViewById(R.id.index_text_tip);

        index_ly_nor = (LinearLayout) ui.findViewById(R.id.index_ly_nor);
        index_ly_warn = (LinearLayout) ui.findViewById(R.id.index_ly_warn);
        index_ly_dic = (LinearLayout) ui.findViewById(R.id.index_ly_dic);

        toolBar.setToolbar_title(R.string.main_index);
        // Alpha 0 makes the toolbar background fully transparent.
        toolBar.setTooBarBgColor(Color.argb(0, 253, 145, 91));
        toolBar.getRightBtn().setBackgroundResource(R.drawable.msg_selector);
        toolBar.getRightBtn().setVisibility(View.VISIBLE);
        toolBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MessageUI.class);
            }
        });

        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The refresh flag ignores new gestures while an earlier gesture's count request
                // is still open; without a connection the spinner ends at once with the failure
                // state 1 and no request is sent.
                if (!refresh) {
                    if (NetUtil.isNetworkConnected(ui)) {
                        refresh = true;
                        loadData(false, false);
                    } else {
                        PromptUtil.showToastShortId(ui, R.string.network);
                        refresh_view.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        refresh_view.setMyTouchListener(new MyTouchListener() {
            @Override
            public void onMyToch() {

            }

            @Override
            public void onMyMove(int currentY, int lastY) {
                // The toolbar hides once the pull has moved past 70 and comes back on release or
                // cancel.
                if (currentY > 70) {
                    toolBar.setVisibility(View.GONE);
                } else {
                    toolBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMyUp() {
                toolBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMyCancle() {
                toolBar.setVisibility(View.VISIBLE);
            }
        });
        index_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // currItem records the shown page, so the switcher task advances from here, also
                // after a manual swipe.
                currItem = arg0;
                index_viewpager.setCurrentItem(arg0);
                index_points.setCurrChoose(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        index_ly_nor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Each tile opens DeviceUI with a category string under "bundle_key"; the three
                // strings match the names of the three count fields.
                bundle.putString("bundle_key", "normal");
                readyGo(DeviceUI.class, bundle);
            }
        });
        index_ly_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "net_odd");
                readyGo(DeviceUI.class, bundle);
            }
        });
        index_ly_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "dev_odd");
                readyGo(DeviceUI.class, bundle);
            }
        });
    }

    /**
     * True only while a pull-to-refresh gesture waits for its count response; the count callback
     * that arrives clears it and finishes the spinner.
     */
    private boolean refresh = false;

    /**
     * isLoadPic also requests the pictures, as a separate request sent right after the count
     * request. isAuto marks a timer poll, which shows no error toasts and skips the count
     * animation.
     */
    private void loadData(final boolean isLoadPic, final boolean isAuto) {
        OkHttpUtil.get(ui, "https://api.vendor.example/native/appindex/data/",
                null, null, TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // An open gesture ends with failure state 1, as in the failure paths of
                        // handlerCountResponse.
                        if (refresh) {
                            refresh = false;
                            refresh_view.refreshFinish(1);
                        }
                        if (!isAuto) {
                            // Connectivity chooses the toast: the network message when offline,
                            // the general message otherwise.
                            if (!NetUtil.isNetworkConnected(ui)) {
                                PromptUtil.showToastShortId(ui, R.string.network);
                            } else {
                                PromptUtil.showToastShortId(ui, R.string.comon_tip);
                            }
                        }
                    }

                    @Override
                    public void onResult(String response) {
                        handlerCountResponse(response, isAuto);
                    }
                }, false);

        if (isLoadPic) {
            loadPics();
        }
    }

    /**
     * Requests the picture list with filetype=native. A transport error only shows a toast and,
     * unlike a bad response, does not set reloadPics.
     */
    private void loadPics() {
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "native");

        OkHttpUtil.get(ui, "https://api.vendor.example/native/appindex/photo/?",
                null, params, TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        PromptUtil.showToastShortId(ui, R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String response) {
                        handlerPicResponse(response);
                    }
                }, false);
    }

    /**
     * Picture URLs from the last successful picture response; MSG_1 reads them, and so does the
     * switcher task on its timer thread.
     */
    List<String> pics;

    /**
     * Set by MSG_2. The next timer poll of the counts then requests the pictures as well.
     */
    private boolean reloadPics = false;

    /**
     * A missing bean, a nonzero code or a null list all post MSG_2, which requests the pictures
     * again with the next timer poll.
     */
    private void handlerPicResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                pics = JsonUtil.Json2ListStr(response, "data");
                if (pics != null) {
                    handler.sendEmptyMessage(MSG_1);
                } else {
                    handler.sendEmptyMessage(MSG_2); // 重新加载
                }
            } else {
                // 异常
                handler.sendEmptyMessage(MSG_2); // 重新加载
            }
        } else {
            handler.sendEmptyMessage(MSG_2); // 重新加载
        }
    }

    /**
     * On success the three counts are written. A timer poll goes straight to showView. A manual
     * load animates index_num up to 100 over 1500 ms while the ring image spins, and calls
     * showView only when the animation ends, so the banner replaces the number afterwards. Every
     * failure (no bean, a nonzero code, unparsable counts) ends an open gesture with state 1.
     */
    private void handlerCountResponse(String response, boolean isAuto) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            if (code == GlobalFied.SUCCESS) {
                IndexCountBean countBean = JsonUtil.json2Obj(response, null, IndexCountBean.class);
                if (countBean != null) {
                    // This is the only place a gesture finishes with success state 0.
                    if (refresh) {
                        refresh = false;
                        refresh_view.refreshFinish(0);
                    }
                    int warn = countBean.getDev_odd();
                    int diconnect = countBean.getNet_odd();
                    int normal = countBean.getNormal();
                    index_dev_warn.setText(warn + "");
                    index_dev_con.setText(diconnect + "");
                    index_dev_nor.setText(normal + "");

                    int nor = 100;
                    if (nor == 0) {
                        showView(warn, diconnect);
                    } else if (isAuto) {
                        showView(warn, diconnect);
                    } else {
                        // The banner icon and text stay hidden while the number counts up;
                        // showView later hides the number and shows them again.
                        index_tip.setVisibility(View.GONE);
                        index_text_tip.setVisibility(View.GONE);

                        index_num.setVisibility(View.VISIBLE);
                        index_unit.setVisibility(View.VISIBLE);

                        animText(index_num, nor);
                        starAnima();

                        index_num.setOnEndListener(new RiseNumberTextView.EndListener() {
                            @Override
                            public void onEndFinish() {
                                showView(warn, diconnect);
                            }
                        });
                    }

                } else {
                    if (refresh) {
                        refresh = false;
                        refresh_view.refreshFinish(1);
                    }
                }
            } else {
                // 异常
                if (refresh) {
                    refresh = false;
                    refresh_view.refreshFinish(1);
                }
            }
        } else {
            if (refresh) {
                refresh = false;
                refresh_view.refreshFinish(1);
            }
        }
    }

    private void starAnima() {
        // Clearing the old animation first restarts the spin from the start on each manual load;
        // the linear interpolator keeps the rotation speed constant.
        circular_img.clearAnimation();
        Animation circle_anim = AnimationUtils.loadAnimation(ui, R.anim.index_rote);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        if (circle_anim != null) {
            circular_img.startAnimation(circle_anim);
        }
    }

    /**
     * warn takes precedence. With warn 1 and disconnec 5 the banner gets the abnormal background
     * and red text. Only when warn is 0 does any disconnect choose the orange warn look, and with
     * both at 0 the banner shows the green normal look.
     */
    private void showView(int warn, int disconnec) {
        if (warn > 0) {
            index_num.setVisibility(View.GONE);
            index_unit.setVisibility(View.GONE);
            index_bg.setBackgroundResource(R.drawable.home_bg_abnormal);
            index_tip.setImageResource(R.drawable.icon_circuler_abnormal);
            index_tip.setVisibility(View.VISIBLE);
            index_text_tip.setText(R.string.frag_index_tip_warn);
            index_text_tip.setTextColor(Color.parseColor("#E34C19"));
            index_text_tip.setVisibility(View.VISIBLE);
        } else if (disconnec > 0) {
            index_num.setVisibility(View.GONE);
            index_unit.setVisibility(View.GONE);
            index_bg.setBackgroundResource(R.drawable.home_bg_warn);
            index_tip.setImageResource(R.drawable.icon_circuler_warn);
            index_tip.setVisibility(View.VISIBLE);
            index_text_tip.setText(R.string.index_yc);
            index_text_tip.setTextColor(Color.parseColor("#FF9C2D"));
            index_text_tip.setVisibility(View.VISIBLE);
        } else {
            index_num.setVisibility(View.GONE);
            index_unit.setVisibility(View.GONE);
            index_bg.setBackgroundResource(R.drawable.home_bg_normal);
            index_tip.setImageResource(R.drawable.icon_circuler_normal);
            index_tip.setVisibility(View.VISIBLE);
            index_text_tip.setText(R.string.index_nor);
            index_text_tip.setTextColor(Color.parseColor("#31C365"));
            index_text_tip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Counts tv up to number over 1500 ms; the end listener set after this call fires when the
     * count finishes.
     */
    private void animText(RiseNumberTextView tv, int number) {
        tv.withNumber(number);
        tv.setDuration(1500);
        tv.start();
    }

    /**
     * Pages are the views themselves: instantiateItem adds and returns the view, so
     * isViewFromObject is an identity check and destroyItem removes the same view by position.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        List<View> views;

        public MyViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * MSG_1 means pictures are ready, MSG_2 marks pictures for reload with the next poll, MSG_3
     * shows page arg1 and MSG_4 is a timer poll of the counts.
     */
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_4 = 4;
    /**
     * A default Handler binds to the looper of the thread that constructs the fragment, so timer
     * threads post here instead of touching views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // Each URL gets one full-size ImageView, loaded by Glide with default_icon as
                    // placeholder and error image and appended to views, and the pager gets a new
                    // adapter. With a single picture no points are set and no switching starts.
                    if (pics != null && pics.size() != 0) {
                        String pic_path;
                        for (int i = 0; i < pics.size(); i++) {
                            pic_path = pics.get(i);
                            ImageView imageView = new ImageView(ui);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            imageView.setLayoutParams(params);
                            Glide.with(ui).load(pic_path).placeholder(R.drawable.default_icon)
                                    .error(R.drawable.default_icon).into(imageView);
                            views.add(imageView);
                        }
                        MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
                        index_viewpager.setAdapter(adapter);
                        if (pics.size() > 1) {
                            index_points.setPointNumber(pics.size());
                            setImageSwitcher();
                        }

                    }
                    break;
                case MSG_2:
                    reloadPics = true;
                    break;
                case MSG_3:
                    index_viewpager.setCurrentItem(msg.arg1);
                    break;
                case MSG_4:
                    // The flag is read and cleared before loadData, so one bad picture response
                    // causes one extra picture request on the next poll.
                    boolean loadPic = reloadPics;
                    reloadPics = false;
                    loadData(loadPic, true);
                    break;
                default:
                    break;
            }
        }
    };

    Timer timer1;
    TimerTask task1;
    int currItem = 0;
    List<View> views = new ArrayList<>();

    /**
     * The first poll runs 15 s after this call and then every 15 s with fixed delay; each tick
     * only posts MSG_4.
     */
    public void setRefreshData() {
        cancleRefreshData();
        if (timer1 == null) {
            timer1 = new Timer();
        }
        task1 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_4;
                handler.sendMessage(msg);
            }
        };
        int time = 15 * 1000;
        timer1.schedule(task1, time, time);
    }

    /**
     * A cancelled Timer cannot schedule again (it throws IllegalStateException), so it is set to
     * null and the set method builds a new one.
     */
    protected void cancleRefreshData() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (task1 != null) {
            task1.cancel();
            task1 = null;
        }
    }

    Timer timer2;
    TimerTask task2;

    /**
     * Every 5 s this asks the pager for the next page. For example, with 3 pictures and currItem 2
     * the task sends (2+1)%3 = 0, which wraps to the first page. With no pictures, arg1 stays at
     * currItem.
     */
    public void setImageSwitcher() {
        cancleImageSwitcher();
        if (timer2 == null) {
            timer2 = new Timer();
        }
        task2 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_3;
                msg.arg1 = currItem;
                if (pics != null && pics.size() != 0) {
                    msg.arg1 = (currItem + 1) % pics.size();
                }
                handler.sendMessage(msg);
            }
        };
        int time = 1000 * 5;
        timer2.schedule(task2, time, time);
    }

    protected void cancleImageSwitcher() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (task2 != null) {
            task2.cancel();
            task2 = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged TAG and stops both timers so no new tick is posted, then stops
        // the ring animation before the fragment is torn down.
        OkHttpUtil.cancelRequest(TAG);
        cancleRefreshData();
        cancleImageSwitcher();
        if (circular_img != null) {
            circular_img.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_index_layout;
    }

    @Override
    protected void onEventComming(EventData data) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
