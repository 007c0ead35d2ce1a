/*
 * A menu screen with two rows that each open another screen: the gprs row starts GprsInfoActivity
 * and the u147 row starts U147Activity. Setup hides the immersive bar, titles the toolbar and
 * makes its back button close the screen. The remaining base-class hooks are empty or return
 * false.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.net.NetUtil;
import com.tools.widgets.MyToolBar;

public class Find2FindActivity extends BaseActivity {
  @BindView(R.id.f2f_linear)
  LinearLayout llaytImmersive;
  @BindView(R.id.f2f_toolbar)
  MyToolBar mtbTopbar;
  @BindView(R.id.gprs_linear)
  LinearLayout llaytSetting;
  @BindView(R.id.u147_linear)
  LinearLayout u147_linear;

  @Override
  public int bindLayout() {
    return R.layout.activity_find2_find;
  }

  @Override
  protected void initView() {
    // 初始化顶部状态栏高度
    translucentStatus(llaytImmersive);

    // The status-bar holder is hidden right after translucentStatus is applied to it.
    llaytImmersive.setVisibility(View.GONE);

    // 设置Toolbar
    mtbTopbar.setToolbar_title(getResources().getString(R.string.f2f_title));
    mtbTopbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
    mtbTopbar.getLeftBtn().setVisibility(View.VISIBLE);
  }

  @Override
  protected void initViewEvent() {
    mtbTopbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * 跳转activity
   */
  @OnClick({R.id.gprs_linear,R.id.u147_linear})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.gprs_linear:
        Intent intent = new Intent(this, GprsInfoActivity.class);
        startActivity(intent);
        break;
      case R.id.u147_linear:
        Intent u147Intent = new Intent(this, U147Activity.class);
        startActivity(u147Intent);
        break;

      default:
        break;
    }
  }

  @Override
  protected boolean isBindEventBus() {
    return false;
  }

  /**
   * 设置界面间跳转动画
   */
  @Override
  protected boolean setOverridePendingMode() {
    // Transitions are off, which is why activityInOutType can return null.
    return false;
  }

  /**
   * 当开启界面间跳转动画时候，必须重写该方法，指明是进入或者是退出从右进左
   */
  @Override
  protected OverridePendingMode activityInOutType() {
    return null;
  }

  @Override
  protected void onEventComming(EventData eventData) {

  }

  @Override
  protected void onNetWorkConnect(NetUtil.NetType type) {

  }

  @Override
  protected void onNetWorkDisConnect() {

  }
}
