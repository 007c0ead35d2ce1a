/*
 * Base class for tree row data, holding one public integer type field.
 */
package com.f1005468593.hxs.Tree.model;

/**
 * 实际显示数据的基类
 */
public class BaseModelBean {
    public int type;
}
