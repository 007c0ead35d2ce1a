/*
 * Subclasses turn a raw Response into T in onBackground and handle T in onResult or failures in
 * onError; the hook methods do nothing by default.
 */
package com.tools.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 处理服务器返回的类
 */
public abstract class MyCallBack<T> {

    public void onBefore() {
    }
    public void onAfter() {
    }
    public void inProgress(long current, long total) {
    }

    public abstract void onError(Call call, Exception e);
    public abstract void onResult(T response);
    public abstract T onBackground(Response response) throws Exception;
}
