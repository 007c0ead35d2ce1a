package com.tools.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method. The body is the one given, else data sent as JSON, else for a POST the
 * params as a form. GET and DELETE carry no body: their params are already in the url.
 */
public class CommonRequest {
    protected static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    protected String data;
    protected String method;
    protected String url;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Object tag;

    public CommonRequest(String data, String method, String url, Map<String, String> params, Map<String, String> headers, Object tag) {
        this.data = data;
        this.method = method;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.tag = tag;
    }

    public Request buildRequest(RequestBody body) {
        if (body == null && data != null) {
            body = RequestBody.create(MEDIA_TYPE_JSON, data);
        } else if (body == null && method.equals("POST")) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is left out of the form.
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(tag).method(method, body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
