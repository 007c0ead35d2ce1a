/*
 * Top tree node that builds its children from a FristGroupBean, binds its title from the bean, and
 * shows a toast when clicked. initChildsList merges the bean's two lists into one list of
 * BaseModelBean and passes it to ItemHelperFactory with SecondGroup.class and this node as parent.
 * SecondGroup then picks its layout, text and expandability from each entry's class, so the mixed
 * list of group beans and device beans is handled one level down.
 */
package com.f1005468593.hxs.Tree.model;

import android.content.Context;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.Tree.base.ViewHolder;
import com.f1005468593.hxs.Tree.factory.ItemHelperFactory;
import com.f1005468593.hxs.Tree.item.TreeItem;
import com.f1005468593.hxs.Tree.item.TreeItemGroup;
import com.f1005468593.hxs.model.FristGroupBean;
import com.f1005468593.hxs.model.SencondGroupBean;
import com.f1005468593.hxs.model.ThreedGroupBean;
import com.tools.log.LogUtil;
import com.tools.viewUtil.PromptUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶级父节点
 */
public class FristGroup extends TreeItemGroup<BaseModelBean> {

    /**
     * 子列表内容的创建
     */
    @Override
    public List<TreeItem> initChildsList(BaseModelBean data) {
        // Data that is not a FristGroupBean leaves this list empty before it reaches the factory.
        List<BaseModelBean> values = new ArrayList<>();
        if(data instanceof FristGroupBean){
            List<SencondGroupBean>list1 = ((FristGroupBean)data).getData();
            List<ThreedGroupBean>list2 = ((FristGroupBean)data).getData1();
            // Null lists are skipped, so a missing list adds nothing. For example, 2 second-level
            // groups and 3 devices give 5 entries, with the groups first and then the devices.
            if(list1!=null)
            values.addAll(list1);
            if(list2!=null)
            values.addAll(list2);
        }
        return ItemHelperFactory.createTreeItemList(values,SecondGroup.class,this);
    }

    /**
     * 布局文件配置
     */
    @Override
    public int initLayoutId() {
        return R.layout.item_fristgroup_layout;
    }

    /**
     * 布局文件元素数据修改
     */
    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // Fills group_name from either bean class. Any other data class, including null, leaves
        // the view unchanged.
        if(data instanceof FristGroupBean){
            holder.setText(R.id.group_name, ((FristGroupBean) data).getGroupName());
        }else if(data instanceof ThreedGroupBean){
            holder.setText(R.id.group_name,((ThreedGroupBean)data).getDevice_id());
        }
    }

    @Override
    public void onClick(Context context) {
         // Shows a toast when a context is given, and otherwise only writes a log line.
         if(context!=null){
             PromptUtil.showToastShort(context,"I am Click");
         }else{
             LogUtil.e("MYTAG","test$$$$$$$");
         }
    }
}
