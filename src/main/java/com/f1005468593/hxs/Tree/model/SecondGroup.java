/*
 * Middle tree node whose role depends on the class of its data. A SencondGroupBean makes an
 * expandable group whose children come from its device list. A ThreedGroupBean makes a row that
 * cannot expand and uses the device layout. initLayoutId, onBindViewHolder and isCanExpand each
 * test the same two classes, so a new data class has to be handled in all three to render and
 * behave consistently.
 */
package com.f1005468593.hxs.Tree.model;

import android.content.Context;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.Tree.base.ViewHolder;
import com.f1005468593.hxs.Tree.factory.ItemHelperFactory;
import com.f1005468593.hxs.Tree.item.TreeItem;
import com.f1005468593.hxs.Tree.item.TreeItemGroup;
import com.f1005468593.hxs.model.SencondGroupBean;
import com.f1005468593.hxs.model.ThreedGroupBean;
import com.tools.log.LogUtil;
import com.tools.viewUtil.PromptUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示项一
 */
public class SecondGroup extends TreeItemGroup<BaseModelBean> {


    @Override
    public List<TreeItem> initChildsList(BaseModelBean data) {
        // Only a SencondGroupBean yields entries. Any other data passes an empty list on, and a
        // null device list is skipped.
        List<BaseModelBean> values = new ArrayList<>();
        if(data instanceof SencondGroupBean){
            List<ThreedGroupBean>list1 = ((SencondGroupBean)data).getData();
            if(list1!=null)
            values.addAll(list1);
        }
        // Each device entry is passed on with Device.class and this node as its parent.
        return ItemHelperFactory.createTreeItemList(values,Device.class,this);
    }

    @Override
    public int initLayoutId() {
        // Uses the group layout by default. A ThreedGroupBean switches to item_group_layout, the
        // layout Device uses, so that device_name exists for binding.
        int id = R.layout.item_secondgroup_layout;
         if(data instanceof SencondGroupBean){
             LogUtil.e("MYTAG","test*********************");
         }else if (data instanceof ThreedGroupBean){
             LogUtil.e("MYTAG","test##################");
             id=R.layout.item_group_layout;
         }
         return id;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        if (data instanceof SencondGroupBean){
            holder.setText(R.id.group_name, ((SencondGroupBean) data).getGroupName());
        }else if(data instanceof ThreedGroupBean){
            // Writes device_name rather than group_name because this branch uses the device layout
            // chosen in initLayoutId.
            holder.setText(R.id.device_name, ((ThreedGroupBean) data).getDevice_id());
        }
    }

    @Override
    public boolean isCanExpand() {
        // Any data other than SencondGroupBean, including null, returns false.
        boolean can = false;
        if(data instanceof SencondGroupBean){
            can = true;
        }else if(data instanceof ThreedGroupBean){
            can = false;
        }
        return can;
    }

    @Override
    public void onClick(Context context) {
        // Shows a toast when a context is given, and otherwise only writes a log line.
        if(context!=null){
            PromptUtil.showToastShort(context,"I am Click too");
        }else{
            LogUtil.e("MYTAG","test$$$$$$$");
        }
    }
}
