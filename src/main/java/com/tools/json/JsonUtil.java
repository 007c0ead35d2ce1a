package com.tools.json;

import com.alibaba.fastjson.JSON;
import com.f1005468593.hxs.model.responseModel.MessageBean;

import java.util.List;

/**
 * JSON helpers over fastjson. Every method returns null when the text does not parse or the key
 * is missing, so callers treat null as a failure and an empty list as "no data".
 */
public class JsonUtil {

    /**
     * The reply envelope: code and msg at the top level.
     */
    public static MessageBean getResult(String json) {
        return json2Obj(json, MessageBean.class);
    }

    public static String obj2Json(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T json2Obj(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null key maps the whole body, any other key the object stored under it.
     */
    public static <T> T json2Obj(String json, String key, Class<T> clazz) {
        if (key == null) {
            return json2Obj(json, clazz);
        }
        try {
            return JSON.parseObject(json).getObject(key, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The array stored under key.
     */
    public static <T> List<T> json2ClassList(String json, String key, Class<T> clazz) {
        try {
            return JSON.parseObject(json).getJSONArray(key).toJavaList(clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> json2ClassList2(String json, String key, Class<T> clazz) {
        return json2ClassList(json, key, clazz);
    }

    /**
     * The array stored under key2 inside the object stored under key1, e.g. data.rows of a page.
     */
    public static <T> List<T> json2ClassList3(String json, String key1, String key2, Class<T> clazz) {
        try {
            return JSON.parseObject(json).getJSONObject(key1).getJSONArray(key2).toJavaList(clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> Json2ListStr(String json, String key) {
        return json2ClassList(json, key, String.class);
    }

    /**
     * A top-level value as text, whatever its JSON type.
     */
    public static String JsonValue(String json, String key) {
        try {
            return JSON.parseObject(json).getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
