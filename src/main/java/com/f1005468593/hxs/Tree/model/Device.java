/*
 * Leaf tree row that casts its data to ThreedGroupBean to show the device id in item_group_layout,
 * and shows a short toast when clicked.
 */
package com.f1005468593.hxs.Tree.model;

import android.content.Context;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.Tree.base.ViewHolder;
import com.f1005468593.hxs.Tree.item.TreeItem;
import com.f1005468593.hxs.model.ThreedGroupBean;
import com.tools.viewUtil.PromptUtil;

/**
 * 显示项二
 */
public class Device extends TreeItem<BaseModelBean> {
    @Override
    public int initLayoutId() {
        return R.layout.item_group_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // The cast throws ClassCastException if data is any class other than ThreedGroupBean.
        holder.setText(R.id.device_name,((ThreedGroupBean)data).getDevice_id());
    }

    @Override
    public void onClick(Context context) {
        // A null context skips the toast, and nothing else happens.
        if(context!=null){
            PromptUtil.showToastShort(context,"I am Device");
        }
    }
}
