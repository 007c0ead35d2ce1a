/*
 * Turns a tree of TreeItem rows into the flat list a RecyclerView shows. setDatas stores the top
 * items, and show rebuilds shown by walking them depth first. Every adapter callback reads shown,
 * so it must be rebuilt before notifyDataSetChanged whenever the expand state or datas change. A
 * row's layout id doubles as its view type, so onCreateViewHolder can inflate it directly.
 */
package com.f1005468593.hxs.Tree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.f1005468593.hxs.Tree.base.ViewHolder;
import com.f1005468593.hxs.Tree.item.TreeItem;
import com.f1005468593.hxs.Tree.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the top items and, below each expanded group, its children. A tap on a group that can
 * expand opens or closes it.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<TreeItem> datas = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();

    public void setDatas(List<TreeItem> datas) {
        this.datas = datas;
        show();
    }

    private void show() {
        shown.clear();
        addShown(datas);
    }

    private void addShown(List<TreeItem> items) {
        for (TreeItem item : items) {
            shown.add(item);
            // Only expanded groups are descended into. For example, top items A (expanded,
            // children a1 and a2) and B give shown = A, a1, a2, B.
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                addShown(((TreeItemGroup) item).getChilds());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).initLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        shown.get(position).onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, because rows may have shifted since
                // this holder was bound.
                TreeItem item = shown.get(holder.getAdapterPosition());
                item.onClick(v.getContext());
                if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isCanExpand()) {
                    TreeItemGroup group = (TreeItemGroup) item;
                    if (group.isExpand()) {
                        group.onCollapse();
                    } else {
                        group.onExpand();
                    }
                    // shown is rebuilt before the notify, so the RecyclerView reads the new count
                    // and items.
                    show();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
