/*
 * Lists the user's U147 devices from a server endpoint in a RecyclerView and lets the user open,
 * rename or delete one. loadData issues a GET, and handlerMsgResponse parses the reply. A success
 * code with a non-empty data list builds a fresh adapter over beans, an empty list shows the empty
 * layout, and any other reply shows a generic toast. Tapping an item opens its detail screen, and
 * a long press offers rename or delete. A successful delete, or any RESULT_OK returned to this
 * activity, triggers a reload.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.U147Bean;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullableRecyclerView;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class U147Activity extends BaseActivity {
	private static final String TAG = U147Activity.class.getSimpleName();
	@BindView(R.id.u147_toolbar)
	MyToolBar u147_toolbar;

	@BindView(R.id.llayt_u147_infor)
	LinearLayout llayt_u147_infor;

	@BindView(R.id.u147_mRecyclerView)
	PullableRecyclerView u147_mRecyclerView;

	@BindView(R.id.u147_empty_layout)
	EmptyLayout u147_empty_layout;

	/**
	 * adapter and beans are replaced together on each non-empty load. Item clicks index beans by
	 * position, so both must describe the same list.
	 */
	U147InfroAdpater adapter;
	List<U147Bean> beans;
	private MyBottomPopWindow popWindow;

	@Override
	public int bindLayout() {
		return R.layout.activity_u147;
	}

	@Override
	protected void initView() {

		u147_toolbar.setToolbar_title(R.string.u147);
		u147_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
		u147_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
		u147_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				U147Activity.this.finish();
			}
		});

		translucentStatus(llayt_u147_infor);
		llayt_u147_infor.setVisibility(View.GONE);

		u147_mRecyclerView.setScrollY(1);
		u147_mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		// The first load runs without a progress dialog; a retry from the empty layout passes
		// true.
		loadData(false);
	}

	private void loadData(boolean showDialog) {
		final String url = "https://api.vendor.example/native/device/u147/mydevices";

		// onError covers request failures. Any reply body goes to handlerMsgResponse, which checks
		// the server code itself.
		OkHttpUtil.get(this, url, null, null, TAG, new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
				PromptUtil.showToastShortId(U147Activity.this, R.string.comon_tip);
			}

			@Override
			public void onResult(String response) {
				handlerMsgResponse(response);

			}
		}, showDialog);
	}

	private void handlerMsgResponse(String response) {
		// Three failures end in the same generic toast: an unparseable reply, a code other than
		// GlobalFied.SUCCESS, and a data list that cannot be read.
		MessageBean bean = JsonUtil.getResult(response);
		if (bean != null) {
			int code = bean.getCode();
			if (code == GlobalFied.SUCCESS) {

				List<U147Bean> result = JsonUtil.json2ClassList2(response, "data", U147Bean.class);
				if (result != null) {
					beans = result;

					// On an empty list, an existing adapter is handed the empty list, so earlier
					// rows disappear and the empty layout shows. On the first load no adapter
					// exists yet, so only the empty layout appears.
					if (beans.size() == 0) {
						u147_empty_layout.setEmptyImageSource(R.drawable.placeholder_nomsg);
						u147_empty_layout.setEmptyTextStr(R.string.empty_data);
						u147_empty_layout.setVisibility(View.VISIBLE);
						if (adapter != null) {
							adapter.setNewData(beans);
						}
					} else {
						u147_empty_layout.setVisibility(View.GONE);
						// A new adapter is created on every non-empty load and the listeners are
						// registered on it again; the previous adapter is replaced on the
						// RecyclerView.
						adapter = new U147InfroAdpater(null);
						adapter.setNewData(beans);
						u147_mRecyclerView.setAdapter(adapter);
						adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
								// Position i indexes beans, the same list given to setNewData, so
								// the clicked row and the bean match.
								U147Bean bean = U147Activity.this.beans.get(i);
								if (bean != null) {
									String u147_id = bean.getU147_id();
									Bundle bundle = new Bundle();
									bundle.putString("u147_id", u147_id);
									U147Activity.this.startUI(U147DetailActivity.class, bundle);
								}
							}
						});
						adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
								// Returning true consumes the long press, so no ordinary item
								// click follows it.
								showPopWindow(true, U147Activity.this.adapter.getItem(i));
								return true;
							}
						});
					}
				} else {
					PromptUtil.showToastShortId(this, R.string.comon_tip);
				}
			} else {
				PromptUtil.showToastShortId(this, R.string.comon_tip);
			}
		} else {
			PromptUtil.showToastShortId(this, R.string.comon_tip);
		}
	}

	/**
	 * A new popup is built on every long press. Its listener captures the pressed item, so rename
	 * and delete act on that device. The popup is dismissed before dispatching on the clicked id,
	 * the del row is relabelled Delete, and del_f is hidden.
	 */
	private void showPopWindow(boolean b, final U147Bean item) {

		popWindow = new MyBottomPopWindow(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				U147Activity.this.popWindow.dismiss();

				switch (v.getId()) {

				case R.id.rename:

					rename(item);
					U147Activity.this.popWindow.dismiss();

					break;
				case R.id.del:
					delete(item);

					U147Activity.this.popWindow.dismiss();

					break;
				case R.id.cancel:
					U147Activity.this.popWindow.dismiss();

					break;
				default:
					break;
				}

			}
		});
		popWindow.setViewText(R.id.del, R.string.delete);
		popWindow.setVisibilty(R.id.del_f, View.GONE);

		popWindow.showPopupWindow(u147_mRecyclerView, Gravity.NO_GRAVITY);
	}

	private void delete(final U147Bean item) {
		// Deletion asks for confirmation first. Only onPositive sends the request, and the
		// negative button does nothing.
		PromptUtil.showDialogById(U147Activity.this, R.string.dialog_title, R.string.dialog_del, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, new MyDialogListener() {
			@Override
			public void onPositive() {

				if (item != null) {

					Map<String, String> parm = new HashMap<>();
					// The body is a one-key JSON object; a device with id A1 gives
					// {"u147_id":"A1"}.
					parm.put("u147_id", item.getU147_id());

					String json = JSON.toJSONString(parm);

					OkHttpUtil.postJson(U147Activity.this, "https://api.vendor.example/native/device/u147/del", null, json, TAG, new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {
							PromptUtil.showToastShortId(U147Activity.this, R.string.device_del_fail);
						}

						@Override
						public void onResult(String response) {

							MessageBean bean = JsonUtil.getResult(response);
							if (bean == null) {
								PromptUtil.showToastShortId(U147Activity.this, R.string.device_del_fail);
							} else {
								int code = bean.getCode();
								if (code == GlobalFied.SUCCESS) {
									PromptUtil.showToastShortId(U147Activity.this, R.string.device_del_succ);
									// After a successful delete the whole list is reloaded from
									// the server rather than the item being removed locally.
									loadData(false);
								} else {
									PromptUtil.showToastShortId(U147Activity.this, R.string.device_del_fail);
								}
							}
						}
					}, true);
				}
			}

			@Override
			public void onNegative() {

			}
		});
	}

	private void rename(U147Bean item) {

		Bundle bundle = new Bundle();
		bundle.putString("tran_flag", "rename_u147");
		bundle.putString("u147_id", item.getU147_id());
		// Request code 10001 goes to the rename screen, but onActivityResult checks only
		// resultCode, so any child returning RESULT_OK reloads the list.
		startUIForResult(RenameUI.class, 10001, bundle);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			loadData(false);
		}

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

		u147_empty_layout.setClikListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry from the empty layout first checks connectivity. When a network is
				// connected, it loads with a progress dialog; otherwise it shows a network toast.
				if (NetUtil.isNetworkConnected(U147Activity.this)) {
					loadData(true);
				} else {
					PromptUtil.showToastShortId(U147Activity.this, R.string.network);
				}
			}
		});

	}

	@Override
	protected void onNetWorkDisConnect() {

	}

	@Override
	protected void onNetWorkConnect(NetUtil.NetType type) {

	}

	/**
	 * Each row shows the device icon, the user-given name and the device id. The icon falls back
	 * to icon_fail while loading or on error.
	 */
	class U147InfroAdpater extends BaseQuickAdapter<U147Bean, BaseViewHolder> {

		public U147InfroAdpater(List<U147Bean> data) {
			super(R.layout.iteam_u147_list, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, U147Bean item) {

			Glide.with(U147Activity.this).load(item.getIcon()).placeholder(R.drawable.icon_fail).error(R.drawable.icon_fail)
			.crossFade().into((ImageView) helper.getView(R.id.u147_icon));

			helper.setText(R.id.u147_name_text, item.getName4user());
			helper.setText(R.id.u147_device_code, item.getU147_id());

		}
	}
}
