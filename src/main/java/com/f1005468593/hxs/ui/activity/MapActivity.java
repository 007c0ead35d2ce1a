/*
 * Lets the user pick a location on a map, either from coordinates passed in through the launching
 * intent or, when both are not set, from a one-shot location fix, and then routes the chosen
 * address onward. After the map loads, a marker is pinned at the screen centre, the camera is
 * moved to the starting point, and each finished camera move reverse-geocodes the new centre. Each
 * geocode result rebuilds the shared area prefix, the selected POI and the POI list that the
 * drop-down and the confirm button read. On confirm, FLAG decides whether to return a result to
 * the caller or to forward the mutated extras bundle to a device-setup screen.
 */
package com.f1005468593.hxs.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.MapConstant;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.permission.PermissionUtil;
import com.tools.utils.LogUtil;
import com.tools.utils.SizeUtil;
import com.tools.utils.Util;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.SpinnerPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity {

    /**
     * Request code passed to the permission request and matched again in
     * onRequestPermissionsResult; both sites must use the same value.
     */
    public static final int REQUEST_LOCATION_PERMISS = 1;
    private static final String TAG = MapActivity.class.getSimpleName();
    /**
     * Message code posted by MyMapLoadedListener when usable coordinates came in the intent, and
     * handled by the handler below.
     */
    public static final int MSG_1 = 1;

    @BindView(R.id.mtb_map_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.mapv_map)
    MapView mapvMap;
    @BindView(R.id.tv_map_address)
    TextView tvAddress;
    @BindView(R.id.llayt_map_address)
    LinearLayout llaytAddress;
    @BindView(R.id.et_map_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.llayt_map_immersive)
    LinearLayout llaytImmersive;

    //高德地图相关
    private AMap mAMap;
    private MyLocationStyle mMyLocationStyle;
    private AMapLocationClient mAMapLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;
    private GeocodeSearch mGeocodeSearch;

    /**
     * Added once in MyMapLoadedListener and pinned by screen pixels, so it stays at the view
     * centre while the map pans under it; null until the map has loaded.
     */
    private Marker mScreenMarker;//中心点Marker
    /**
     * Read from the intent extras; together with mLongitude, a zero in either one makes the screen
     * fall back to device location.
     */
    private double mLatitude;//纬度
    private double mLongitude;//经度
    /**
     * Selects both the confirm behaviour (return a result or start another screen) and whether
     * boxType is read in initView.
     */
    private int mFlag;//启动此页面的来源标志
    private char mBoxType;//盒子类型
    /**
     * The same bundle is mutated with Address, Latitude, Longitude and routing keys and then
     * passed to the next screen, so keys read by later screens come from here.
     */
    private Bundle mBundle;//从上一界面传来的参数 bundle
    /**
     * Set to the first POI of each successful reverse-geocode, replaced by a drop-down pick, and
     * cleared on failure; confirm branches on whether it is null.
     */
    private PoiItem mPoiItem;//兴趣点
    /**
     * The adapter holds this same list instance, so the clear and addAll in the geocode listener
     * change what the drop-down shows.
     */
    private List<PoiItem> mPoiItems;//可选兴趣点集
    /**
     * Cleared and refilled by every successful reverse-geocode; the click handler takes a string
     * snapshot of it each time it runs.
     */
    private StringBuffer mAddressBuffer;//保存地址省、市、县三级行政单位

    /**
     * Runs on the main thread; MSG_1 is the start path for intent-supplied coordinates and mirrors
     * what MyAMapLocationListener does for a location fix.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_1:
                    // Both listeners are registered before moveCamera so the camera change it
                    // triggers is caught and its geocode result has a receiver.
                    mMyLocationStyle.anchor(0.5f, 0.5f);
                    //获取逆地理编码监听
                    mGeocodeSearch.setOnGeocodeSearchListener(new MyGeocodeSearchListener());
                    //地图视角改变监听
                    mAMap.setOnCameraChangeListener(new MyCameraChangeListener());
                    //更新地图中心为已知经纬度
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16.0F));
                    // Geocodes the starting point directly instead of waiting for the
                    // camera-change callback, so the address row fills right away.
                    regeocode(mLatitude, mLongitude);
                    // Plays the marker bounce once the map is centred; it only logs an error if
                    // the marker does not exist yet.
                    startJumpAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the activity lifecycle to the MapView; onResume, onPause, onSaveInstanceState
        // and onDestroy do the same below.
        mapvMap.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapvMap.onPause();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        // With no extras, mFlag, mLatitude and mLongitude keep their default zero, so the screen
        // later takes the location path and matches no flag unless a flag constant is zero.
        mBundle = getIntent().getExtras();
        if (null != mBundle) {
            mFlag = mBundle.getInt("FLAG");
            mLatitude = mBundle.getDouble("Latitude");
            mLongitude = mBundle.getDouble("Longitude");
            // boxType is read only for the box flag; for other flags mBoxType stays the zero char
            // and is not used.
            if (mFlag == MapConstant.VALUE_FLAG_BOX) {
                mBoxType = mBundle.getChar("boxType");
            }
        }
        // Created here, before the map or geocoder exist, so the listeners and the click handler
        // can rely on both being non-null.
        mPoiItems = new ArrayList<>();
        mAddressBuffer = new StringBuffer();
        //沉浸式
        translucentStatus(llaytImmersive);
        // The immersive spacer is prepared by translucentStatus and then hidden.
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);    //设置Toolbar左侧按钮背景,返回图标
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);  //让左侧按钮可见
        mtbToolbar.setToolbar_title(R.string.device_location);
        // The cursor stays hidden until the field is tapped, when the click listener in
        // initViewEvent shows it.
        etAddressDetail.setCursorVisible(false);//隐藏光标

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * 初始化事件监听并申请定位权限
     */
    @Override
    protected void initViewEvent() {
        // The toolbar's left button closes the screen without setting a result.
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAddressDetail.setCursorVisible(true);
            }
        });
        // The request call returns a boolean; it is tried a second time if the first returns
        // false, and the result chooses between showing the permission prompt and building the map
        // right away.
        boolean getPermission = PermissionUtil.requestPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                REQUEST_LOCATION_PERMISS);
        if (!getPermission) {
            getPermission = PermissionUtil.requestPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    REQUEST_LOCATION_PERMISS);
        }
        if (!getPermission) {
            PermissionUtil.showPermissionTost(this, Manifest.permission_group.LOCATION);
        } else {
            // When permission is not yet granted, initAMap runs later from
            // onRequestPermissionsResult instead.
            initAMap();
        }
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected BaseActivity.OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onEventComming(EventData eventData) {
    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_1 from the delayed post in onMapLoaded so the handler does not
        // move the camera on a map that has been destroyed.
        handler.removeMessages(MSG_1);
        mapvMap.onDestroy();
        // The client exists only if initAMap ran, which depends on location permission being
        // granted.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
        }
    }

    /**
     * 初始化地图
     */
    private void initAMap() {
        // Builds the map, location client and geocoder; it can run from initViewEvent or from the
        // permission callback, and the fields it sets are used by every listener below.
        mAMap = mapvMap.getMap();
        mMyLocationStyle = new MyLocationStyle();
        mAMapLocationClient = new AMapLocationClient(Util.getApp());
        mAMapLocationClientOption = new AMapLocationClientOption();
        // Both the location client and the geocoder take the application context from
        // Util.getApp() rather than this activity.
        mGeocodeSearch = new GeocodeSearch(Util.getApp());

        //设置定位图标
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dw));
        //设置定位蓝点的Style
        mMyLocationStyle.myLocationType(1);
        //设置定位蓝点精度圆形边框的颜色为透明色
        mMyLocationStyle.strokeColor(Color.TRANSPARENT);
        //设置定位精度圆形区域的背景颜色为透明色
        mMyLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // The logo margin, location button and zoom controls are set on the map's UiSettings
        // object.
        UiSettings uiSettings = mAMap.getUiSettings();
        //隐藏Logo
        uiSettings.setLogoBottomMargin(-50);
        //设置显示定位按钮 并且可以点击
        uiSettings.setMyLocationButtonEnabled(true);
        //隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);

        // A single fix is requested with the latest-result option, so the listener below is meant
        // to fire once per startLocation call.
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否单次定位
        mAMapLocationClientOption.setOnceLocation(true);
        //设置是否等待一次定位结果
        mAMapLocationClientOption.setOnceLocationLatest(true);
        // Options and listener are set now, but location starts only in onMapLoaded, and only when
        // the intent gave no usable coordinates.
        mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
        //设置定位监听
        mAMapLocationClient.setLocationListener(new MyAMapLocationListener());
        mAMap.setMyLocationStyle(mMyLocationStyle);//设置定位完成后当前显示的光环
        mAMap.setMapType(1); // 设置为普通地图
        mAMap.setTrafficEnabled(false);// 地图不显示实时交通状况
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));// 设置地图级别
        mAMap.setMyLocationEnabled(true);//显示我的位置
        // Everything after map setup waits for this callback, which adds the centre marker and
        // picks the start path.
        mAMap.setOnMapLoadedListener(new MyMapLoadedListener());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the MapView can save its own state into the same bundle.
        mapvMap.onSaveInstanceState(outState);
    }

    /**
     * 权限回调
     *
     * @param requestCode  权限码
     * @param permissions  权限数组
     * @param grantResults 权限结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested in
        // initViewEvent; an empty result array does nothing.
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISS:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initAMap();
                    } else {
                        // On denial the map is never built, so the marker, geocoding and location
                        // never start.
                        PromptUtil.showToastLongId(this, R.string.prompt_location);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据动画定义从地图中心点向上跳动
     */
    private void startJumpAnimation() {
        // Only does work once MyMapLoadedListener has created the marker; before that it just logs
        // an error.
        if (mScreenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mScreenMarker.getPosition();
            // The jump target is found in screen space: the marker position becomes pixels, y is
            // reduced by 72 dp (screen y grows downward, so this is upward), and the point is
            // turned back into a LatLng.
            Point point = mAMap.getProjection().toScreenLocation(latLng);
            point.y -= SizeUtil.dp2px(72.0F);
            LatLng target = mAMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve rises and falls back instead of moving one way: input 0 gives 0, 0.25
            // gives 0.375, 0.5 gives 0.5 (the peak), 0.75 gives about 0.067 and 1 gives 0, so over
            // 600 ms the marker reaches the target point at the midpoint and lands where it
            // started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // First half: a parabola that starts at 0 and flattens as it reaches 0.5.
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Second half: 0.5 minus a square root, falling quickly back to 0 at input
                        // 1.
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600L);
            //设置动画
            mScreenMarker.setAnimation(animation);
            //开始动画
            mScreenMarker.startAnimation();
        } else {
            LogUtil.e(TAG, "screenMarker is null");
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_map_address, R.id.btn_map_address_confirm})
    public void onViewClicked(View view) {
        // Snapshot of the province, city and district prefix from the last successful
        // reverse-geocode, shared by the drop-down and the confirm branches.
        final String addressBuffer = mAddressBuffer.toString();
        switch (view.getId()) {
            // The address title opens a popup listing mPoiItems, anchored to the address row and
            // as wide as the title view.
            case R.id.tv_map_address:
                //下拉兴趣点(poi)选择列表
                int width = tvAddress.getWidth();
                int[] location = new int[2];
                llaytAddress.getLocationOnScreen(location);
                // The adapter gets the snapshot prefix and the live POI list; it is built fresh on
                // each tap, so the prefix matches the latest geocode.
                SpinnerAdapter adapter = new SpinnerAdapter(this, addressBuffer, mPoiItems);
                final SpinnerPopupWindow s = new SpinnerPopupWindow.Builder(this)
                        .setmLayoutManager(null)
                        .setOutsideTouchable(true)
                        .setmAdapter(adapter)
                        .setmWidth(width)
                        .setmHeight(540)
                        .build();
                // Set before showPopWindowTop so the listener is in place when the RecyclerView
                // creates its holders, since the adapter wires clicks only in onCreateViewHolder.
                adapter.setOnItemClickListener(new SpinnerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A pick replaces the selected POI, so the confirm button uses this POI's
                        // coordinates.
                        mPoiItem = mPoiItems.get(position); //更新兴趣点
                        tvAddress.setText(mPoiItem.getTitle()); //更新地址
                        String snippet = mPoiItem.getSnippet();//详细地址
                        String addressDetail = "";
                        // Same rule as the geocode listener: prefix plus snippet, but only the
                        // snippet if the joined text is over 17 characters; for example a
                        // 9-character prefix and a 10-character snippet make 19, so only the
                        // snippet is shown. A blank snippet leaves the field empty.
                        if (!StringUtil.isEmptyString(snippet)) {
                            addressDetail = addressBuffer + snippet;
                            //如果地址太长,只显示详细地址
                            if (addressDetail.length() > 17) {
                                addressDetail = snippet;
                            }
                        }
                        etAddressDetail.setText(addressDetail);//设置详细地址
                        // Dismissed after the fields are updated, through the final reference to
                        // the popup.
                        s.dismissPopWindow();
                    }
                });
                s.showPopWindowTop(llaytAddress);
                break;
            case R.id.btn_map_address_confirm:
                // The trimmed text of the detail field is required; an empty value shows a toast
                // and stops before any routing.
                String userEdit = etAddressDetail.getText().toString().trim();
                if (StringUtil.isEmptyString(userEdit)) {
                    PromptUtil.showToastShortId(this, R.string.input_address);
                    return;
                }
                // With a POI, coordinates come from it; without one, the box and camera paths send
                // blank Address with 0 coordinates.
                if (null != mPoiItem) {
                    // H5 returns the area prefix and the POI to the caller, ignoring the text the
                    // user typed.
                    if (mFlag == MapConstant.VALUE_FLAG_H5) {
                        Intent intent = new Intent();
                        intent.putExtra("FLAG", mFlag);
                        intent.putExtra("PROVINCIAL_URBAN_AREA", addressBuffer);
                        intent.putExtra("MAP_POI_ITEM", mPoiItem); //poi点
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (mFlag == MapConstant.VALUE_FLAG_U147) {
                        Intent intent = new Intent();
                        intent.putExtra("FLAG", mFlag);
                        // The prefix is prepended only when the typed text does not already
                        // contain it, so text typed or picked with the full area is not doubled.
                        intent.putExtra("PROVINCIAL_URBAN_AREA", userEdit.contains(addressBuffer) ? userEdit : addressBuffer + userEdit);
                        intent.putExtra("MAP_POI_ITEM", mPoiItem); //poi点
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        // Same prefix rule as the U147 branch, used for the box and camera paths.
                        String address;
                        if (userEdit.contains(addressBuffer)) {
                            address = userEdit;
                        } else {
                            address = addressBuffer + userEdit;
                        }
                        if (mFlag == MapConstant.VALUE_FLAG_BOX) {
                            LatLonPoint latLonPoint = mPoiItem.getLatLonPoint();
                            // Writes the location into the incoming extras bundle, which is then
                            // passed whole to the next screen along with whatever the caller put
                            // in it.
                            mBundle.putString("Address", address);
                            mBundle.putDouble("Latitude", latLonPoint.getLatitude());
                            mBundle.putDouble("Longitude", latLonPoint.getLongitude());
                            //根据设备类型不同跳转到不同的界面
                            switch (mBoxType) {
                                // Box types are routed by their character code: this group goes to
                                // WifiTipUI, 'G' to RenameUI, and the rest to the default branch.
                                case '1':
                                case '4':
                                case '7':
                                case 'A':
                                case 'D':
                                    startUIThenFinish(WifiTipUI.class, mBundle);
                                    break;
                                case 'G':
                                    startUIThenFinish(RenameUI.class, mBundle);
                                    break;
                                default:
                                    // B, C, E and F also go to RenameUI; any other type reaches
                                    // the device-data check below.
                                    if (mBoxType == 'B'
                                            || mBoxType == 'C'
                                            || mBoxType == 'E'
                                            || mBoxType == 'F') {
                                        startUIThenFinish(RenameUI.class, mBundle);
                                    } else {
                                        // The scanned device data must be in the bundle under
                                        // "data" for this path.
                                        ScanfAddDeviceBean deviceData = mBundle.getParcelable("data");
                                        // A non-empty devtype means a dialog asks the user; the
                                        // positive choice goes to ProtocolUI, the negative one to
                                        // RenameUI with a different tran_flag.
                                        if (!StringUtil.isEmptyString(deviceData.getDevtype())) {
                                            String content = getString(R.string.device_exist_pro) + deviceData.getModel();
                                            PromptUtil.showDialogById(this,
                                                    R.string.dialog_title,
                                                    content,
                                                    R.string.dialog_conf,
                                                    R.string.dialog_continue,
                                                    true, new MyDialogListener() {
                                                        @Override
                                                        public void onPositive() {
                                                            mBundle.putString("tran_flag", "ez_device_status_tip_bg");
                                                            mBundle.putString("box_id", "");
                                                            startUIThenFinish(ProtocolUI.class, mBundle);
                                                        }

                                                        @Override
                                                        public void onNegative() {
                                                            mBundle.putString("tran_flag", "data");
                                                            startUIThenFinish(RenameUI.class, mBundle);
                                                        }
                                                    });
                                        } else {
                                            // With no devtype the flow goes straight to
                                            // ProtocolUI, with the device data put back under
                                            // "data".
                                            mBundle.putString("tran_flag", "ez_device_status_tip_bg");
                                            mBundle.putString("box_id", "");
                                            mBundle.putParcelable("data", deviceData);
                                            startUIThenFinish(ProtocolUI.class, mBundle);
                                        }
                                    }
                                    break;
                            }
                        }
                        else if (mFlag == MapConstant.VALUE_FLAG_CAMERA) {
                            LatLonPoint latLonPoint = mPoiItem.getLatLonPoint();
                            mBundle.putString("Address", address);
                            mBundle.putDouble("Latitude", latLonPoint.getLatitude());
                            mBundle.putDouble("Longitude", latLonPoint.getLongitude());
                            // The camera request must be under "data" in the bundle; camera_ys
                            // devices route by camera_type (0 to ConfNetActivity, 1 to RenameUI),
                            // and other devtypes always go to ConfNetActivity.
                            CameraRequest mCameraRequest = (CameraRequest) mBundle.getSerializable("data");
                            if (mCameraRequest.getDevtype().equals("camera_ys")) {
                                if (mCameraRequest.getCamera_type() == 0) {
                                    startUIThenFinish(ConfNetActivity.class, mBundle);
                                } else if (mCameraRequest.getCamera_type() == 1) {
                                    mBundle.putString("tran_flag", "addCameraName");
                                    startUIThenFinish(RenameUI.class, mBundle);
                                }
                            } else {
                                startUIThenFinish(ConfNetActivity.class, mBundle);
                            }
                        }
                    }
                } else {
                    // Without a POI, H5 still returns RESULT_OK, with an empty area and a null POI
                    // extra.
                    if (mFlag == MapConstant.VALUE_FLAG_H5) {
                        Intent intent = new Intent();
                        intent.putExtra("FLAG", mFlag);
                        intent.putExtra("PROVINCIAL_URBAN_AREA", "");
                        intent.putExtra("MAP_POI_ITEM", mPoiItem); //poi点
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (mFlag == MapConstant.VALUE_FLAG_U147) {
                        Intent intent = new Intent();
                        intent.putExtra("FLAG", mFlag);
                        // U147 builds the same combined address as with a POI, but the POI extra
                        // is null.
                        intent.putExtra("PROVINCIAL_URBAN_AREA", userEdit.contains(addressBuffer) ? userEdit : addressBuffer + userEdit);
                        intent.putExtra("MAP_POI_ITEM", mPoiItem); //poi点
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (mFlag == MapConstant.VALUE_FLAG_BOX) {
                        // No POI means no coordinates: Address is blank and both coordinates are
                        // 0, then routing is the same as the box path above.
                        mBundle.putString("Address", "");
                        mBundle.putDouble("Latitude", 0);
                        mBundle.putDouble("Longitude", 0);
                        // Same box-type routing as the POI branch; only the location values
                        // written to the bundle differ.
                        switch (mBoxType) {
                            case '1':
                            case '4':
                            case '7':
                            case 'A':
                            case 'D':
                                startUIThenFinish(WifiTipUI.class, mBundle);
                                break;
                            case 'G':
                                startUIThenFinish(RenameUI.class, mBundle);
                                break;
                            default:
                                if (mBoxType == 'B'
                                        || mBoxType == 'C'
                                        || mBoxType == 'E'
                                        || mBoxType == 'F') {
                                    startUIThenFinish(RenameUI.class, mBundle);
                                } else {
                                    // As above, the default box path reads the scanned device data
                                    // from "data".
                                    ScanfAddDeviceBean deviceData = mBundle.getParcelable("data");
                                    if (!StringUtil.isEmptyString(deviceData.getDevtype())) {
                                        String content = getString(R.string.device_exist_pro) + deviceData.getModel();
                                        PromptUtil.showDialogById(this,
                                                R.string.dialog_title,
                                                content,
                                                R.string.dialog_conf,
                                                R.string.dialog_continue,
                                                true, new MyDialogListener() {
                                                    @Override
                                                    public void onPositive() {
                                                        mBundle.putString("tran_flag", "ez_device_status_tip_bg");
                                                        mBundle.putString("box_id", "");
                                                        startUIThenFinish(ProtocolUI.class, mBundle);
                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                        mBundle.putString("tran_flag", "data");
                                                        startUIThenFinish(RenameUI.class, mBundle);
                                                    }
                                                });
                                    } else {
                                        mBundle.putString("tran_flag", "ez_device_status_tip_bg");
                                        mBundle.putString("box_id", "");
                                        mBundle.putParcelable("data", deviceData);
                                        startUIThenFinish(ProtocolUI.class, mBundle);
                                    }
                                }
                                break;
                        }
                    }
                    else if (mFlag == MapConstant.VALUE_FLAG_CAMERA) {
                        // Camera path without a POI: blank address, 0 coordinates, then the same
                        // devtype and camera_type routing.
                        mBundle.putString("Address", "");
                        mBundle.putDouble("Latitude", 0);
                        mBundle.putDouble("Longitude", 0);
                        CameraRequest mCameraRequest = (CameraRequest) mBundle.getSerializable("data");
                        // Java assertions are off unless enabled, so this line does not stop a
                        // null request from reaching getDevtype.
                        assert mCameraRequest != null;
                        if (mCameraRequest.getDevtype().equals("camera_ys")) {
                            if (mCameraRequest.getCamera_type() == 0) {
                                startUIThenFinish(ConfNetActivity.class, mBundle);
                            } else if (mCameraRequest.getCamera_type() == 1) {
                                mBundle.putString("tran_flag", "addCameraName");
                                startUIThenFinish(RenameUI.class, mBundle);
                            }
                        } else {
                            startUIThenFinish(ConfNetActivity.class, mBundle);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下拉列表适配器
     */
    static class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.MyViewHolder> {
        /**
         * Shows the candidate POIs in the popup; the list is shared with the activity, and the
         * address prefix is fixed when the adapter is built.
         */
        private Context mContext;
        private String mAddress;
        private List<PoiItem> mPoiItems;
        private OnItemClickListener mOnItemClickListener;

        /**
         * Reports the clicked view and its adapter position; the activity uses the position to
         * index mPoiItems.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Must be called before holders are created, because onCreateViewHolder reads the listener
         * only at that moment.
         */
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        SpinnerAdapter(Context context, String address, List<PoiItem> poiItems) {
            mContext = context;
            mAddress = address;
            mPoiItems = poiItems;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, which is how RecyclerView expects item views.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_map_poi, parent, false);
            final MyViewHolder holder = new MyViewHolder(view);
            // A holder created while no listener is set never gets a click handler.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it follows the holder's current
                        // binding rather than the position it had when created.
                        mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each row shows the POI title and, below it, the prefix plus snippet without the
            // 17-character cut used in the main fields.
            holder.tvPoiAddress.setText(mPoiItems.get(position).getTitle());
            String addressDetail = mAddress + mPoiItems.get(position).getSnippet();
            holder.tvPoiAddressDetail.setText(addressDetail);
        }

        @Override
        public int getItemCount() {
            // Follows the live list size, so a geocode result arriving while the popup is open
            // changes the count.
            return mPoiItems.size();
        }

        /**
         * Holds the two row text views, looked up once per created holder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvPoiAddress;
            TextView tvPoiAddressDetail;

            MyViewHolder(View itemView) {
                super(itemView);
                tvPoiAddress = (TextView) itemView.findViewById(R.id.tv_item_map_poi_address);
                tvPoiAddressDetail = (TextView) itemView.findViewById(R.id.tv_item_map_poi_address_detail);
            }
        }
    }

    /**
     * 高德地图逆地理编码监听
     */
    class MyGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

        /**
         * Receives the async result of regeocode; any rCode other than 1000 only clears the
         * selected POI and leaves the prefix, list and text fields as they were.
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (rCode == 1000) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // A success with no address also clears the selection, so confirm then takes its
                // no-POI path.
                if (null != regeocodeAddress) {
                    //保存省、市、区
                    mAddressBuffer.delete(0, mAddressBuffer.length());
                    // Province, city and district are joined with no separator, so this prefix is
                    // what gets prepended to detail text elsewhere.
                    mAddressBuffer.append(regeocodeAddress.getProvince());
                    mAddressBuffer.append(regeocodeAddress.getCity());
                    mAddressBuffer.append(regeocodeAddress.getDistrict());
                    List<PoiItem> poiItems = regeocodeAddress.getPois();
                    // If the result has no POIs, the new prefix is kept but the previous selection
                    // and list stay unchanged.
                    if (null != poiItems && poiItems.size() > 0) {
                        //设置兴趣点
                        mPoiItem = poiItems.get(0);
                        //设置详细地址
                        tvAddress.setText(mPoiItem.getTitle());
                        String snippet = mPoiItem.getSnippet();
                        // Same length rule as the drop-down: prefix plus snippet, falling back to
                        // the snippet alone when the joined text is over 17 characters.
                        String addressDetail = "";
                        if (!StringUtil.isEmptyString(snippet)) {
                            addressDetail = mAddressBuffer.toString() + snippet;
                            //如果地址太长,只显示详细地址
                            if (addressDetail.length() > 17) {
                                addressDetail = snippet;
                            }
                        }
                        etAddressDetail.setText(addressDetail);
                        //更新可选兴趣点集
                        mPoiItems.clear();
                        // The list is cleared and refilled in place because the adapter holds this
                        // same instance.
                        mPoiItems.addAll(poiItems);
                    }
                } else {
                    mPoiItem = null;
                }
            } else {
                mPoiItem = null;
            }
        }

        /**
         * Forward geocoding is never requested here, so this callback has nothing to do.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }
    }

    /**
     * 高德地图视角改变监听
     */
    class MyCameraChangeListener implements AMap.OnCameraChangeListener {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Shown for every camera movement step, until the finish callback starts a new geocode
            // whose result replaces it.
            tvAddress.setText(R.string.map_location_loading);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Each settled pan bounces the centre marker and geocodes the new centre under it.
            startJumpAnimation();
            regeocode(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
    }

    /**
     * 高德地图定位监听
     */
    class MyAMapLocationListener implements AMapLocationListener {

        /**
         * Start path when the intent gave no usable coordinates; runs after startLocation in
         * onMapLoaded.
         */
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // Sets the listeners exactly as the MSG_1 handler does, before moving the camera,
                // so the camera change it causes is geocoded.
                mMyLocationStyle.anchor(0.5f, 0.5f);
                //地图视角改变监听
                mAMap.setOnCameraChangeListener(new MyCameraChangeListener());
                //获取逆地理编码监听
                mGeocodeSearch.setOnGeocodeSearchListener(new MyGeocodeSearchListener());
                // Blocks the calling thread for 500 ms before the camera moves.
                SystemClock.sleep(500);
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.0F));// 更新地图中心为定位到的经纬度
                // Geocodes the fix directly as well, instead of waiting for the camera-change
                // callback.
                regeocode(latitude, longitude);
            }else {//定位不成功
                // A null location shows the failure text and clears the selection, so confirm uses
                // its no-POI branches.
                tvAddress.setText(R.string.map_location_tip_failed);
                mPoiItem = null;
            }
        }
    }

    /**
     * 高德地图加载完成监听
     */
    class MyMapLoadedListener implements AMap.OnMapLoadedListener {

        /**
         * Entry point after the map is drawn: adds the centre marker, then picks the
         * intent-coordinate path or the location path.
         */
        @Override
        public void onMapLoaded() {
            // 设置中心点添加marker
            LatLng moveLatLng = mAMap.getCameraPosition().target;
            // The camera target is turned into pixels so the marker can be fixed at that screen
            // point, the map centre, which is where the geocoding reads.
            Point screenPosition = mAMap.getProjection().toScreenLocation(moveLatLng);
            mScreenMarker = mAMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_positioning))); // 设置图标
            //设置 Marker 在屏幕上,不跟随地图移动。 Marker 范围超出屏幕，依然会显示。
            mScreenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
            // Blocks the calling thread for 600 ms before choosing the start path.
            SystemClock.sleep(600);//睡0.6秒
            // Both coordinates must be non-zero to use the intent values; for example latitude
            // 30.5 with longitude 0 starts device location instead.
            if (mLatitude != 0 && mLongitude != 0) {
                //如果经纬度不等0,直接设置
                handler.sendEmptyMessageDelayed(MSG_1, 1000);
            } else {
                //如果经纬度等于0,说明没有有效经纬度,开启定位
                mAMapLocationClient.startLocation();
            }
        }
    }


    /**
     * 逆地理编码
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void regeocode(double latitude, double longitude) {
        //逆地理编码
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Asks for the address within a 1000 radius of the point, in the AMap coordinate system;
        // the result arrives later in MyGeocodeSearchListener, which must already be registered.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 1000.0F, GeocodeSearch.AMAP);
        // Asynchronous: each call can overwrite the shared address state when it returns, so quick
        // pans can have several requests in flight at once.
        mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

}
