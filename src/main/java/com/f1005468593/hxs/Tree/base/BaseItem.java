package com.f1005468593.hxs.Tree.base;

import android.content.Context;

/**
 * One row of the tree: its layout, how it binds and what a tap on it does.
 */
public abstract class BaseItem {

    public abstract int initLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);

    public void onClick(Context context) {
    }
}
