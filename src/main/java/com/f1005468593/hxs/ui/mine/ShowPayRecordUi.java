/*
 * Shows a single payment-record image whose URL arrives in the launching intent under pic_url. The
 * toolbar's back button just finishes the activity. When the intent carries no flag value, a
 * delete button appears on the right; tapping it finishes with RESULT_OK so the caller can act on
 * the result.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.StringUtil;
import com.tools.net.NetUtil;
import com.tools.widgets.MyToolBar;

public class ShowPayRecordUi extends BaseActivity {

	public static final String TAG = ShowPayRecordUi.class.getSimpleName();

	@BindView(R.id.show_pay_recored)
	ImageView show_pay_recored;

	@BindView(R.id.pay_ui_record_layout)
	LinearLayout pay_ui_record_layout;

	@BindView(R.id.pay_ui_rocord_toolbar)
	MyToolBar pay_ui_rocord_toolbar;

	@Override
	public int bindLayout() {
		return R.layout.activity_show_pay_record_ui;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// Both keys are read from the intent's extras bundle, so the launcher must supply extras.
		Bundle b = intent.getExtras();
		String flag = b.getString("flag");
		String pic = b.getString("pic_url");

		translucentStatus(pay_ui_record_layout);
		pay_ui_record_layout.setVisibility(View.GONE);

		pay_ui_rocord_toolbar.setToolbar_title(getResources().getString(R.string.pay_ui_record_title));
		pay_ui_rocord_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
		pay_ui_rocord_toolbar.getLeftBtn().setVisibility(View.VISIBLE);

		// The flag decides the mode. An empty or absent flag, such as a launch carrying only
		// pic_url, shows the Delete button. Any non-empty flag leaves the right button as the
		// layout defines it.
		if (StringUtil.isEmptyString(flag)) {

			pay_ui_rocord_toolbar.setRightBtnText(getResources().getString(R.string.delete));
			pay_ui_rocord_toolbar.getRightBtn().setVisibility(View.VISIBLE);
		}

		// The default icon serves as both the loading placeholder and the error image.
		Glide.with(this).load(pic).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(show_pay_recored);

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
	protected void onEventComming(EventData event) {

	}

	@Override
	protected void initViewEvent() {

		pay_ui_rocord_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowPayRecordUi.this.finish();
			}
		});

		// The right button reports only RESULT_OK with no data, so the caller must already know
		// which record was shown.
		pay_ui_rocord_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				ShowPayRecordUi.this.finish();
			}
		});
	}

	@Override
	protected void onNetWorkDisConnect() {

	}

	@Override
	protected void onNetWorkConnect(NetUtil.NetType type) {

	}
}
