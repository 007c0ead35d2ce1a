/*
 * Wraps a row view for the tree adapter; setText finds a TextView by id and returns this, so calls
 * can be chained.
 */
package com.f1005468593.hxs.Tree.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
