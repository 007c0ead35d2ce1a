package com.tools.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of a JSON text, as application/json unless another media type is given.
 */
public class PostJsonRequest extends CommonRequest {
    private MediaType mediaType;

    public PostJsonRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String json, MediaType mediaType) {
        super(json, "POST", url, params, headers, tag);
        this.mediaType = mediaType;
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return super.buildRequest(RequestBody.create(mediaType == null ? MEDIA_TYPE_JSON : mediaType, data));
    }
}
