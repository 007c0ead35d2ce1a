/*
 * Shows the user's master/servant device associations from the server as a list of inflated rows,
 * and lets the user add one on another screen or delete one by long-pressing a row. getDeviceList
 * sends the GET request. handlerResponse parses the reply into mQuerysetList and switches between
 * the refresh layout and the empty layout. createView then rebuilds the container from that list.
 * A delete runs through showPopWindow, a confirm dialog and deleteDevice, which reloads the list
 * on success, while isRefreshing ties a pull-to-refresh gesture to the fetch it started.
 */
package com.f1005468593.hxs.ui.mine;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.MineDeviceBean;
import com.f1005468593.hxs.model.MineDeviceBean.QuerysetBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotenceDialog;
import com.tools.widgets.omnipotence.OmnipotencePopupWindow;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceRelationActivity extends BaseActivity
{
    private static final String TAG = DeviceRelationActivity.class
	.getSimpleName();
    /**
     * Request code for the add screen; onActivityResult reloads the list only when this code comes
     * back with RESULT_OK.
     */
    private static final int REQ = 0x00;

    /**
     * Set when a pull gesture starts a fetch and cleared in that fetch's callback, so a second
     * pull is ignored while one is pending and callbacks call refreshFinish only while it is set.
     */
    private boolean isRefreshing;
    /**
     * Holds the most recent delete-confirmation dialog; the list callbacks dismiss it if it is
     * still showing.
     */
    private OmnipotenceDialog mDialog;
    private OmnipotencePopupWindow mPopWindow;
    /**
     * Source for createView: index 0 is a header row with id -1 built from string resources,
     * followed by the server's rows in the order received.
     */
    private List<QuerysetBean> mQuerysetList;

    @BindView(R.id.llayt_device_relation) LinearLayout llaytDeviceRelation;
    @BindView(R.id.llayt_device_relation_immersive) LinearLayout llaytImmersive;
    @BindView(R.id.mtb_device_relation_toolbar) MyToolBar mtbToolbar;
    @BindView(R.id.elayt_device_relation_empty) EmptyLayout elaytEmpty;
    @BindView(R.id.prlayt_device_relation_refresh) PullToRefreshLayout prlaytRefresh;
    @BindView(R.id.llayt_device_relation_container) LinearLayout llaytContainer;

    @Override
    public int bindLayout()
    {
	return R.layout.activity_device_relation;
    }

    @Override
    protected void initView()
    {
	// Must exist before the first getDeviceList, because handlerResponse clears and fills it.
	mQuerysetList = new ArrayList<>();
	translucentStatus(llaytImmersive);
	llaytImmersive.setVisibility(View.GONE);
	mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
	mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
	mtbToolbar.setToolbar_title(R.string.device_relation);
	mtbToolbar.getRightBtn().setText(R.string.toolbar_right_add);
	mtbToolbar.setRightBtnTextSize(18);
	mtbToolbar.getRightBtn().setVisibility(View.VISIBLE);
	// The first load passes showDialog true, unlike pull-to-refresh and the return from the add
	// screen, which pass false.
	getDeviceList(true);
    }

    @Override
    protected void initViewEvent()
    {
	mtbToolbar.getLeftBtn().setOnClickListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		finish();
	    }
	});
	mtbToolbar.getRightBtn().setOnClickListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		startUIForResult(AddDeviceRelationUI.class, REQ);
	    }
	});
	elaytEmpty.setClikListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		getDeviceList(true);
	    }
	});
	prlaytRefresh.setOnRefreshListener(new OnRefreshListener()
	{
	    @Override
	    public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	    {
		// A pull while an earlier pull's fetch is still pending does nothing.
		if (!isRefreshing)
		{
		    if (NetUtil.isNetworkConnected(DeviceRelationActivity.this))
		    {
			isRefreshing = true;
			getDeviceList(false);
		    }
		    else
		    {
			PromptUtil.showToastShortId(DeviceRelationActivity.this,
				R.string.network);
			// With no network no request is sent, so the header is closed here with 1, the same
			// code the error callback uses; a successful load closes it with 0.
			prlaytRefresh.refreshFinish(1);
		    }
		}
	    }

	    @Override
	    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
	    {
	    }
	});
    }

    @OnClick(
    { R.id.elayt_device_relation_empty })
    public void onViewClicked(View view)
    {
	switch (view.getId())
	{
	    case R.id.elayt_device_relation_empty:
		getDeviceList(true);
		break;
	}
    }

    /**
     * Fetches the association list; a failure shows a toast and, for a pull-started load, closes
     * the header with 1, while any response goes to handlerResponse, which decides between success
     * and failure.
     */
    private void getDeviceList(final boolean showDialog)
    {
	String url = "https://api.vendor.example/native/device/association";
	OkHttpUtil.get(this, url, null, null, null, new StringCallback()
	{
	    @Override
	    public void onError(Call call, Exception e)
	    {
		PromptUtil.showToastShortId(DeviceRelationActivity.this,
			R.string.get_relation_device_falied);
		if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
		if (isRefreshing)
		{
		    isRefreshing = false;
		    prlaytRefresh.refreshFinish(1);
		}
	    }

	    @Override
	    public void onResult(String response)
	    {
		// Rows are rebuilt before the refresh header closes, so it closes over the new list.
		handlerResponse(response);
		if (isRefreshing)
		{
		    isRefreshing = false;
		    prlaytRefresh.refreshFinish(0);
		}
		if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
	    }
	}, showDialog);
    }

    /**
     * Removes one association with a PUT to the same endpoint, carrying the row's master and
     * servant. A success code reloads the list with showDialog true, any other code shows a toast,
     * and an unparsable reply shows nothing.
     */
    private void deleteDevice(QuerysetBean queryset)
    {
	StringBuilder sb = new StringBuilder();
	// JSONObject.quote escapes and wraps each value, so master A1 and servant B2 give
	// {"master":"A1","servant":"B2"}.
	sb.append("{").append("\"master\":")
		.append(JSONObject.quote(queryset.getMaster()))
		.append(",").append("\"servant\":")
		.append(JSONObject.quote(queryset.getServant())).append("}");
	String params = sb.toString();
	OkHttpUtil.commonMethod(this, "PUT",
		"https://api.vendor.example/native/device/association", null,
		null, params, null, null,
		new StringCallback()
	{
	    @Override
	    public void onError(Call call, Exception e)
	    {
		PromptUtil.showToastShortId(DeviceRelationActivity.this,
			R.string.delete_relation_device_falied);
	    }

	    @Override
	    public void onResult(String response)
	    {
		MessageBean bean = JsonUtil.getResult(response);
		if (bean != null)
		{
		    if (bean.getCode() == GlobalFied.SUCCESS)
		    {
			getDeviceList(true);
		    }
		    else
		    {
			PromptUtil.showToastShortId(DeviceRelationActivity.this,
				R.string.delete_relation_device_falied);
		    }
		}
	    }
	}, true);
    }

    /**
     * A null bean or a non-success code gives the same failure toast and leaves the current rows
     * as they are; a count above zero rebuilds the rows, otherwise the refresh layout is swapped
     * for the clickable empty layout.
     */
    private void handlerResponse(String response)
    {
	MessageBean bean = JsonUtil.getResult(response);
	if (bean != null)
	{
	    if (bean.getCode() == GlobalFied.SUCCESS)
	    {
		MineDeviceBean mineDeviceBean = JsonUtil.json2Obj(response,
			null, MineDeviceBean.class);
		if (mineDeviceBean.getCount() > 0)
		{
		    // Clearing first makes each reload replace the rows instead of appending to them.
		    mQuerysetList.clear();
		    if (prlaytRefresh.getVisibility() == View.GONE)
		    {
			prlaytRefresh.setVisibility(View.VISIBLE);
		    }
		    if (elaytEmpty.getVisibility() == View.VISIBLE)
		    {
			elaytEmpty.setVisibility(View.GONE);
			elaytEmpty.setClickable(false);
		    }
		    // Header row: id -1 tells createView to attach no listeners, and its texts serve as
		    // the column titles.
		    QuerysetBean queryset = new QuerysetBean();
		    queryset.setId(-1);
		    queryset.setMaster(getString(R.string.master_id));
		    queryset.setServant(getString(R.string.servant_id));
		    mQuerysetList.add(0, queryset);
		    mQuerysetList.addAll(mineDeviceBean.getQueryset());
		    createView();
		}
		else
		{
		    if (prlaytRefresh.getVisibility() == View.VISIBLE)
		    {
			prlaytRefresh.setVisibility(View.GONE);
		    }
		    if (elaytEmpty.getVisibility() == View.GONE)
		    {
			elaytEmpty.setVisibility(View.VISIBLE);
			elaytEmpty.setClickable(true);
		    }
		}
	    }
	    else
	    {
		PromptUtil.showToastShortId(this,
			R.string.get_relation_device_falied);
	    }
	}
	else
	{
	    PromptUtil.showToastShortId(this, R.string.get_relation_device_falied);
	}
    }

    /**
     * Removes every child of the container and inflates one row per list entry in list order, so
     * after a successful load the container mirrors mQuerysetList.
     */
    private void createView()
    {
	if (mQuerysetList != null)
	{
	    llaytContainer.removeAllViews();
	    for (final QuerysetBean queryset : mQuerysetList)
	    {
		View convertView = LayoutInflater.from(this).inflate(
			R.layout.item_device_relation_device, null);
		TextView tvMaster = (TextView) convertView.findViewById(R.id
			.tv_item_device_relation_master);
		TextView tvServant = (TextView) convertView.findViewById(R.id
			.tv_item_device_relation_servant);
		tvMaster.setText(queryset.getMaster());
		tvServant.setText(queryset.getServant());
		// Only server rows get listeners, so the id -1 header can never open the delete popup.
		if (queryset.getId() != -1)
		{
		    convertView.setOnClickListener(new OnClickListener()
		    {
			@Override
			public void onClick(View v)
			{
			}
		    });
		    convertView.setOnLongClickListener(new OnLongClickListener()
		    {
			@Override
			public boolean onLongClick(View v)
			{
			    showPopWindow(queryset);
			    // Returning false leaves the long press unconsumed.
			    return false;
			}
		    });
		}
		llaytContainer.addView(convertView);
	    }
	}
    }

    /**
     * Builds a new bottom popup on each long press, hides its rename and del items and relabels
     * del_f as delete; choosing that item opens the confirm dialog, whose commit button calls
     * deleteDevice for the captured row.
     */
    private void showPopWindow(final QuerysetBean queryset)
    {
	//创建并配置PopWindow
	mPopWindow = new OmnipotencePopupWindow.Builder(this)
		.setView(R.layout.popwindow_bottom).create();
	mPopWindow.setVisible(R.id.rename, false);
	mPopWindow.setVisible(R.id.del, false);
	mPopWindow.setText(R.id.del_f, getString(R.string.delete));
	mPopWindow.addOnClickListener(R.id.del_f, new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		// Each new dialog replaces mDialog, so the dismiss checks elsewhere act on the most recent
		// one.
		mDialog = new OmnipotenceDialog.Builder
			(DeviceRelationActivity.this, R.style
				.DialogDefaultStyle2).setLayout
			(R.layout.dialog_confirm).create();
		mDialog.setText(R.id.tv_dialog_confirm_title, R.string
			.confirm_delete).addOnClickListener(R.id
			.tv_dialog_confirm_commit, new OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
			// deleteDevice only starts the request, so the dialog is dismissed right away and the
			// reload happens later in its callback.
			deleteDevice(queryset);
			if (mDialog != null && mDialog.isShowing())
			{
			    mDialog.dismiss();
			}
		    }
		}).addOnClickListener(R.id.tv_dialog_confirm_cancel, new
			OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
			if (mDialog != null && mDialog.isShowing())
			{
			    mDialog.dismiss();
			}
		    }
		}).show();
		// The popup closes once the confirm dialog is up.
		mPopWindow.dismiss();
	    }
	});
	mPopWindow.addOnClickListener(R.id.cancel, new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		mPopWindow.dismiss();
	    }
	});
	mPopWindow.show(llaytDeviceRelation, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected boolean isBindEventBus()
    {
	return false;
    }

    @Override
    protected boolean setOverridePendingMode()
    {
	return false;
    }

    @Override
    protected OverridePendingMode activityInOutType()
    {
	return null;
    }

    @Override
    protected void onEventComming(EventData eventData)
    {
    }

    @Override
    protected void onNetWorkDisConnect()
    {
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
	    data)
    {
	// Any other result, such as backing out of the add screen, leaves the list unchanged.
	if (resultCode == RESULT_OK)
	{
	    switch (requestCode)
	    {
		case REQ:
		    getDeviceList(false);
		    break;
	    }
	}
	super.onActivityResult(requestCode, resultCode, data);
    }
}
