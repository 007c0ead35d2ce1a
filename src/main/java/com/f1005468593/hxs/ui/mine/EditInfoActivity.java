/*
 * Edits one field of the user's profile, chosen by an integer type in the intent extras, which
 * also carry the field's display name and current value. initView reads the extras, and
 * initEditValue sets the hint, the prefill and the input filters for that type. The save button
 * trims the text, rejects empty input and passes it to updateUserInfo. updateUserInfo checks a
 * minimum length, sends a one-key JSON body with PUT and closes the screen on a success code, with
 * types 0 to 5 mapping to nickname, name, corp, trade, addr and phone.
 */
package com.f1005468593.hxs.ui.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.utils.ViewUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class EditInfoActivity extends BaseActivity
{
    /**
     * initView reads the bundle without a null check, so callers must always supply extras; a
     * missing type defaults to -1.
     */
    public static final String KEY_EDIT_TYPE = "EDIT_TYPE";
    public static final String KEY_EDIT_VALUE = "EDIT_VALUE";
    public static final String KEY_EDIT_NAME = "EDIT_NAME";
    private static final String TAG = EditInfoActivity.class
	.getCanonicalName();

    /**
     * -1, or any value outside 0 to 5, matches no case in updateUserInfo, so saving then sends
     * nothing.
     */
    private int mEditType;
    private String mEditValue;
    private String mEditName;

    @BindView(R.id.llayt_edit_info_immersive) LinearLayout llaytImmersive;
    @BindView(R.id.mtb_edit_info_toolbar) MyToolBar mtbToolbar;
    @BindView(R.id.et_edit_info_value) EditText etValue;

    @Override
    public int bindLayout()
    {
	return R.layout.activity_edit_info;
    }

    @Override
    protected void initView()
    {
	Bundle bundle = getIntent().getExtras();
	mEditType = bundle.getInt(KEY_EDIT_TYPE, -1);
	mEditName = bundle.getString(KEY_EDIT_NAME);
	mEditValue = bundle.getString(KEY_EDIT_VALUE);
	translucentStatus(llaytImmersive);
	llaytImmersive.setVisibility(View.GONE);
	mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
	mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
	mtbToolbar.setToolbar_title(mEditName);
	mtbToolbar.getRightBtn().setText(R.string.toolbar_right_save);
	mtbToolbar.setRightBtn2TextSize(16);
	mtbToolbar.getRightBtn().setVisibility(View.VISIBLE);
	initEditValue(mEditType);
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
		// Trimming means input made only of spaces counts as empty and shows the please-input
		// toast.
		String value = etValue.getText().toString().trim();
		if (StringUtil.isEmptyString(value))
		{
		    String tip = EditInfoActivity.this.getString(R.string
			    .please_input) + mEditName;
		    // Type 2 names the company in the prompt instead of mEditName, matching the hint set
		    // in initEditValue.
		    if (mEditType == 2)
		    {
			tip = EditInfoActivity.this.getString(R.string
				.please_input) + EditInfoActivity.this
				.getString(R.string.company_name);
		    }
		    PromptUtil.showToastShort(EditInfoActivity.this, tip);
		}
		else
		{
		    updateUserInfo(mEditType, value);
		}
	    }
	});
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

    private void initEditValue(int type)
    {
	String hint = getString(R.string.please_input) + mEditName;
	// Drops an inserted chunk whole when it contains any listed ASCII or full-width punctuation or
	// is exactly one space: returning "" discards it and null keeps it. A single typed space is
	// rejected, but pasting "a b" is kept, since only a lone space is matched.
	InputFilter filterSpecl = new InputFilter()
	{
	    @Override
	    public CharSequence filter(CharSequence source, int start, int
		    end, Spanned dest, int dstart, int dend)
	    {
		String speChat = "[`~!@#$%^&*()+=|{}':;'," +
			"\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern pattern = Pattern.compile(speChat);
		Matcher matcher = pattern.matcher(source.toString());
		return matcher.find() || source.equals(" ") ? "" : null;
	    }
	};
	// Types 3 and 4 get neither a filter nor a length limit here, only the hint and prefill.
	if (type == 0 || type == 1)
	{
	    etValue.setFilters(new InputFilter[]
		    { filterSpecl });
	    ViewUtil.limitCharLength(18, etValue);
	}
	if (type == 2)
	{
	    hint = getString(R.string.please_input) + getString(R.string
		    .company_name);
	    etValue.setFilters(new InputFilter[]
		    { filterSpecl });
	    ViewUtil.limitCharLength(48, etValue);
	}
	if (type == 5)
	{
	    // Same character set as the first filter except that '+' is left out, so a plus sign can
	    // be typed in the phone field.
	    InputFilter filterSpecl2 = new InputFilter()
	    {
		@Override
		public CharSequence filter(CharSequence source, int start, int
			end, Spanned dest, int dstart, int dend)
		{
		    String speChat = "[`~!@#$%^&*()=|{}':;'," +
			    "\\[\\].<>/?~！@#￥%……&*（）——|{}【】‘；：”“’。，、？]";
		    Pattern pattern = Pattern.compile(speChat);
		    Matcher matcher = pattern.matcher(source.toString());
		    return matcher.find() || source.equals(" ") ? "" : null;
		}
	    };
	    etValue.setInputType(InputType.TYPE_CLASS_PHONE);
	    // setFilters replaces any earlier filters; the 13-character LengthFilter caps phone input,
	    // and updateUserInfo also requires at least 11 characters.
	    etValue.setFilters(new InputFilter[]
		    { filterSpecl2, new InputFilter.LengthFilter(13) });
	}
	etValue.setHint(hint);
	// The prefill comes after the filters are installed, so setText runs the stored value through
	// them too.
	if (!StringUtil.isEmptyString(mEditValue))
	{
	    etValue.setText(mEditValue);
	}
    }

    /**
     * Minimum lengths are 2 for nickname and name, 4 for corp and 11 for phone, with none for
     * trade and addr. A value below its minimum shows the matching error and sends nothing: a
     * 10-digit phone entry stops here, while 11 to 13 characters go through.
     */
    private void updateUserInfo(int type, String value)
    {
	String key = null;
	switch (type)
	{
	    case 0:
	    {
		key = "nickname";
		// 长度判断
		if (value.length() < 2)
		{
		    PromptUtil.showToastShortId(this, R.string.nick_name_error);
		    return;
		}
	    }
	    break;
	    case 1:
	    {
		key = "name";
		// 长度判断
		if (value.length() < 2)
		{
		    PromptUtil.showToastShortId(this, R.string.name_error);
		    return;
		}
	    }
	    break;
	    case 2:
	    {
		key = "corp";
		// 长度判断
		if (value.length() < 4)
		{
		    PromptUtil.showToastShortId(this, R.string.corp_error);
		    return;
		}
	    }
	    break;
	    case 3:
	    {
		key = "trade";
	    }
	    break;
	    case 4:
	    {
		key = "addr";
	    }
	    break;
	    case 5:
	    {
		key = "phone";
		// 长度判断
		if (value.length() < 11)
		{
		    PromptUtil.showToastShortId(this, R.string
			    .service_phone_number_error);
		    return;
		}
	    }
	    break;
	}
	if (!StringUtil.isEmptyString(key))
	{
	    StringBuilder sb = new StringBuilder();
	    // Only the value is escaped by JSONObject.quote; the key is one of the fixed literals
	    // above, so nickname Tom gives {"nickname":"Tom"}.
	    sb.append("{").append("\"").append(key).append("\"").append(":")
		    .append(JSONObject.quote(value)).append("}");
	    String params = sb.toString();
	    OkHttpUtil.commonMethod(this, "PUT",
		    "https://api.vendor.example/native/user/info/", null, null,
		    params, null, TAG, new
		    StringCallback()
	    {
		@Override
		public void onError(Call call, Exception e)
		{
		    PromptUtil.showToastShortId(EditInfoActivity.this, R.string
			    .update_user_info_failed);
		}

		@Override
		public void onResult(String response)
		{
		    MessageBean bean = JsonUtil.getResult(response);
		    if (bean != null)
		    {
			if (bean.getCode() == GlobalFied.SUCCESS)
			{
			    PromptUtil.showToastShortId(EditInfoActivity.this,
				    R.string.update_user_info_success);
			    // The screen closes only after the server confirms success; errors keep it open
			    // for another try.
			    finish();
			}
			else
			{
			    // A failure code shows the server's message when there is one, otherwise the
			    // generic failure text.
			    String msg = bean.getMsg();
			    if (StringUtil.isEmptyString(msg))
			    {
				PromptUtil.showToastShortId(EditInfoActivity
						.this,R.string
					.update_user_info_failed);
			    }
			    else
			    {
				PromptUtil.showToastShort(EditInfoActivity.this, msg);
			    }
			}
		    }
		    else
		    {
			PromptUtil.showToastShortId(EditInfoActivity.this, R
				.string.update_user_info_failed);
		    }
		}
	    }, false);
	}
    }
}
