/*
 * Shows a list of any items as rows grouped by their sort letter. Each row shows Util.getName of
 * its item. The first row whose Util.getSortLetters starts with a given character also shows that
 * letter as a gray header. Rows are built in code and reused through a ViewHolder kept in the
 * view's tag. Headers mark each group once only when items with the same first letter sit next to
 * each other in the list.
 */
package com.tools.ConcatIndex;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的列表：每组第一行上方显示字母，行内显示名称（Util.getSortLetters/getName）。
 */
public class SortAdapter extends BaseAdapter {
    private List<?> list;
    private Context mContext;

    public SortAdapter(Context context, List<?> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 数据变化时（如搜索过滤）更新列表
     */
    public void updateListView(List<?> list) {
        // The adapter keeps this list itself rather than a copy, and getCount and getView read it
        // afresh after notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list updates.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Converts 10dp to pixels; at density 2.0 this gives 20 px.
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            holder.tvLetter = new TextView(mContext);
            holder.tvLetter.setBackgroundColor(Color.LTGRAY);
            holder.tvLetter.setPadding(padding, 0, padding, 0);
            holder.tvTitle = new TextView(mContext);
            holder.tvTitle.setTextColor(Color.BLACK);
            holder.tvTitle.setPadding(padding, padding, padding, padding);
            layout.addView(holder.tvLetter);
            layout.addView(holder.tvTitle);
            view = layout;
            // The holder is stored in the tag so a recycled row skips building its views again.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Object item = list.get(position);
        String letter = Util.getSortLetters(item);
        // 该组的第一行显示字母
        if (position == getPositionForSection(letter.charAt(0))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letter);
        } else {
            // The header is hidden explicitly because a recycled row may still show the header of
            // its previous position.
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(Util.getName(item));
        return view;
    }

    /**
     * 首字母为section的第一行的位置，没有时为-1
     */
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, and getView calls it for every row. For sort letters
        // A, A, B, section 'B' returns 2, so row 2 shows "B" and row 1 hides its header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = Util.getSortLetters(list.get(i));
            if (sortStr.length() > 0 && sortStr.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }
}
