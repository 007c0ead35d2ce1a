/*
 * Backs a two-level expandable list in which each group is a type label and its children are
 * device beans, taken from two lists aligned by index. Each child row has a checkbox image.
 * Tapping it updates two records together: a list of position keys, which sets the image whenever
 * a row is drawn, and the box-id list of one MoveDeviceBean that callers read through
 * getDeviceBean. Row views are recycled through holder objects stored in each view's tag, so every
 * bind rewrites all the shown values.
 */
package com.f1005468593.hxs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.MoveDeviceBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * 组列表
     */
    private List<String> types;
    /**
     * 组列表中的子项目列表
     */
    private List<List<MyDeviceBean>> devices;

    /**
     * Keys of checked rows, in the form shown below. They are kept apart from the views because a
     * recycled row view may belong to a different device on its next bind.
     */
    private List<String> checks = new ArrayList<>();

    /**
     * Collects the box ids of checked devices. It is created once in the constructor, and
     * getDeviceBean returns this same object, so a caller sees the selection as it stands at the
     * time of reading.
     */
    private MoveDeviceBean deviceBean;


    /**
     * The two lists are matched by index: devices.get(i) holds the children of group types.get(i).
     * Both lists are stored as given.
     */
    public MyExpandableListAdapter(Context context, List<String> types, List<List<MyDeviceBean>> devices) {
        this.context = context;
        this.types = types;
        this.devices = devices;
        deviceBean = new MoveDeviceBean();
    }

    public MoveDeviceBean getDeviceBean() {
        return deviceBean;
    }

    @Override
    public int getGroupCount() {
        return types.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return devices.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return types.get(groupPosition);
    }

    @Override
    public MyDeviceBean getChild(int groupPosition, int childPosition) {
        return devices.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list view does not treat
        // them as lasting across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is unique only within its group: child 0 of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        groupViewHolder holder;
        // A view is inflated only when there is none to reuse. The holder is cached in the tag so
        // that later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_groupitem_layout, null);
            holder = new groupViewHolder();
            holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        } else {
            holder = (groupViewHolder) convertView.getTag();
        }
        holder.group_name.setText(types.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        childViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_deviceitem_layout, null);
            holder = new childViewHolder();
            holder.item_checkbox = (ImageView) convertView.findViewById(R.id.item_checkbox);
            holder.item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.item_device_name = (TextView) convertView.findViewById(R.id.item_device_name);
            holder.item_device_code = (TextView) convertView.findViewById(R.id.item_device_code);
            convertView.setTag(holder);
        } else {
            holder = (childViewHolder) convertView.getTag();
        }
        final MyDeviceBean bean = devices.get(groupPosition).get(childPosition);

        Glide.with(context).load(bean.getIcon()).placeholder(R.drawable.icon_fail).error(R.drawable.icon_fail)
                .crossFade().into(holder.item_icon);
        // The key is the two positions joined as text. For example, group 2 and child 5 give "2_5".
        final String flag = groupPosition + "_" + childPosition;
        // Both branches set an image because a reused view may still show the previous row's
        // state.
        if (checks.contains(flag)) {
            holder.item_checkbox.setImageResource(R.drawable.icon_remindpw_selected);
        } else {
            holder.item_checkbox.setImageResource(R.drawable.icon_remindpw_normal);
        }

        holder.item_device_name.setText(bean.getName());
        holder.item_device_code.setText(bean.getBox_id());
        // A new listener is attached on every bind. It captures this row's flag and bean and
        // replaces the listener left by the view's previous row.
        holder.item_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key list and dev_list change together, so the image a row shows when redrawn
                // matches the ids collected in deviceBean.
                if (checks.contains(flag)) {
                    ((ImageView) view).setImageResource(R.drawable.icon_remindpw_normal);
                    checks.remove(flag);
                    deviceBean.getDev_list().remove(bean.getBox_id());
                } else {
                    ((ImageView) view).setImageResource(R.drawable.icon_remindpw_selected);
                    deviceBean.getDev_list().add(bean.getBox_id());
                    checks.add(flag);
                }

            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items, so checking works only through the checkbox
        // image's own click listener.
        return false;
    }

    class groupViewHolder {
        private TextView group_name;
    }

    class childViewHolder {
        private ImageView item_checkbox;
        private ImageView item_icon;
        private TextView item_device_name;
        private TextView item_device_code;
    }

}
