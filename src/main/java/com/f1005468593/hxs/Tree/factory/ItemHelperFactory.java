/*
 * Builds one tree row per bean, in list order, by reflection on itemClass, and attaches each row
 * to parent.
 */
package com.f1005468593.hxs.Tree.factory;

import com.f1005468593.hxs.Tree.item.TreeItem;
import com.f1005468593.hxs.Tree.item.TreeItemGroup;
import com.f1005468593.hxs.Tree.model.BaseModelBean;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    /**
     * One new item of itemClass a bean, holding that bean, under parent.
     */
    public static List<TreeItem> createTreeItemList(List<? extends BaseModelBean> list, Class<? extends TreeItem> itemClass,
                                                    TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        for (BaseModelBean bean : list) {
            try {
                // itemClass needs an accessible no-argument constructor; any reflective failure
                // aborts the whole list as an IllegalStateException.
                TreeItem item = itemClass.newInstance();
                // The parent is set before the data, so a group's initChildsList, which setData
                // runs, already sees it.
                item.setParent(parent);
                item.setData(bean);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }
}
