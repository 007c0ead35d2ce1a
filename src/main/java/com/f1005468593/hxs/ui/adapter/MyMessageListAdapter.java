/*
 * Binds a flat list of message beans to rows, one row per bean. Each row shows a normal or warning
 * icon, the device name and code, the creation timestamp split into separate date and time fields,
 * and a trimmed message suffix. Views are recycled through a ViewHolder kept in each view's tag.
 */
package com.f1005468593.hxs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MsgBean;

import java.util.List;

public class MyMessageListAdapter extends BaseAdapter {
    private Context context;
    private List<MsgBean> beans;

    public MyMessageListAdapter(Context context, List<MsgBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public MsgBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so it matches the index used by getItem.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A layout is inflated only when there is no view to reuse. The holder caches the six
        // child views.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_message_layout, null);
            viewHolder.msg_img = (ImageView) view.findViewById(R.id.msg_img);
            viewHolder.msg_dev_name = (TextView) view.findViewById(R.id.msg_dev_name);
            viewHolder.msg_date = (TextView) view.findViewById(R.id.msg_date);
            viewHolder.msg_dev_code = (TextView) view.findViewById(R.id.msg_dev_code);
            viewHolder.msg_time = (TextView) view.findViewById(R.id.msg_time);
            viewHolder.msg_tip = (TextView) view.findViewById(R.id.msg_tip);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MsgBean infor = beans.get(position);
        int imgtype = infor.getWarning();
        // Only a warning of 0 gets the normal icon. Any other value, negative ones included, gets
        // the warning icon.
        if (imgtype == 0) {
            viewHolder.msg_img.setImageResource(R.drawable.icon_devmsg_normal);
        } else {
            viewHolder.msg_img.setImageResource(R.drawable.icon_devmsg_warn);
        }
        viewHolder.msg_dev_name.setText(infor.getName());
        // The timestamp is split on single spaces, with the date before the first space and the
        // time after it. A value with no space leaves times with one element, and times[1] then
        // throws. With two spaces, "d  t" splits into "d", "", "t", so the time field shows empty.
        String times[] = infor.getCreate_time().split(" ");
        viewHolder.msg_date.setText(times[0]);
        viewHolder.msg_time.setText(times[1]);
        viewHolder.msg_dev_code.setText(infor.getBox_id());
        // Leading and trailing whitespace is removed from the suffix before it is shown.
        viewHolder.msg_tip.setText(infor.getContent_suffix().trim());
        return view;
    }

    class ViewHolder {
        private ImageView msg_img;
        private TextView msg_dev_name;
        private TextView msg_date;
        private TextView msg_dev_code;
        private TextView msg_time;
        private TextView msg_tip;
    }
}
