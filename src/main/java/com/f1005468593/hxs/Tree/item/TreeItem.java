package com.f1005468593.hxs.Tree.item;

import com.f1005468593.hxs.Tree.base.BaseItem;
import com.f1005468593.hxs.Tree.model.BaseModelBean;

/**
 * A row that shows one bean, below its parent group (null at the top).
 */
public abstract class TreeItem<D extends BaseModelBean> extends BaseItem {
    protected D data;
    protected TreeItemGroup parent;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setParent(TreeItemGroup parent) {
        this.parent = parent;
    }
}
