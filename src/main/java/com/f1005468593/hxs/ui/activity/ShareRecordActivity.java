/*
 * Lists the contacts a box has been shared with and lets the user remove one of them. initView
 * reads the box id from the intent and wires up the popup, the confirm dialog and the list
 * adapter, then calls getShareRecord, which fetches the records with a GET keyed on box_id and
 * refills mShareRecords in place. A long press stores the row index and opens the popup; its
 * delete entry opens the dialog, and confirming runs deleteShareRecord, which sends a PUT and
 * drops the row once the server reports success. Each switch of state sets the empty layout and
 * the list together, one visible and one gone, and tapping the empty layout fetches again.
 */
package com.f1005468593.hxs.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.DeleteShareRecord;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.ShareRecord;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShareRecordActivity extends BaseActivity {

    private static final String TAG = ShareRecordActivity.class.getSimpleName();

    /**
     * Read once from the SHARE_BOX_ID extra; it is sent as the box_id query parameter of the fetch
     * and as box_id in the delete body.
     */
    private String mBoxId;

    @BindView(R.id.llayt_share_record)
    LinearLayout llaytRecord;
    @BindView(R.id.llayt_share_record_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_share_record_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.elayt_share_record_empty)
    EmptyLayout tvEmpty;
    @BindView(R.id.rv_share_record)
    RecyclerView rvRecord;

    /**
     * The adapter holds mShareRecords itself rather than a copy, so changes to the list appear
     * only after notifyDataSetChanged.
     */
    private CommonAdapter<ShareRecord> mRecordAdapter;

    /**
     * Created once in initView and never reassigned, because the adapter keeps this instance; the
     * fetch clears and refills it, and a delete removes from it.
     */
    private List<ShareRecord> mShareRecords;

    /**
     * Index of the last long-pressed row. deleteShareRecord reads it to pick the record to delete.
     */
    private int mPosition;

    @Override
    public int bindLayout() {
        return R.layout.activity_share_record;
    }

    @Override
    protected void initView() {
        // The activity must be started with extras; getExtras() returning null would throw here
        // before any view is set up.
        mBoxId = getIntent().getExtras().getString("SHARE_BOX_ID");
        mShareRecords = new ArrayList<>();
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.setToolbar_title(getString(R.string.share_record));
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        // The shared popup is reused: two of its entries are hidden, the rename entry is
        // relabelled as delete and opens the confirm dialog, and cancel only closes the popup.
        mPopWindow.setVisible(R.id.del, false)
                .setVisible(R.id.del_f, false)
                .setText(R.id.rename, R.string.delete)
                .addOnClickListener(R.id.rename, v -> {
                    mDialog.show();
                    mPopWindow.dismiss();
                })
                .addOnClickListener(R.id.cancel, v -> mPopWindow.dismiss());
        // Confirming starts the asynchronous delete and closes the dialog at once; the list
        // changes later, when the server replies.
        mDialog.setLayout(R.layout.dialog_confirm)
                .setText(R.id.tv_dialog_confirm_title, getString(R.string.delete_share_record))
                .setClickable(R.id.tv_dialog_confirm_cancel, true)
                .setClickable(R.id.tv_dialog_confirm_commit, true)
                .addOnClickListener(R.id.tv_dialog_confirm_cancel, v -> mDialog.dismiss())
                .addOnClickListener(R.id.tv_dialog_confirm_commit, v -> {
                    deleteShareRecord();
                    mDialog.dismiss();
                    mDialog.dismiss();
                });
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows name, mobile and email; an empty name falls back to the unfilled string,
        // and an empty mobile or email falls back to "--".
        mRecordAdapter = new CommonAdapter<ShareRecord>(this, R.layout.item_share_record, mShareRecords) {
            @Override
            protected void convert(ViewHolder holder, ShareRecord shareRecord, int position) {
                String name = shareRecord.getUser_name();
                String mob = shareRecord.getUser_mob();
                String email = shareRecord.getEmail();
                if(StringUtil.isEmptyString(name)) {
                    name = getString(R.string.unfilled);
                }
                holder.setText(R.id.tv_item_share_record_user_name, name);
                if(StringUtil.isEmptyString(mob)) {
                    mob = "--";
                }
                holder.setText(R.id.tv_item_share_record_mob, mob);
                if(StringUtil.isEmptyString(email)) {
                    email = "--";
                }
                holder.setText(R.id.tv_item_share_record_email, email);
            }
        };
        // A short tap does nothing; a long press saves the row index for deleteShareRecord and
        // opens the popup at the bottom centre of the root layout.
        mRecordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                mPosition = position;
                mPopWindow.show(llaytRecord, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                return false;
            }
        });
        rvRecord.setAdapter(mRecordAdapter);
        // Initial load, run after the adapter is attached so the refreshed list can be drawn.
        getShareRecord();
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(v -> ShareRecordActivity.this.finish());
    }

    /**
     * 获取分享记录
     */
    private void getShareRecord() {
        // The only parameter is the box id, so the reply holds every record for that box.
        Map<String, String> params = new HashMap<>();
        params.put("box_id", mBoxId);

        OkHttpUtil.get(this, "https://api.vendor.example/native/device/share/", null, params, null,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure shows the empty layout, which the user can tap to
                        // retry, together with a failure toast.
                        tvEmpty.setVisibility(View.VISIBLE);
                        rvRecord.setVisibility(View.GONE);
                        PromptUtil.showToastShortId(ShareRecordActivity.this, R.string.get_share_record_failed);
                    }

                    @Override
                    public void onResult(String response) {
                        // Three outcomes: unparseable JSON and a code other than SUCCESS both show
                        // the empty layout with a toast, while a successful reply shows either the
                        // rows or, with no data, the empty layout and no toast.
                        MessageBean bean = JsonUtil.json2Obj(response, MessageBean.class);
                        if(null != bean) {
                            if(bean.getCode() == GlobalFied.SUCCESS) {
                                // The old rows are cleared before the new ones are parsed, so a
                                // successful reply with an empty or missing "data" array leaves
                                // the list empty.
                                mShareRecords.clear();
                                // The records are read from the "data" field of the same response
                                // text that produced bean.
                                List<ShareRecord> shareRecords = JsonUtil.json2ClassList(response,
                                        "data", ShareRecord.class);
                                if(null != shareRecords && shareRecords.size() > 0) {
                                    tvEmpty.setVisibility(View.GONE);
                                    rvRecord.setVisibility(View.VISIBLE);
                                    mShareRecords.addAll(shareRecords);
                                    mRecordAdapter.notifyDataSetChanged();
                                }else{
                                    tvEmpty.setVisibility(View.VISIBLE);
                                    rvRecord.setVisibility(View.GONE);
                                }
                            }else{
                                tvEmpty.setVisibility(View.VISIBLE);
                                rvRecord.setVisibility(View.GONE);
                                PromptUtil.showToastShortId(ShareRecordActivity.this, R.string.get_share_record_failed);
                            }
                        }else{
                            tvEmpty.setVisibility(View.VISIBLE);
                            rvRecord.setVisibility(View.GONE);
                            PromptUtil.showToastShortId(ShareRecordActivity.this, R.string.get_share_record_failed);
                        }
                    }
        }, false);
    }

    /**
     * 删除分享记录
     */
    private void deleteShareRecord() {
        // Builds the JSON body from the box id and the user id of the long-pressed record; for
        // example, a long press on the third row sets mPosition to 2 and sends that record's user
        // id as contact_id.
        DeleteShareRecord record = new DeleteShareRecord();
        record.setBox_id(mBoxId);
        // mPosition must be a valid index into mShareRecords, which holds as long as the list has
        // not shrunk since the long press.
        final ShareRecord target = mShareRecords.get(mPosition);
        record.setContact_id(target.getUser_id());
        String body = JsonUtil.obj2Json(record);

        OkHttpUtil.commonMethod(this, "PUT", "https://api.vendor.example/native/device/share/",
                null, null, body, null, TAG, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // Only the toast is shown on failure; the list and the empty layout stay as they
                // were.
                PromptUtil.showToastShortId(ShareRecordActivity.this, R.string.device_del_fail);
            }

            @Override
            public void onResult(String response) {
                // The reply is parsed with getResult here, not with json2Obj as in getShareRecord.
                MessageBean bean = JsonUtil.getResult(response);
                if(null != bean) {
                    if(bean.getCode() == GlobalFied.SUCCESS) {
                        // The row is dropped locally only after the server returns code 0, using
                        // the record chosen when the request was sent.
                        mShareRecords.remove(target);
                        mRecordAdapter.notifyDataSetChanged();
                        // Removing the last record switches to the empty layout, the same state a
                        // fetch with no data produces.
                        if(mShareRecords.isEmpty()) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            rvRecord.setVisibility(View.GONE);
                        }
                    }else{
                        // When the server returns a non-success code its own message is shown, not
                        // the local delete failure string.
                        PromptUtil.showToastShort(ShareRecordActivity.this, bean.getMsg());
                    }
                }else{
                    PromptUtil.showToastShortId(ShareRecordActivity.this, R.string.device_del_fail);
                }
            }

        }, false);
    }

    /**
     * The empty layout is the only view bound to this handler, so the switch has just one case:
     * tapping it reruns the fetch.
     */
    @OnClick(R.id.elayt_share_record_empty)
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.elayt_share_record_empty:
                getShareRecord();
                break;
            default:
        }
    }

    /**
     * No event bus, no custom transition and no network callbacks are used; the empty hooks below
     * satisfy the base class.
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected void onEventComming(EventData message) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

}
