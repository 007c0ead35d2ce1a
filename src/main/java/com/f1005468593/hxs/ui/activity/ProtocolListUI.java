/*
 * Lets the user pick one entry from a list of device types, companies, series or products, fetched
 * over HTTP and shown in a letter-indexed list with a search box, and returns the pick to the
 * calling activity. initView reads the "tran_flag" and "data" extras, wires the side bar and
 * filter box, and then calls loadData. loadData uses the flag to choose exactly one loader, which
 * sends "data" as a query parameter. On success that loader fills its own list field, sorts it
 * with pinyinComparator and installs a new SortAdapter. filterData and the side bar act on
 * whichever list is loaded, and a tap on a row puts its fields into a result Intent and finishes.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.ProductBean;
import com.f1005468593.hxs.model.responseModel.CompanyBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.ModelBean;
import com.f1005468593.hxs.model.responseModel.TypeBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.ConcatIndex.CharacterParser;
import com.tools.ConcatIndex.ClearEditText;
import com.tools.ConcatIndex.PinyinComparator;
import com.tools.ConcatIndex.SideBar;
import com.tools.ConcatIndex.SortAdapter;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 协议列表
 */
public class ProtocolListUI extends BaseActivity {
    /**
     * Passed as the request tag to every OkHttpUtil.get call made by this screen.
     */
    public static final String TAG = ProtocolListUI.class.getSimpleName();
    private MyToolBar titleBar = null;
    private LinearLayout linearLayout, layout_view;
    /**
     * flag picks which list to load and param is its query value; both come from the launching
     * Intent, and a missing key leaves "" rather than null.
     */
    private String flag, param;
    /**
     * Filled by loadSeries. Each of the four list fields below stays null unless its loader
     * succeeded, so filterData uses null checks to tell which kind of list is on screen.
     */
    private List<ModelBean> modelBeans;
    private List<TypeBean> typeBeans;
    private List<CompanyBean> companyBeans;
    /**
     * Created anew by whichever loader succeeds; it stays null until then, which is why the side
     * bar listener checks it.
     */
    private SortAdapter adapter;
    private ListView protocol_list;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private SideBar sideBar;
    private TextView dialog;
    private ClearEditText mClearEditText;
    /**
     * An item whose is_top equals this value goes into the top group in loadCompany and loadType.
     */
    private static final int POSITION = 1;
    /**
     * These lists are only ever appended to, by loadCompany and loadType respectively, and are
     * then copied to the front of the combined list.
     */
    private List<CompanyBean> topCompanyBeans = new ArrayList<>();
    private List<TypeBean> topTypeBeans = new ArrayList<>();
    /**
     * Filled by loadModel.
     */
    private List<ProductBean> products;

    @Override
    public int bindLayout() {
        return R.layout.ui_protocol_list;
    }

