/*
 * Builder for a request with a caller-chosen HTTP method. It collects the method, a body given
 * either as a RequestBody or as a string, and parameters, then hands them with MyBuilder's url,
 * headers and tag to CommonRequest.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.callback.MyBuilder;
import com.tools.okhttp.request.CommonRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonBuilder extends MyBuilder<CommonBuilder> {


    private RequestBody requestBody;
    private String method;
    private String data;

    @Override
    public Request build() {
        // method must be set before build, since a null method throws here. For DELETE the url is
        // rewritten before CommonRequest sees it.
        if (method.equals("DELETE")){
            url = appendUrl();
        }
        return new CommonRequest(data,method,url, params, headers, tag).buildRequest(requestBody);
    }

    public CommonBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public CommonBuilder requestBody(String requestBody) {
        this.data = requestBody;
        return this;
    }

    public CommonBuilder method(String method) {
        this.method = method;
        return this;
    }

    public CommonBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public CommonBuilder addParams(String key, String val) {
        if (this.params == null)
        {
            // A LinkedHashMap keeps insertion order, which decides the segment order in appendUrl.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    // DELETE 请求把参数值依次拼接为路径段
    private String appendUrl() {
        if (params == null || params.isEmpty()) {
            return url;
        }

        StringBuilder urlSb = new StringBuilder();
        urlSb.append(url);
        for (String key : params.keySet()) {
            // Keys are dropped and each value is followed by "/": url ".../info/" with {id=5, g=2}
            // becomes ".../info/5/2/".
            urlSb.append(params.get(key)).append("/");
        }
        url = urlSb.toString();
        return url;
    }

}
