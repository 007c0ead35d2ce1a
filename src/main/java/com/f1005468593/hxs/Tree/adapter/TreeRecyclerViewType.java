/*
 * Three display modes for a tree list, as plain enum constants.
 */
package com.f1005468593.hxs.Tree.adapter;

/**
 * 展示类型
 */
public enum TreeRecyclerViewType {
    SHOW_ALL,
    SHOW_EXPAND,
    SHOW_DEFUTAL
}
