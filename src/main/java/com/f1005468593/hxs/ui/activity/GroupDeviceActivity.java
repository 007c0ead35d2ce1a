/*
 * Shows device groups as a tree in a RecyclerView. initView finds the views and must run before
 * initViewEvent, which uses them. initViewEvent sets up the list and builds a three-level
 * hierarchy in code: top groups, their subgroups, and device entries. It sends that hierarchy
 * through JSON and back, and ItemHelperFactory turns the top-level beans into TreeItems for
 * TreeRecyclerAdapter. The toolbar's right button, wired in onAttachedToWindow, calls loadData,
 * which builds the hierarchy again and swaps the items into the same adapter.
 */
package com.f1005468593.hxs.ui.activity;

import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.Tree.adapter.TreeRecyclerAdapter;
import com.f1005468593.hxs.Tree.factory.ItemHelperFactory;
import com.f1005468593.hxs.Tree.item.TreeItem;
import com.f1005468593.hxs.Tree.model.BaseModelBean;
import com.f1005468593.hxs.Tree.model.FristGroup;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.FristGroupBean;
import com.f1005468593.hxs.model.GroupData;
import com.f1005468593.hxs.model.SencondGroupBean;
import com.f1005468593.hxs.model.ThreedGroupBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.net.NetUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceActivity extends BaseActivity {

    /**
     * Looked up in initView and configured in onAttachedToWindow, so it is null until initView has
     * run.
     */
    private MyToolBar titleBar = null;
    /**
     * Top bar container that initView hands to the base class's translucentStatus helper.
     */
    private LinearLayout linearLayout;



    private EmptyLayout empty_layout;


    private RecyclerView recyclerView;

    private LinearLayout content_layout;

    /**
     * Created once in initViewEvent; loadData reuses this instance, so a call to loadData before
     * initViewEvent would dereference null.
     */
    TreeRecyclerAdapter treeRecyclerAdapter;

    @Override
    public int bindLayout() {
        // The layout must contain every id that initView looks up, or the casts there receive null
        // views.
        return R.layout.ui_groupdevice;
    }

    @Override
    protected void initView() {
        titleBar=(MyToolBar)findViewById(R.id.my_toolbar);
        linearLayout=(LinearLayout) findViewById(R.id.linear_bar);

        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        recyclerView=(RecyclerView) findViewById(R.id.ui_group);
        translucentStatus(linearLayout);
    }

    @Override
    protected void initViewEvent() {
        // Without a layout manager the RecyclerView lays out no rows; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Insets every row by 1 px on each side, so two neighbouring rows end up 2 px
                // apart (1 px from each).
                outRect.set(1, 1, 1, 1);
            }
        });

        // The beans are linked bottom up: device lists go into subgroups, subgroup lists go into
        // top groups, and top groups go into temp_data.
        GroupData groupData=new GroupData();
        groupData.setCode(0);
        groupData.setMsg("success");
        List<FristGroupBean> temp_data=new ArrayList<>();
        FristGroupBean fristGroupBean=new FristGroupBean();
        fristGroupBean.setCount(2);
        fristGroupBean.setOnline(1);
        fristGroupBean.setGroupid("01");
        fristGroupBean.setGroupName("UPS");
        List<SencondGroupBean> second_temp=new ArrayList<>();
        SencondGroupBean sencondGroupBean=new SencondGroupBean();
        sencondGroupBean.setCount(2);
        sencondGroupBean.setOnline(1);
        sencondGroupBean.setGroupid("011");
        sencondGroupBean.setGroupName("三楼机房");

        List<ThreedGroupBean>threeddate=new ArrayList<>();
        ThreedGroupBean threeditem=new ThreedGroupBean();
        threeditem.setDevice_id("01B0TEST01");
        threeditem.setImage_url("http://images.example/dakdljajl.png");
        threeditem.setName4user("apc空调");
        threeditem.setStatus(15);
        threeditem.setSencondstatus(6);

        FristGroupBean fristGroupBean2=new FristGroupBean();
        fristGroupBean2.setCount(2);
        fristGroupBean2.setOnline(1);
        fristGroupBean2.setGroupid("02");
        fristGroupBean2.setGroupName("空调");
        List<SencondGroupBean> second_tem=new ArrayList<>();
        SencondGroupBean sencondGrpupBean1=new SencondGroupBean();
        sencondGrpupBean1.setCount(2);
        sencondGrpupBean1.setOnline(1);
        sencondGrpupBean1.setGroupid("012");
        sencondGrpupBean1.setGroupName("二楼中心");
        List<ThreedGroupBean>mthreeddate=new ArrayList<>();
        ThreedGroupBean threeditem1=new ThreedGroupBean();
        threeditem1.setDevice_id("01B0TEST01");
        threeditem1.setImage_url("http://images.example/dakdljajl.png");
        threeditem1.setName4user("apc空调");
        threeditem1.setStatus(15);
        threeditem1.setSencondstatus(6);
        mthreeddate.add(threeditem1);
        sencondGrpupBean1.setData(mthreeddate);
        second_tem.add(sencondGrpupBean1);
        fristGroupBean2.setData(second_tem);
        // Group "02" is added before group "01", so it lands at index 0 and shows first.
        temp_data.add(fristGroupBean2);
        threeddate.add(threeditem);
        sencondGroupBean.setData(threeddate);
        second_temp.add(sencondGroupBean);
        fristGroupBean.setData(second_temp);
        temp_data.add(fristGroupBean);
        // Both top groups receive the same mthreeddate list instance, so a change made through one
        // group's data1 also shows in the other's.
        fristGroupBean.setData1(mthreeddate);
        fristGroupBean2.setData1(mthreeddate);
        groupData.setData(temp_data);
        // Serialises the whole GroupData and logs it under the tag "JSON", then parses it back
        // into a new object. The tree is built from the parsed copy, so only what survives the
        // round trip reaches the list.
        String jsontext=JsonUtil.obj2Json(groupData);
        LogUtil.e("JSON",jsontext);
        GroupData datemmodel=JsonUtil.json2Obj(jsontext,GroupData.class);
        temp_data=datemmodel.getData();
        List<BaseModelBean> source=new ArrayList<>();
        // The beans are copied into a List<BaseModelBean> because Java generics are invariant: a
        // List<FristGroupBean> cannot be passed where a List<BaseModelBean> is expected, even
        // though each element can be added one by one.
        for (int i=0;i<temp_data.size();i++){
            FristGroupBean obj=temp_data.get(i);
            source.add(obj);
        }
        // FristGroup.class is the item type used for each top-level bean; the factory's result
        // becomes the adapter's whole data set.
        List<TreeItem> items= ItemHelperFactory.createTreeItemList(source, FristGroup.class,null);
        treeRecyclerAdapter=new TreeRecyclerAdapter();
        treeRecyclerAdapter.setDatas(items);
        recyclerView.setAdapter(treeRecyclerAdapter);

    }

    /**
     * Builds the same two-group hierarchy as initViewEvent, without setData1 and without the JSON
     * round trip, so the original objects go straight to the factory. Each button click repeats
     * the whole build.
     */
    private void loadData(){

        GroupData groupData=new GroupData();
        groupData.setCode(0);
        groupData.setMsg("success");
        List<FristGroupBean> temp_data=new ArrayList<>();
        FristGroupBean fristGroupBean=new FristGroupBean();
        fristGroupBean.setCount(2);
        fristGroupBean.setOnline(1);
        fristGroupBean.setGroupid("01");
        fristGroupBean.setGroupName("UPS");
        List<SencondGroupBean> second_temp=new ArrayList<>();
        SencondGroupBean sencondGrpupBean=new SencondGroupBean();
        sencondGrpupBean.setCount(2);
        sencondGrpupBean.setOnline(1);
        sencondGrpupBean.setGroupid("011");
        sencondGrpupBean.setGroupName("三楼机房");

        List<ThreedGroupBean>threeddate=new ArrayList<>();
        ThreedGroupBean threeditem=new ThreedGroupBean();
        threeditem.setDevice_id("01B0TEST01");
        threeditem.setImage_url("http://images.example/dakdljajl.png");
        threeditem.setName4user("apc空调");
        threeditem.setStatus(15);
        threeditem.setSencondstatus(6);

        FristGroupBean fristGroupBean2=new FristGroupBean();
        fristGroupBean2.setCount(2);
        fristGroupBean2.setOnline(1);
        fristGroupBean2.setGroupid("02");
        fristGroupBean2.setGroupName("空调");
        List<SencondGroupBean> second_tem=new ArrayList<>();
        SencondGroupBean sencondGrpupBean1=new SencondGroupBean();
        sencondGrpupBean1.setCount(2);
        sencondGrpupBean1.setOnline(1);
        sencondGrpupBean1.setGroupid("012");
        sencondGrpupBean1.setGroupName("二楼中心");
        List<ThreedGroupBean>mthreeddate=new ArrayList<>();
        ThreedGroupBean threeditem1=new ThreedGroupBean();
        threeditem1.setDevice_id("01B0TEST01");
        threeditem1.setImage_url("http://images.example/dakdljajl.png");
        threeditem1.setName4user("apc空调");
        threeditem1.setStatus(15);
        threeditem1.setSencondstatus(6);
        mthreeddate.add(threeditem1);
        sencondGrpupBean1.setData(mthreeddate);
        second_tem.add(sencondGrpupBean1);
        fristGroupBean2.setData(second_tem);
        temp_data.add(fristGroupBean2);
        threeddate.add(threeditem);
        sencondGrpupBean.setData(threeddate);
        second_temp.add(sencondGrpupBean);
        fristGroupBean.setData(second_temp);
        temp_data.add(fristGroupBean);
        groupData.setData(temp_data);
        List<BaseModelBean> source=new ArrayList<>();
        for (int i=0;i<temp_data.size();i++){
            FristGroupBean obj=temp_data.get(i);
            source.add(obj);
        }
        List<TreeItem> items= ItemHelperFactory.createTreeItemList(source, FristGroup.class,null);
        // The adapter field must already exist here; the items replace whatever the adapter held
        // before.
        treeRecyclerAdapter.setDatas(items);
        // Asks the RecyclerView to rebind every row from the new list rather than animating
        // individual changes.
        treeRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToWindow() {
        // The toolbar is set up here, once the window is attached, and relies on titleBar having
        // been found in initView. The right button gets a label, a selector background and a click
        // handler that reloads the tree.
        titleBar.setToolbar_title(R.string.ui_main);
        titleBar.getRightBtn().setBackgroundResource(R.drawable.add_device_selector);
        titleBar.getRightBtn().setVisibility(View.VISIBLE);
        titleBar.getRightBtn().setText(R.string.ui_main_add);
        titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  loadData();
            }
        });
        // The base implementation runs only after the toolbar has been configured.
        super.onAttachedToWindow();
    }

    @Override
    protected boolean isBindEventBus() {
        // Tells the base class this screen does not bind to the event bus.
        return false;
    }

    /**
     * Network connects and disconnects, and incoming events, have no effect on this screen; the
     * three handlers below are empty.
     */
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
    protected boolean setOverridePendingMode() {
        // Returning true turns on the custom transition, and activityInOutType below selects the
        // fade style for it.
        return true;
    }

    /**
     * 切换动画
     */
    @Override
    protected OverridePendingMode activityInOutType() {
        return OverridePendingMode.FADE;
    }
}
