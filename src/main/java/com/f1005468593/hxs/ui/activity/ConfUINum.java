/*
 * Lets the user enter a count that must not exceed a maximum handed in by the caller, then either
 * returns it to the caller or posts it to the server for one box. initView reads the extras into
 * fields ("data" for box id, "num" for the maximum, "addType", "tran_flag"), and the toolbar click
 * handlers set up in onAttachedToWindow read those fields. On save, the entry is checked and then
 * goes down one of two paths. With addType "u137" the value goes back through setResult. Otherwise
 * postNum sends it, and a successful reply leaves the screen the same way the back button does.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.ConfNumBean;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import okhttp3.Call;

public class ConfUINum extends BaseActivity {

	private MyToolBar titleBar = null;
	/**
	 * Box id copied into the request body by postNum; null if the "data" extra is absent.
	 */
	private String boxId;
	/**
	 * Upper bound for the entered count; stays 0 when no extras arrive, so any positive entry is
	 * then rejected as too big.
	 */
	private int number;
	private EditText editNum;
	private TextView textNum;
	private String mAddType;
	private LinearLayout linearLayout;
	private static final String KEY_U137 = "u137";
	/**
	 * Empty or null means leaving the screen opens MainActivity; any other value means the screen
	 * just finishes.
	 */
	private String module;
	public static final String TAG = ConfUINum.class.getSimpleName();

	@Override
	public int bindLayout() {
		return R.layout.ui_confnum;
	}

	@Override
	protected void initView() {

		titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
		linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
		textNum = (TextView) findViewById(R.id.text_num);
		editNum = (EditText) findViewById(R.id.edit_num);
		translucentStatus(linearLayout);
		linearLayout.setVisibility(View.GONE);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				boxId = bundle.getString("data");
				number = bundle.getInt("num");
				// Shows the maximum as text; Bundle.getInt yields 0 when "num" is missing.
				textNum.setText(number + "");
				mAddType = bundle.getString("addType");
				module = bundle.getString("tran_flag");
			}
		}
	}

	@Override
	protected void initViewEvent() {
	}

	@Override
	public void onAttachedToWindow() {

		titleBar.setToolbar_title(R.string.dev_conf_num);
		titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
		titleBar.getLeftBtn().setVisibility(View.VISIBLE);
		titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same leave rule as after a successful post: no tran_flag opens MainActivity,
				// otherwise the activity closes.
				if (StringUtil.isEmptyString(module)) {
					startUI(MainActivity.class);
				} else {
					finish();
				}
			}
		});

		// 设置右边按钮的文字
		titleBar.setRightBtnText(R.string.device_save);
		titleBar.setRightBtnTextSize(18);
		titleBar.setRightBtnVisiable();
		titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = editNum.getText().toString().trim();
				if (StringUtil.isEmptyString(num)) {
					PromptUtil.showToastShortId(ConfUINum.this, R.string.device_data_null);
				} else if (Integer.parseInt(num) > number) {
					PromptUtil.showToastShortId(ConfUINum.this, R.string.dev_conf_big);
				} else {
					// Connectivity is checked before both branches, so the u137 path also needs a
					// network even though it sends nothing.
					if (!NetUtil.isNetworkConnected(ConfUINum.this)) {
						PromptUtil.showToastShortId(ConfUINum.this, R.string.network);
						return;
					}
					// Calling equals on the constant keeps a null mAddType on the post branch.
					if (KEY_U137.equals(mAddType)) {
						Intent intent = new Intent();
						// The count is returned as the trimmed String under "maxNum", not as an
						// int.
						intent.putExtra("maxNum", num);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						postNum(Integer.parseInt(num));
					}
				}
			}
		});
		super.onAttachedToWindow();

	}

	/**
	 * Wraps box id and count in a ConfNumBean, serialises it to JSON and posts it. Only a reply
	 * that parses and carries the success code leaves the screen; a transport error, an
	 * unparseable body or any other code shows the same generic tip and keeps the screen open for
	 * another try.
	 */
	private void postNum(int num) {
		ConfNumBean bean = new ConfNumBean();
		bean.setBox_id(boxId);
		bean.setNum(num);
		String json = JsonUtil.obj2Json(bean);
		OkHttpUtil.postJson(this, "https://api.vendor.example/native/device/data/config/", null, json, TAG, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				PromptUtil.showToastShortId(ConfUINum.this, R.string.comon_tip);
			}

			@Override
			public void onResult(String response) {
				MessageBean bean = JsonUtil.getResult(response);
				if (bean == null) {
					PromptUtil.showToastShortId(ConfUINum.this, R.string.comon_tip);
				} else {
					int code = bean.getCode();
					if (code == GlobalFied.SUCCESS) {
						if (StringUtil.isEmptyString(module)) {
							startUI(MainActivity.class);
						} else {
							finish();
						}
					} else {
						PromptUtil.showToastShortId(ConfUINum.this, R.string.comon_tip);
					}
				}
			}
		}, false);
	}

	@Override
	protected boolean isBindEventBus() {
		return false;
	}

	@Override
	protected void onEventComming(EventData eventData) {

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
	protected void onNetWorkDisConnect() {

	}

	@Override
	protected void onNetWorkConnect(NetUtil.NetType type) {

	}
}