    @Override
    protected void initView() {
        titleBar = (MyToolBar) findViewById(R.id.my_toolbar);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bar);
        layout_view = (LinearLayout) findViewById(R.id.layout_view);
        protocol_list = (ListView) findViewById(R.id.protocol_list);
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        // The extras are read before loadData runs, because loadData switches on flag.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                flag = bundle.getString("tran_flag", "");
                param = bundle.getString("data", "");
            }
        }

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // The side bar gets the dialog TextView, so the touched letter can be shown while the user
        // drags over the bar.
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 列表尚未加载时没有可定位的数据
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    protocol_list.setSelection(position);
                }

            }
        });

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);


        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Runs last, so the adapter, side bar and filter listeners are already in place when the
        // request is sent.
        loadData();
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // An empty query restores the whole loaded list, re-sorted, instead of a filtered copy.
        if (StringUtil.isEmptyString(filterStr)) {
            if (companyBeans != null) {
                Collections.sort(companyBeans, pinyinComparator);
                adapter.updateListView(companyBeans);
            } else if (typeBeans != null) {
                Collections.sort(typeBeans, pinyinComparator);
                adapter.updateListView(typeBeans);
            } else if (modelBeans != null) {
                Collections.sort(modelBeans, pinyinComparator);
                adapter.updateListView(modelBeans);
            } else if (products != null) {
                Collections.sort(products, pinyinComparator);
                adapter.updateListView(products);
            }

        } else {
            // Each branch builds a new list and leaves the loaded list untouched, so clearing the
            // box later restores every item.
            if (companyBeans != null) {
                List<CompanyBean> filterDataList = new ArrayList<>();
                for (CompanyBean sortModel : companyBeans) {
                    String name = sortModel.getName();
                    // A row matches if its name contains the query, or if
                    // characterParser.getSelling(name) starts with it. Both tests are
                    // case-sensitive, and the second matches only at the start. For example, the
                    // query "ab" keeps "xaby" through the first test, but not a name whose
                    // spelling merely contains "ab" in the middle.
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDataList.add(sortModel);
                    }
                }
                // The filtered list is sorted again, so the side bar's section positions match the
                // filtered rows.
                Collections.sort(filterDataList, pinyinComparator);
                adapter.updateListView(filterDataList);
            } else if (typeBeans != null) {
                List<TypeBean> filterDataList = new ArrayList<>();
                for (TypeBean sortModel : typeBeans) {
                    String name = sortModel.getName();
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDataList.add(sortModel);
                    }
                }
                Collections.sort(filterDataList, pinyinComparator);
                adapter.updateListView(filterDataList);
            } else if (modelBeans != null) {
                List<ModelBean> filterDataList = new ArrayList<>();
                for (ModelBean sortModel : modelBeans) {
                    String name = sortModel.getName();
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDataList.add(sortModel);
                    }
                }
                Collections.sort(filterDataList, pinyinComparator);
                adapter.updateListView(filterDataList);
            } else if (products != null) {
                List<ProductBean> filterDataList = new ArrayList<>();
                for (ProductBean sortModel : products) {
                    String name = sortModel.getName();
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDataList.add(sortModel);
                    }
                }
                Collections.sort(filterDataList, pinyinComparator);
                adapter.updateListView(filterDataList);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        // The left toolbar button finishes the activity without calling setResult, so the caller
        // gets RESULT_CANCELED and no data.
        titleBar.setLeftBtnBg(R.drawable.back_selector);
        titleBar.setLeftBtnVisiable();
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }

    @Override
    protected void initViewEvent() {
        protocol_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                Object data = adapter.getItem(position);
                Intent intent = new Intent();
                // Every branch returns "id" and "fileNames" with RESULT_OK and then finishes. A
                // row of any other class is ignored, and the screen stays open.
                if (data instanceof TypeBean) {
                    intent.putExtra("id",((TypeBean) data).getId());
                    intent.putExtra("fileNames",((TypeBean) data).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (data instanceof CompanyBean) {
                    intent.putExtra("id",((CompanyBean) data).getId());
                    intent.putExtra("fileNames",((CompanyBean) data).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (data instanceof ModelBean) {
                    intent.putExtra("id",((ModelBean) data).getId());
                    intent.putExtra("fileNames",((ModelBean) data).getName());
                    intent.putExtra("protocol_id",((ModelBean) data).getProtocol_id());
                    intent.putExtra("inlines",((ModelBean) data).getInlines());
                    intent.putExtra("outlines",((ModelBean) data).getOutlines());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (data instanceof ProductBean) {
                    intent.putExtra("id",((ProductBean) data).getId());
                    intent.putExtra("fileNames",((ProductBean) data).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
    }

    @Override
    protected BaseActivity.OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    /**
     * Each flag sets its own title and runs its own loader. Any other flag value leaves the
     * default title, sends no request and keeps the list empty.
     */
    private void loadData() {
        switch (flag) {
            case "type":
                titleBar.setToolbar_title(R.string.dev_list_type);
                loadType();
                break;
            case "company":
                titleBar.setToolbar_title(R.string.dev_list_company);
                loadCompany();
                break;
            case "series":
                titleBar.setToolbar_title(R.string.dev_list_series);
                loadSeries();
                break;
            case "model":
                titleBar.setToolbar_title(R.string.dev_list_model);
                loadModel();
                break;
        }

    }

    /**
     * Requests the product list for the series given in param, with param sent as the "series"
     * query value. On success it fills products.
     */
    private void loadModel() {
        Map<String, String> params = new HashMap<>();
        params.put("series", param);
        OkHttpUtil.get(ProtocolListUI.this, "https://api.vendor.example/native/device/protocol/products/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                // Each loader handles a response the same way: the body must parse to a
                // MessageBean with code 0 and hold a "data" list. Otherwise the comon_tip toast is
                // shown, as it is for a request error in onError.
                MessageBean messageBean = JsonUtil.getResult(result);
                if (messageBean != null) {
                    int key = messageBean.getCode();
                    if (key == 0) {
                        products = JsonUtil.json2ClassList(result, "data", ProductBean.class);
                        if (products != null) {
                            // Sorting before the adapter is built keeps the rows in the order the
                            // side bar's section lookup relies on.
                            Collections.sort(products, pinyinComparator);
                            adapter = new SortAdapter(ProtocolListUI.this, products);
                            protocol_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                        }
                    } else {
                        PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                    }
                } else {
                    PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                }
            }
        }, false);
    }

    /**
     * Requests the series list for the vendor given in param, with param sent as the "vendor"
     * query value. The result is parsed as ModelBean into modelBeans.
     */
    private void loadSeries() {
        Map<String, String> params = new HashMap<>();
        params.put("vendor", param);
        OkHttpUtil.get(ProtocolListUI.this, "https://api.vendor.example/native/device/protocol/series/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (messageBean != null) {
                    int key = messageBean.getCode();
                    if (key == 0) {
                        // modelBeans is assigned before its null check, so a null parse leaves the
                        // field null and filterData skips it.
                        modelBeans = JsonUtil.json2ClassList(result, "data", ModelBean.class);
                        if (modelBeans != null) {
                            Collections.sort(modelBeans, pinyinComparator);
                            adapter = new SortAdapter(ProtocolListUI.this, modelBeans);
                            protocol_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                        }
                    } else {
                        PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                    }
                } else {
                    PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                }
            }
        }, false);
    }

    /**
     * Requests the company list for the device type given in param, with param sent as the
     * "type_id" query value. It splits the items into top and normal groups before showing them.
     */
    private void loadCompany() {
        Map<String, String> params = new HashMap<>();
        params.put("type_id", param);
        OkHttpUtil.get(ProtocolListUI.this, "https://api.vendor.example/native/device/protocol/vendor/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (messageBean != null) {
                    int key = messageBean.getCode();
                    if (key == 0) {
                        // layout_view is emptied as soon as the server reports success, even if
                        // the data that follows is missing or empty.
                        layout_view.removeAllViews();
                        List<CompanyBean> companyBeansTemp = JsonUtil.json2ClassList(result, "data", CompanyBean.class);
                        if (companyBeansTemp != null) {
                            int size = companyBeansTemp.size();
                            // An empty "data" array shows no toast, leaves companyBeans null and
                            // installs no adapter, so the list stays blank and search and the side
                            // bar do nothing.
                            if (size > 0) {
                                List<CompanyBean> normalCompanyBeans = new ArrayList<>();
                                // companyBeans is only created once there is at least one item,
                                // which keeps the null check in filterData meaningful.
                                companyBeans = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    CompanyBean companyBean = companyBeansTemp.get(i);
                                    // For example, items A(is_top 1), B(0) and C(1) give top [A,
                                    // C] and normal [B], which combine to [A, C, B].
                                    if (companyBean.getIs_top() == POSITION) {
                                        topCompanyBeans.add(companyBean);
                                    } else {
                                        normalCompanyBeans.add(companyBean);
                                    }
                                }
                                companyBeans.addAll(topCompanyBeans);
                                companyBeans.addAll(normalCompanyBeans);
                                // The pinyin sort then reorders the combined list.
                                // Collections.sort is stable, so only items that compare as equal
                                // keep the top-first order from the step above.
                                Collections.sort(companyBeans, pinyinComparator);
                                adapter = new SortAdapter(ProtocolListUI.this, companyBeans);
                                protocol_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                        }
                    } else {
                        PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                    }
                } else {
                    PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                }
            }
        }, false);
    }

    /**
     * Requests the device type list, with param sent as the "active" query value. It uses the same
     * top/normal split as loadCompany, and the results go into typeBeans.
     */
    private void loadType() {
        Map<String, String> params = new HashMap<>();
        params.put("active", param);
        OkHttpUtil.get(ProtocolListUI.this, "https://api.vendor.example/native/device/protocol/type/?", null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String result) {
                MessageBean messageBean = JsonUtil.getResult(result);
                if (messageBean != null) {
                    int key = messageBean.getCode();
                    if (key == 0) {
                        layout_view.removeAllViews();
                        List<TypeBean> typeBeansTemp = JsonUtil.json2ClassList(result, "data", TypeBean.class);
                        if (typeBeansTemp != null) {
                            int size = typeBeansTemp.size();
                            // As in loadCompany, an empty list gives no toast and leaves typeBeans
                            // and adapter unset.
                            if (size > 0) {
                                List<TypeBean> normalTypeBeans = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    TypeBean typeBean = typeBeansTemp.get(i);
                                    if (typeBean.getIs_top() == POSITION) {
                                        topTypeBeans.add(typeBean);
                                    } else {
                                        normalTypeBeans.add(typeBean);
                                    }
                                }
                                // typeBeans is created only after the split, so it stays null
                                // unless at least one type came back.
                                typeBeans = new ArrayList<>();
                                typeBeans.addAll(topTypeBeans);
                                typeBeans.addAll(normalTypeBeans);
                                // The stable sort puts the list in comparator order, and top items
                                // come first only among names that compare as equal.
                                Collections.sort(typeBeans, pinyinComparator);
                                adapter = new SortAdapter(ProtocolListUI.this, typeBeans);
                                protocol_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                        }
                    } else {
                        PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                    }
                } else {
                    PromptUtil.showToastShortId(ProtocolListUI.this, R.string.comon_tip);
                }
            }
        }, false);
    }
}
