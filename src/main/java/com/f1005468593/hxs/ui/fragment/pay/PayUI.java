/*
 * Shows one order's number, type, card count, years and amount, lets the user pick WeChat Pay,
 * Alipay or bank transfer, and starts the matching payment. initView reads the order from the
 * launching Intent's extras, sets up the price display and fetches the receiving account details.
 * handlerAccountData stores those details in fields that payByAccount later requires. The chosen
 * method lives in pay_method (-1 none, 1 WeChat, 2 Alipay, 3 transfer); the icon listeners set it
 * through payButtonStatus and the pay button reads it. A transfer also needs a receipt photo,
 * picked or taken through GalleryFinal after a permission check, held in photoInfo and uploaded
 * with the order id.
 */
package com.f1005468593.hxs.ui.fragment.pay;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.mine.ShowPayRecordUi;
import com.f1005468593.hxs.ui.mine.WebViewAliPayActivity;
import com.f1005468593.hxs.ui.mine.WebViewPayActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.permission.PermissionUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotenceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class PayUI extends BaseActivity
{
    public static final String TAG = PayUI.class.getSimpleName();
    /**
     * Used both as the permission request code and as the GalleryFinal request code for picking
     * from the gallery, so onRequestPermissionsResult can reopen the gallery after a grant.
     */
    private static final int REQUEST_CODE_GALLERY = 0x10;
    /**
     * Same double role as REQUEST_CODE_GALLERY, for opening the camera.
     */
    private static final int TAKE_PHOTO = 0X30;
    /**
     * Request code for ShowPayRecordUi; a RESULT_OK under this code makes onActivityResult drop
     * the attached photo.
     */
    private static final int SHOW_PIC_REQUEST = 32;
    @BindView(R.id.pay_ui_my_toolbar)
    MyToolBar pay_ui_my_toolbar;
    @BindView(R.id.pay_ui_linear_bar)
    LinearLayout pay_ui_linear_bar;
    @BindView(R.id.pay_ui_order_tv)
    TextView pay_ui_order_tv;
    @BindView(R.id.pay_ui_order_type)
    TextView pay_ui_order_type;
    @BindView(R.id.pay_ui_num_tv)
    TextView pay_ui_num_tv;
    @BindView(R.id.pay_ui_year_tv)
    TextView pay_ui_year_tv;
    @BindView(R.id.pay_ui_tip)
    TextView pay_ui_tip;
    @BindView(R.id.pay_ui_money_tv)
    TextView pay_ui_money_tv;
    @BindView(R.id.pay_ui_wepay)
    ImageView pay_ui_wepay;
    @BindView(R.id.pay_ui_alipay)
    ImageView pay_ui_alipay;
    @BindView(R.id.pay_ui_account_pay)
    ImageView pay_ui_account_pay;
    @BindView(R.id.pay_btn)
    Button pay_btn;
    @BindView(R.id.pay_method_layout)
    LinearLayout pay_method_layout;
    @BindView(R.id.pay_account_book)
    LinearLayout pay_account_book;
    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.accout_num_tv)
    TextView accout_num_tv;
    @BindView(R.id.copy_account_btn)
    Button copy_account_btn;
    @BindView(R.id.copy_num_btn)
    Button copy_num_btn;
    @BindView(R.id.pay_acount_scroll)
    ScrollView pay_acount_scroll;
    @BindView(R.id.account_bank_tv)
    TextView account_bank_tv;
    @BindView(R.id.pay_record_img_add)
    ImageView pay_record_img_add;
    @BindView(R.id.pay_record_img)
    ImageView pay_record_img;
    @BindView(R.id.pay_ui_money_tip)
    TextView pay_ui_money_tip;
    @BindView(R.id.pay_ui_seckill_money_tv)
    TextView pay_ui_seckill_money_tv;
    @BindView(R.id.pay_ui_seckill_money_tip)
    TextView pay_ui_seckill_money_tip;
    /**
     * Selected payment method: -1 means none chosen and keeps the pay button disabled; 1, 2 and 3
     * dispatch to payByWePay, payByAliPay and payByAccount in the pay button's listener.
     */
    private int pay_method = -1;
    private GalleryFinal.OnHanlderResultCallback mGalleryCallback;
    private MyBottomPopWindow popWindow;
    /**
     * The single receipt photo the user attached; payByAccount refuses to submit while it is null.
     */
    private PhotoInfo photoInfo;
    /**
     * One dialog instance reused for the loading layout and later reconfigured as the
     * call-confirmation dialog.
     */
    private OmnipotenceDialog mDialog;
    /**
     * Order id from the Intent extras; it is appended to the WeChat, Alipay and transfer URLs, so
     * an empty value makes those requests target the bare path.
     */
    private String order_id;
    private String orderNo;
    private String orderType;
    /**
     * Order total as an int extra; it is displayed as text and divided by card count times years
     * for the per-unit price check.
     */
    private int orderMoney;

    @Override
    public int bindLayout()
    {
        return R.layout.activity_pay_ui;
    }

    @Override
    protected void initView()
    {
        translucentStatus(pay_ui_linear_bar);
        pay_ui_linear_bar.setVisibility(View.GONE);
        pay_ui_my_toolbar.setToolbar_title(getResources().getString(R.string.pay_ui_title));
        pay_ui_my_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        pay_ui_my_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
        mDialog = new OmnipotenceDialog.Builder(this, R.style.DialogDefaultStyle2)
                .setLayout(R.layout.dialog_loading_default)
                .create();
        // getExtras() is dereferenced without a check, so this screen must be started with a
        // Bundle carrying the order keys read below.
        Bundle bundle = getIntent().getExtras();
        order_id = bundle.getString("order_id");
        orderNo = bundle.getString("orderNo");
        orderType = bundle.getString("orderType");
        orderMoney = bundle.getInt("orderMoney");
        int num = bundle.getInt("simCardNum");
        int years = bundle.getInt("renewYear");
        // Only order type "1" swaps in the SIM-specific tip; any other type keeps the layout's
        // default tip.
        if ("1".equals(orderType))
        {
            pay_ui_tip.setText(R.string.pay_ui_sim_tip);
        }
        pay_ui_order_tv.setText(orderNo);
        pay_ui_order_type.setText(bundle.getString("orderType_dictValue"));
        pay_ui_num_tv.setText("" + num);
        pay_ui_year_tv.setText("" + years);

        if ("00".equals("528") || "A1".equals("528"))
        {
            // Per-unit price is the total divided by cards times years, using integer division.
            // Example: total 1800 for 2 cards over 1 year gives 900, below 1000. The original
            // price is then shown as 2 × 1 × 1000 = 2000, greyed and struck through, with 1800
            // shown larger as the discounted price.
            int money = orderMoney / (num * years);
            if (money >= 1000) //原价
            {
                pay_ui_seckill_money_tip.setVisibility(View.GONE);
                pay_ui_seckill_money_tv.setVisibility(View.GONE);
                pay_ui_money_tv.setText("" + orderMoney);
            }
            else
            {
                pay_ui_seckill_money_tv.setVisibility(View.VISIBLE);
                pay_ui_seckill_money_tip.setVisibility(View.VISIBLE);
                pay_ui_money_tv.setText("" + (num * years * 1000));
                pay_ui_money_tip.setText(R.string.pay_ui_money_start);
                pay_ui_money_tv.setTextColor(Color.parseColor("#4C434853"));
                pay_ui_money_tip.setTextColor(Color.parseColor("#4C434853"));
                pay_ui_money_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // setFlags replaces every paint flag at once, so this call is what leaves both
                // anti-aliasing and strike-through on.
                pay_ui_money_tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                pay_ui_money_tv.setTextSize(14);
                pay_ui_money_tip.setTextSize(14);
                pay_ui_seckill_money_tv.setText("" + orderMoney);
                pay_ui_seckill_money_tip.setTextSize(18);
                pay_ui_seckill_money_tv.setTextSize(18);

            }
        }
        else
        {
            pay_ui_money_tv.setText("" + orderMoney);
        }

        // An order status of "0" forces bank transfer. The method picker is hidden, pay_method is
        // set to 3 and the account block is shown, so the pay button submits a transfer without
        // any icon being tapped.
        orderStatus = bundle.getString("orderStatus");
        if (!StringUtil.isEmptyString(orderStatus) && orderStatus.equals("0"))
        {
            pay_method_layout.setVisibility(View.GONE);
            pay_method = 3;
            pay_btn.setText(R.string.commit_text);
            pay_account_book.setVisibility(View.VISIBLE);
        }
        // The gallery callback must exist before any picker is opened, because checkPermission and
        // onRequestPermissionsResult pass mGalleryCallback directly.
        initCallback();
        loadAccountData(false);
    }

    /**
     * Fetches the receiving bank account with a GET that carries a sign and a seconds-based
     * timestamp in its headers. The show_dialog flag is forwarded as the last argument of
     * OkHttpUtil.get; initView passes false.
     */
    private void loadAccountData(boolean show_dialog)
    {
        String jsonData = JSON.toJSONString(order_id);
        LogUtil.d(TAG, jsonData);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("companyId", "528");

        // Unix time in seconds as a string, the same form used by every signed request in this
        // screen.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        Map<String, String> headerMap = new HashMap<String, String>();
        Map<String, String> rawParms = new TreeMap<String, String>();
        String sign = StringUtil.getSign(rawParms, timestamp);
        headerMap.put("sign", sign);
        headerMap.put("timestamp", timestamp);
        LogUtil.d(TAG, "账号详情sign:" + sign);
        OkHttpUtil.get(this, "https://api.paydemo.example/pay/account", headerMap, null, TAG, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                // A failed request shows the network message only when the device reports no
                // connection; otherwise it shows the generic error.
                if (!NetUtil.isNetworkConnected(PayUI.this))
                {
                    PromptUtil.showToastShortId(PayUI.this, R.string.network);
                }
                else
                {
                    PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
                }
            }

            @Override
            public void onResult(String response)
            {
                handlerAccountData(response);
            }
        }, show_dialog);
    }

    /**
     * Parses the reply twice: JsonUtil gives the status code and message, then fastjson reads the
     * "data" object. On success, the three account fields are stored for payByAccount and shown
     * after their labels. A missing code wrapper, object or data object shows the generic error
     * toast, and a non-success code shows the server's message.
     */
    private void handlerAccountData(String response)
    {
        LogUtil.d(TAG, response);
        MessageBean mb = JsonUtil.getResult(response);
        if (null != mb)
        {
            int code = mb.getCode();
            if (code == GlobalFied.SUCCESS)
            {
                JSONObject object = JSON.parseObject(response);
                if (null != object)
                {
                    JSONObject data = object.getJSONObject("data");
                    if (null != data)
                    {
                        accountName = data.getString("accountName");
                        openBank = data.getString("openBank");
                        cardNo = data.getString("cardNo");

                        // Empty values are shown as "--" but the field itself stays empty, so
                        // payByAccount still blocks submission.
                        if (StringUtil.isEmptyString(accountName))
                        {
                            company_name_tv.setText(getResources().getString(R.string.pay_ui_acc_name) + "--");
                        }
                        else
                        {
                            company_name_tv.setText(getResources().getString(R.string.pay_ui_acc_name) + accountName);
                        }

                        if (StringUtil.isEmptyString(cardNo))
                        {
                            accout_num_tv.setText(getResources().getString(R.string.pay_ui_acc_num) + "--");
                        }
                        else
                        {
                            accout_num_tv.setText(getResources().getString(R.string.pay_ui_acc_num) + cardNo);
                        }

                        if (StringUtil.isEmptyString(openBank))
                        {
                            account_bank_tv.setText(getResources().getString(R.string.pay_ui_acc_bank) + "--");
                        }
                        else
                        {
                            account_bank_tv.setText(getResources().getString(R.string.pay_ui_acc_bank) + openBank);
                        }


                    }
                    else
                    {
                        PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
                    }
                }
                else
                {
                    PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
                }
            }
            else
            {
                PromptUtil.showToastShort(PayUI.this, mb.getMsg());
                LogUtil.d(TAG, mb.getMsg());
            }
        }
        else
        {
            PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
        }
    }

    private void initCallback()
    {
        mGalleryCallback = new GalleryFinal.OnHanlderResultCallback()
        {
            // Only the first selected photo is kept. The add icon is hidden and the photo is
            // loaded from its local path into the preview, which then opens ShowPayRecordUi when
            // tapped.
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList)
            {
                if (null != resultList && resultList.size() > 0)
                {
                    photoInfo = resultList.get(0);
                    pay_record_img_add.setVisibility(View.GONE);
                    pay_record_img.setVisibility(View.VISIBLE);
                    Glide.with(PayUI.this).load(photoInfo.getPhotoPath()).into(pay_record_img);
                }
            }

            // A failed or cancelled pick leaves photoInfo and the preview unchanged.
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg)
            {

            }
        };
    }

    //1 微信 2 支付宝 3 对账号
    private void payButtonStatus(boolean wepay, boolean alipay, boolean account_pay)
    {
        // Callers first set pay_method to -1 and then pass exactly one true flag. Each true branch
        // writes its code, so with one flag set pay_method ends as that method. Each icon is
        // toggled between the selected and normal drawables.
        if (wepay)
        {
            pay_method = 1;
            pay_ui_wepay.setImageResource(R.drawable.icon_remindpw_selected);
        }
        else
        {
            pay_ui_wepay.setImageResource(R.drawable.icon_remindpw_normal);
        }

        if (alipay)
        {
            pay_method = 2;
            pay_ui_alipay.setImageResource(R.drawable.icon_remindpw_selected);
        }
        else
        {
            pay_ui_alipay.setImageResource(R.drawable.icon_remindpw_normal);
        }

        // Only the transfer branch changes the button label and the account block's visibility.
        // Choosing WeChat or Alipay therefore resets the label to the pay title and hides the
        // account block.
        if (account_pay)
        {
            pay_method = 3;
            pay_ui_account_pay.setImageResource(R.drawable.icon_remindpw_selected);
            pay_btn.setText(R.string.commit_text);
            pay_account_book.setVisibility(View.VISIBLE);
        }
        else
        {
            pay_btn.setText(R.string.pay_ui_title);
            pay_account_book.setVisibility(View.GONE);
            pay_ui_account_pay.setImageResource(R.drawable.icon_remindpw_normal);
        }

        // The button is enabled only when a method was set above; this keeps the default case of
        // the click switch from running after an icon tap.
        if (pay_method == -1)
        {
            pay_btn.setEnabled(false);
            pay_btn.setBackgroundResource(R.drawable.mine_btn_bg_clickable_false);
        }
        else
        {
            pay_btn.setEnabled(true);
            pay_btn.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
        }

    }

    @Override
    protected void initViewEvent()
    {
        pay_ui_my_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        pay_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (pay_method)
                {
                    case 1:
                        payByWePay();
                        break;
                    case 2:
                        payByAliPay();
                        break;
                    case 3:
                        payByAccount();
                        break;
                    default:
                        PromptUtil.showToastShortId(PayUI.this, R.string.pay_ui_save_tip);
                        break;
                }
            }
        });

        pay_ui_account_pay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset before payButtonStatus so the previous choice cannot survive if no flag
                // sets a new one.
                pay_method = -1;
                payButtonStatus(false, false, true);
                // Scrolling is posted to the next message-loop pass so it runs after the account
                // block made visible above has been laid out; scrolling right away would use the
                // old content height.
                new Handler().post(new Runnable()
                {
                    public void run()
                    {
                        pay_acount_scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            }
        });

        pay_ui_alipay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pay_method = -1;
                payButtonStatus(false, true, false);
            }
        });

        pay_ui_wepay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pay_method = -1;
                payButtonStatus(true, false, false);
            }
        });


        copy_account_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the three labels as displayed, prefixes included, joined by three spaces.
                // Before the account data arrives, this copies whatever text the layout shows.
                cm.setText(company_name_tv.getText().toString() + "   " + accout_num_tv.getText().toString() + "   " + account_bank_tv.getText().toString());
                PromptUtil.showToastShortId(PayUI.this, R.string.pay_ui_copy_success);
            }
        });

        copy_num_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Each tap reconfigures the shared dialog with the confirm layout and both click
                // handlers before showing it.
                mDialog.setLayout(R.layout.dialog_confirm)
                        .setClickable(R.id.tv_dialog_confirm_commit, true)
                        .setText(R.id.tv_dialog_confirm_title, R.string.pay_ui_call_num)
                        .addOnClickListener(R.id.tv_dialog_confirm_commit, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // The call starts only when PermissionUtil reports the CALL_PHONE
                                // permission as available. The dialog is dismissed either way, and
                                // a later grant does not place the call because
                                // onRequestPermissionsResult has no case for request code 0x1.
                                boolean phone_call = PermissionUtil.requestPermission(PayUI.this, Manifest.permission.CALL_PHONE, 0x1);
                                if (phone_call)
                                {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:13800000000");
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                                mDialog.dismiss();
                            }
                        })
                        .setClickable(R.id.tv_dialog_confirm_cancel, true)
                        .addOnClickListener(R.id.tv_dialog_confirm_cancel, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                mDialog.dismiss();
                            }
                        });
                mDialog.show();
            }
        });

        //选择或者拍摄
        pay_record_img_add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPopWindow();
            }
        });

        //查看照片
        pay_record_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the preview does nothing until a photo is attached; otherwise it opens
                // the viewer with the photo's local path and waits for a result under
                // SHOW_PIC_REQUEST.
                if (null != photoInfo)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("pic_url", photoInfo.getPhotoPath());
                    startUIForResult(ShowPayRecordUi.class, SHOW_PIC_REQUEST, bundle);
                }
            }
        });
    }

    /**
     * Receiving account details set by handlerAccountData; all three must be non-empty for
     * payByAccount to submit.
     */
    String accountName;
    String openBank;
    String cardNo;
    /**
     * Defaults to empty so the status check in initView treats a missing extra as "not forced to
     * transfer".
     */
    String orderStatus = "";

    private void payByAccount()
    {
        if (StringUtil.isEmptyString(accountName) || StringUtil.isEmptyString(openBank) || StringUtil.isEmptyString(cardNo))
        {
            PromptUtil.showToastShortId(this, R.string.pay_account_tip);
            return;
        }

        if (photoInfo == null)
        {
            PromptUtil.showToastShortId(this, R.string.pay_ui_record_tip);
            return;
        }
        if (StringUtil.isEmptyString(order_id))
        {
            PromptUtil.showToastShortId(this, R.string.comon_tip);
            return;
        }

        // The name list and file list are parallel; index 0 pairs the part name "file" with the
        // receipt file.
        List<String> arrayString = new ArrayList<>();
        List<File> arrayFile = new ArrayList<>();
        File file = new File(photoInfo.getPhotoPath());
        arrayFile.add(file);
        arrayString.add("file");
        LogUtil.d(TAG, order_id);

        String timestamp = System.currentTimeMillis() / 1000 + "";
        Map<String, String> headerMap = new HashMap<String, String>();
        Map<String, String> rawParms = new TreeMap<String, String>();
        String sign = StringUtil.getSign(rawParms, timestamp);
        headerMap.put("sign", sign);
        headerMap.put("timestamp", timestamp);
        LogUtil.d(TAG, "对公支付sign:" + sign);
        OkHttpUtil.uploadFile(this, "https://api.paydemo.example/pay/bapay/" + order_id, headerMap, null, null, arrayString, arrayFile, "image/*", TAG, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogUtil.d(TAG, e.toString());
                PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response)
            {
                handlePayByAccountResult(response);
            }
        }, true);
    }


    /**
     * A success code shows the submitted toast and closes the screen; a non-success code shows the
     * server's message and keeps the screen open so the user can retry.
     */
    private void handlePayByAccountResult(String response)
    {
        LogUtil.d(TAG, response);
        MessageBean mb = JsonUtil.getResult(response);
        if (null != mb)
        {
            int code = mb.getCode();
            if (code == GlobalFied.SUCCESS)
            {
                PromptUtil.showToastShortId(PayUI.this, R.string.pay_ui_account_tip);
                finish();
            }
            else
            {
                PromptUtil.showToastShort(PayUI.this, mb.getMsg());
                LogUtil.d(TAG, mb.getMsg());
            }
        }
        else
        {
            PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
        }
    }

    /**
     * Starts no request here; it hands WebViewAliPayActivity an Alipay page URL built from the
     * order id, along with the order id itself.
     */
    private void payByAliPay()
    {
        Intent intent = new Intent(this, WebViewAliPayActivity.class);
        intent.putExtra("pay_url", "https://api.paydemo.example/pay/alipay/wap/" + order_id);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }

    //图片选择器
    private void showPopWindow()
    {
        // The popup is rebuilt on every tap. Its handler dismisses it first, then maps the button
        // ids: R.id.rename picks from the gallery behind the storage permission, and R.id.del
        // opens the camera behind the camera permission.
        popWindow = new MyBottomPopWindow(this, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popWindow.dismiss();
                switch (v.getId())
                {
                    case R.id.rename:
                        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_GALLERY);
                        break;
                    case R.id.del:
                        checkPermission(Manifest.permission.CAMERA, TAKE_PHOTO);
                        break;
                    case R.id.cancel:
                        popWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        //设置 3 个按钮
        popWindow.setViewText(R.id.rename, R.string.pay_ui_chose_pic);
        popWindow.setViewText(R.id.del, R.string.pay_ui_take_photo);
        // The layout's third option, R.id.del_f, is hidden, leaving only pick, shoot and cancel.
        popWindow.setVisibilty(R.id.del_f, View.GONE);
        popWindow.showPopupWindow(pay_btn, Gravity.NO_GRAVITY);
    }

    /**
     * If the permission is already available the picker opens at once, choosing the camera only
     * for TAKE_PHOTO and the gallery for any other code. If not, a toast explains the permission,
     * and opening is left to onRequestPermissionsResult when the grant arrives under the same
     * reqCode.
     */
    private void checkPermission(String permission, final int reqCode)
    {
        boolean flag = PermissionUtil.requestPermission(PayUI.this, permission, reqCode);
        if (flag)
        {
            if (reqCode == TAKE_PHOTO)
            {
                GalleryFinal.openCamera(TAKE_PHOTO, mGalleryCallback);
            }
            else
            {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mGalleryCallback);
            }
        }
        else PermissionUtil.showPermissionTost(PayUI.this, permission);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since every request here asks for a single permission;
        // an empty result array, which Android can deliver when a request is interrupted, is
        // treated as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        switch (requestCode)
        {
            case REQUEST_CODE_GALLERY:
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mGalleryCallback);
                break;
            case TAKE_PHOTO:
                GalleryFinal.openCamera(TAKE_PHOTO, mGalleryCallback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed returns are ignored, so the photo stays attached unless the viewer
        // returns RESULT_OK.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case SHOW_PIC_REQUEST:
                    LogUtil.d(TAG, "删除照片!");
                    if (null != photoInfo)
                    {
                        photoInfo = null;
                    }
                    // Clearing the drawable, hiding the preview and showing the add icon return
                    // the screen to its no-photo state, matching the null photoInfo that
                    // payByAccount checks.
                    pay_record_img.setImageDrawable(null);
                    pay_record_img.setVisibility(View.GONE);
                    pay_record_img_add.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        if (null != photoInfo)
        {
            photoInfo = null;
        }
        super.onDestroy();
    }

    /**
     * Asks the server for a WeChat H5 payment link for this order with a signed GET. The reply is
     * handled by handlerResponse, which opens the web view.
     */
    private void payByWePay()
    {
        String jsonData = JSON.toJSONString(order_id);
        LogUtil.d(TAG, jsonData);
        String timestamp = System.currentTimeMillis() / 1000 + "";
        Map<String, String> headerMap = new HashMap<String, String>();
        Map<String, String> rawParms = new TreeMap<String, String>();
        String sign = StringUtil.getSign(rawParms, timestamp);
        headerMap.put("sign", sign);
        headerMap.put("timestamp", timestamp);
        Log.d(TAG, "微信支付sign:" + sign);
        OkHttpUtil.get(this, "https://api.paydemo.example/pay/wxpay/wap/" + order_id, headerMap, null, TAG, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                if (!NetUtil.isNetworkConnected(PayUI.this))
                {
                    PromptUtil.showToastShortId(PayUI.this, R.string.network);
                }
                else
                {
                    PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
                }
            }

            @Override
            public void onResult(String response)
            {
                handlerResponse(response);
            }
        }, true);
    }

    private void handlerResponse(String response)
    {
        LogUtil.d(TAG, response);
        MessageBean mb = JsonUtil.getResult(response);
        if (null != mb)
        {
            int code = mb.getCode();
            if (code == GlobalFied.SUCCESS)
            {
                JSONObject object = JSON.parseObject(response);
                if (null != object)
                {
                    JSONObject data = object.getJSONObject("data");
                    if (null != data)
                    {
                        String payUrl = data.getString("mwebUrl");
                        String domain = data.getString("h5Domain");
                        // Both the pay URL and the H5 domain must be non-empty, since the web view
                        // receives both; if either is missing, the generic error is shown and no
                        // page opens.
                        if (StringUtil.isEmptyString(payUrl) || StringUtil.isEmptyString(domain))
                        {
                            PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
                            return;
                        }

                        // this here is the activity itself, because handlerResponse is a method of
                        // PayUI rather than of the anonymous callback.
                        Intent intent = new Intent(this, WebViewPayActivity.class);
                        intent.putExtra("pay_url", payUrl);
                        intent.putExtra("h5Domain", domain);
                        intent.putExtra("payMeth", "wePay");
                        startActivity(intent);
                    }
                    else
                    {
                        PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
                    }
                }
                else
                {
                    PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
                }
            }
            else
            {
                PromptUtil.showToastShort(PayUI.this, mb.getMsg());
                LogUtil.d(TAG, mb.getMsg());
            }
        }
        else
        {
            PromptUtil.showToastShortId(PayUI.this, R.string.comon_tip);
        }
    }

    @Override
    protected boolean isBindEventBus()
    {
        // Returning false keeps this screen out of event-bus delivery, so onEventComming is left
        // empty.
        return false;
    }

    @Override
    protected void onEventComming(EventData eventData)
    {

    }

    @Override
    protected boolean setOverridePendingMode()
    {
        return false;
    }

    @Override
    protected BaseActivity.OverridePendingMode activityInOutType()
    {
        // Returns null alongside setOverridePendingMode returning false.
        return null;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type)
    {

    }

    @Override
    protected void onNetWorkDisConnect()
    {

    }
}
