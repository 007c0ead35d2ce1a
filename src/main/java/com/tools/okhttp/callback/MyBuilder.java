package com.tools.okhttp.callback;

import java.util.Map;

import okhttp3.Request;

/**
 * Base of the request builders: what every request has, the rest is up to each builder.
 */
public abstract class MyBuilder<T extends MyBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract Request build();
}
