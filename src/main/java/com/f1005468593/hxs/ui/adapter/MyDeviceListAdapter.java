/*
 * Feeds a ListView with the user's devices, one row per MyDeviceBean. Each row shows the device
 * icon, its name, a coloured status text, its box id and, when the bean asks for it, a formatted
 * expiry date. Rows are recycled through a ViewHolder kept in the view tag. The status text and
 * colour come from a switch on the status code, refined by the box status for codes 0 and 5.
 */
package com.f1005468593.hxs.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.tools.time.TimeUtil;

import java.util.List;

public class MyDeviceListAdapter extends BaseAdapter {

    private List<MyDeviceBean> beans;
    private Context context;

    public MyDeviceListAdapter(Context context, List<MyDeviceBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public MyDeviceBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are cached in a new holder; otherwise the holder comes back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mydevice_list, null);
            //图片
            viewHolder.mydevice_icon = (ImageView) view.findViewById(R.id.mydevice_icon);
            //设备名称
            viewHolder.device_name = (TextView) view.findViewById(R.id.device_name);
            //设备状态
            viewHolder.device_model = (TextView) view.findViewById(R.id.device_model);
            //警报信息
            viewHolder.device_warn = (TextView) view.findViewById(R.id.device_warn);
            //设备编号
            viewHolder.device_code = (TextView) view.findViewById(R.id.device_code);
            //到期时间
            viewHolder.device_timeout = (TextView) view.findViewById(R.id.device_timeout);
            //到期时间提示  显示/隐藏
            viewHolder.device_time_tip = (TextView) view.findViewById(R.id.device_time_tip);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyDeviceBean infor = beans.get(position);

        // icon_fail is shown both while the icon loads and when loading fails; crossFade animates
        // the swap.
        Glide.with(context)
                .load(infor.getIcon())
                .placeholder(R.drawable.icon_fail)
                .error(R.drawable.icon_fail)
                .crossFade()
                .into(viewHolder.mydevice_icon);

        viewHolder.device_name.setText(infor.getName());
        // Status codes are grouped: 1, 7, 9, 11, 13 and 15 read as normal in green, and -1 clears
        // the text. Codes 0 and 5 depend on the box status. 2, 3, 8, 10, 12, 14 and 16 read as
        // alarm in red, 4 as not armed in red, -3 as dormant in green, and anything else gets the
        // default text in grey.
        switch (infor.getStatus()) {
            //正常
            case 1:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                viewHolder.device_model.setText(R.string.device_model_nor);
                viewHolder.device_model.setTextColor(Color.parseColor("#30C97F"));
                break;
            case -1:
                viewHolder.device_model.setText("");
                break;
            case 0:
                // For status 0 the box status picks the text: 0 means no network, 1 connecting and
                // 2 not connected, and any other value is shown as connecting, all in grey.
                switch (infor.getBoxstatus()){
                    case 0:
                        viewHolder.device_model.setText(R.string.device_model_ndis);//未连接网络
                        break;
                    case 1:
                        viewHolder.device_model.setText(R.string.device_model_conn);//连接中
                        break;
                    case 2:
                        viewHolder.device_model.setText(R.string.device_model_no);//未连接
                        break;
                    default:
                        viewHolder.device_model.setText(R.string.device_model_conn);//连接中
                }
                viewHolder.device_model.setTextColor(Color.parseColor("#FF999999"));
                break;
            //报警
            case 2:
            case 3:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
                viewHolder.device_model.setText(R.string.device_model_warn);
                viewHolder.device_model.setTextColor(Color.parseColor("#EA6063"));
                break;
            //未布防
            case 4:
                viewHolder.device_model.setText(R.string.device_model_clos);
                viewHolder.device_model.setTextColor(Color.parseColor("#EA6063"));
                break;
            case 5:
                // For status 5 only box status 9 gives the brief-disconnection text; 8 and every
                // other value show the disconnected text, in orange.
                switch (infor.getBoxstatus()){
                    case 8:
                        viewHolder.device_model.setText(R.string.device_model_dis);//断网
                        break;
                    case 9:
                        viewHolder.device_model.setText(R.string.device_model_ddis);//短暂断网
                        break;
                    default:
                         viewHolder.device_model.setText(R.string.device_model_dis);//断网
                }
                viewHolder.device_model.setTextColor(Color.parseColor("#FF9C2d"));
                break;
            //休眠
            case -3:
                viewHolder.device_model.setText(R.string.dormancy_text);
                viewHolder.device_model.setTextColor(Color.parseColor("#30C97F"));
                break;
            default:
                viewHolder.device_model.setText(R.string.device_model_default);
                viewHolder.device_model.setTextColor(Color.parseColor("#FF999999"));
        }

        // The box id is shown as the device number.
        viewHolder.device_code.setText(infor.getBox_id());
        // The expiry date and its tip label are shown or hidden together; the else branch hides
        // them again on a recycled row.
        if (infor.isShow_expire_date()) {
            viewHolder.device_timeout.setVisibility(View.VISIBLE);
            viewHolder.device_time_tip.setVisibility(View.VISIBLE);
            // The raw expiry string is formatted by TimeUtil.strFormatStr before display.
            viewHolder.device_timeout.setText(TimeUtil.strFormatStr(infor.getExpire_date()));
        } else {
            viewHolder.device_timeout.setVisibility(View.GONE);
            viewHolder.device_time_tip.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Child views are looked up once at inflation and reused with the row.
     */
    class ViewHolder {
        //图片
        private ImageView mydevice_icon;
        //名字
        private TextView device_name;
        //设备状态
        private TextView device_model;
        //警报信息
        private TextView device_warn;
        //设备编号
        private TextView device_code;
        //到期时间
        private TextView device_timeout;
        //到期时间提示
        private TextView device_time_tip;
    }
}
