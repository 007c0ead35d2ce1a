package com.f1005468593.hxs.Tree.item;

import com.f1005468593.hxs.Tree.model.BaseModelBean;

import java.util.List;

/**
 * A row with child rows, made from its bean when the bean is set. Collapsed at first.
 */
public abstract class TreeItemGroup<D extends BaseModelBean> extends TreeItem<D> implements TreeParent {
    private List<TreeItem> childs;
    private boolean expand;

    public abstract List<TreeItem> initChildsList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        childs = initChildsList(data);
    }

    @Override
    public List<TreeItem> getChilds() {
        return childs;
    }

    public boolean isExpand() {
        return expand;
    }

    @Override
    public void onExpand() {
        expand = true;
    }

    @Override
    public void onCollapse() {
        expand = false;
    }

    @Override
    public boolean isCanExpand() {
        return true;
    }
}
