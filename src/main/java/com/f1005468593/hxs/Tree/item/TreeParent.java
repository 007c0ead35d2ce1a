/*
 * Contract for a tree node that expands, collapses, lists its child items and reports whether it
 * may expand.
 */
package com.f1005468593.hxs.Tree.item;

import com.f1005468593.hxs.Tree.base.BaseItem;

import java.util.List;

interface TreeParent {
    void onExpand();
    void onCollapse();
    List<? extends BaseItem> getChilds();
    boolean isCanExpand();
}
