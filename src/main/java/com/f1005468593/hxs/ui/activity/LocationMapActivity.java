/*
 * Shows one saved location on a map with a marker, then sends the user on to the next setup
 * screen. initView copies the flag, address, coordinates and, for the box flag, a box type from
 * the intent extras into fields. initViewEvent then centres the map on those fields, so it needs
 * initView to have run first. The activity's create, resume, pause, destroy and save-state
 * callbacks are each passed on to the map view. The two buttons either go back to MapActivity or
 * pick a follow-up screen from the flag, the box type and the "data" extra, handing on the same
 * bundle with any keys added here.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.CameraRequest;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.ScanfAddDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.MapConstant;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyToolBar;

public class LocationMapActivity extends BaseActivity {
    @BindView(R.id.llayt_dev_location_map_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_dev_location_map_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.mapv_dev_location)
    MapView mapvLocation;
    @BindView(R.id.btn_dev_location_map_reselect)
    Button btnReselect;
    @BindView(R.id.btn_dev_location_map_continue)
    Button btnContinue;

    /**
     * Bundle.getDouble gives 0.0 for a missing key, so without coordinates the marker lands at
     * latitude 0, longitude 0.
     */
    private double mLatitude;
    private double mLongitude;
    private String mAddress;
    /**
     * Chooses which branch the continue button runs: the box branch or the camera branch. Any
     * other value makes that button do nothing.
     */
    private int mMapFlag;
    /**
     * Only set for the box flag. In every other case it stays the zero char, which matches none of
     * the letters or digits tested in onViewClicked.
     */
    private char mBoxType;
    private AMap mAMap;
    /**
     * Kept so the button handlers can pass the incoming extras, plus the keys they add such as
     * tran_flag and box_id, to the next screen.
     */
    private Bundle mBundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the map call below, because mapvLocation is a bound view field and must
        // already be set at that point.
        super.onCreate(savedInstanceState);
        //这个必须要
        mapvLocation.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapvLocation.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapvLocation.onPause();
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_location_map;
    }


    @Override
    protected void initView() {
        // Stored for initViewEvent, which sets up the UI and camera on this map object.
        mAMap = mapvLocation.getMap();
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mMapFlag = mBundle.getInt("FLAG");
            mAddress = mBundle.getString("Address");
            mLatitude = mBundle.getDouble("Latitude");
            mLongitude = mBundle.getDouble("Longitude");
            switch (mMapFlag) {
                case MapConstant.VALUE_FLAG_BOX: {
                    // Bundle.getChar returns the zero char when boxType is absent, so that case
                    // ends in the default routing branch.
                    mBoxType = mBundle.getChar("boxType");
                }
                break;
                default:
                break;
            }
        }

        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        mtbToolbar.setToolbar_title(R.string.device_cold_location);


    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        UiSettings mUiSettings = mAMap.getUiSettings();
        // A negative bottom margin of 50 moves the map logo down by that amount from its default
        // place.
        mUiSettings.setLogoBottomMargin(-50);
        mUiSettings.setMyLocationButtonEnabled(false); // 是否显示默认的定位按钮
        mUiSettings.setZoomControlsEnabled(false);
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        //设置地图的模式
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.setTrafficEnabled(false);//是否显示实时路况
        mAMap.setMyLocationEnabled(false);//不显示自己的位置

        // Centres and zooms to level 16 in one camera move, so the marker is visible without any
        // user gesture.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .title(mAddress)
                .setFlat(true);
        mAMap.addMarker(markerOption);
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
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
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapvLocation.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapvLocation.onSaveInstanceState(outState);
    }

    /**
     * Reselect goes back to MapActivity with the same bundle. Continue routes by flag: the box
     * branch by box type, the camera branch by the camera record's fields. An unknown flag does
     * nothing.
     */
    @OnClick({R.id.btn_dev_location_map_reselect, R.id.btn_dev_location_map_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_dev_location_map_reselect:
                startUIThenFinish(MapActivity.class, mBundle);
                break;
            case R.id.btn_dev_location_map_continue:
                if (mMapFlag == MapConstant.VALUE_FLAG_BOX) {
                    switch (mBoxType) {
                        // Box types A, D, 7, 4 and 1 go to WifiTipUI. G is handled next, and B, C,
                        // E and F reach RenameUI through the check in default. For example, 'C'
                        // matches no case label and is caught by that check.
                        case 'A':
                        case 'D':
                        case '7':
                        case '4':
                        case '1': {
                            //标准版显示提示信息
                            startUIThenFinish(WifiTipUI.class, mBundle);
                        }
                        break;
                        case 'G':
                            startUIThenFinish(RenameUI.class, mBundle);
                            break;
                        default:
                            if (mBoxType == 'B' || mBoxType == 'C' ||
                                    mBoxType == 'E' || mBoxType == 'F') {
                                startUIThenFinish(RenameUI.class, mBundle);
                            } else {
                                // Any other type, including the zero char, falls back to the
                                // scanned device record in the "data" extra to decide the next
                                // screen.
                                ScanfAddDeviceBean data = mBundle.getParcelable("data");
                                // An empty device type goes straight to ProtocolUI, with box_id
                                // set to the empty string and no dialog shown.
                                if (StringUtil.isEmptyString(data.getDevtype())) {

                                    mBundle.putString("tran_flag", "ez_device_status_tip_bg");
                                    mBundle.putString("box_id", "");
                                    mBundle.putParcelable("data", data);
                                    startUIThenFinish(ProtocolUI.class, mBundle);
                                } else {
                                    // A device type that is already set shows a dialog whose text
                                    // is a prompt followed by the record's model. The positive
                                    // button leads to ProtocolUI; the negative button leads to
                                    // RenameUI.
                                    String titleStr = getString(R.string.device_exist_pro) + data.getModel();
                                    PromptUtil.showDialogById(this, R.string.dialog_title, titleStr,
                                            R.string.dialog_conf, R.string.dialog_continue, true, new MyDialogListener() {
                                                @Override
                                                public void onPositive() {
                                                    //确定
                                                    mBundle.putString("tran_flag", "ez_device_status_tip_bg");
                                                    //从扫码获取设备添加协议，默认box_id为‘’
                                                    mBundle.putString("box_id", "");
                                                    startUIThenFinish(ProtocolUI.class, mBundle);
                                                }

                                                @Override
                                                public void onNegative() {
                                                    // Here tran_flag is "data" instead of the protocol
                                                    // tip value, so RenameUI gets a different marker
                                                    // than on the positive path.
                                                    mBundle.putString("tran_flag", "data");
                                                    startUIThenFinish(RenameUI.class, mBundle);
                                                }
                                            });
                                }
                            }

                            break;
                    }
                }
                // A separate if, not an else, but it only runs when the flag equals the camera
                // constant.
                if (mMapFlag == MapConstant.VALUE_FLAG_CAMERA) {
                    CameraRequest data = (CameraRequest) mBundle.getSerializable("data");
                    if (data.getDevtype().equals("camera_ys")) {
                        // For "camera_ys", camera_type 0 goes to network setup and 1 goes to
                        // naming with tran_flag "addCameraName". Any other camera_type starts
                        // nothing, and this screen stays open.
                        if (data.getCamera_type() == 0) {
                            startUIThenFinish(ConfNetActivity.class, mBundle);

                        } else if (data.getCamera_type() == 1) {
                            mBundle.putString("tran_flag", "addCameraName");
                            startUIThenFinish(RenameUI.class, mBundle);
                        }
                    } else {
                        startUIThenFinish(ConfNetActivity.class, mBundle);
                    }
                }
                break;
            default:
                break;
        }
    }
}
