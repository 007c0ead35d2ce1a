/*
 * Builder for a JSON post: build passes url, tag, params, headers, the JSON string and media type
 * to PostJsonRequest, with no separate RequestBody.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.callback.MyBuilder;
import com.tools.okhttp.request.PostJsonRequest;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 *
 * okhttpBuilder实现
 */
public class JsonBuilder extends MyBuilder<JsonBuilder>{
    private String json;
    private MediaType mediaType;

    public JsonBuilder json(String json) {
        this.json = json;
        return this;
    }

    public JsonBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public Request build() {
        return new PostJsonRequest(url, tag, params, headers, json,mediaType).buildRequest(null);
    }

}
