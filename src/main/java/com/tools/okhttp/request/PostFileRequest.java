/*
 * Builds a multipart form POST. The params become text fields, the json text becomes an unnamed
 * application/json part when given, and each file is added under the name at the same index, all
 * files sharing one media type. The finished body goes to CommonRequest.buildRequest, which only
 * adds url, tag, method and headers when it receives a body.
 */
package com.tools.okhttp.request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A multipart POST: params as form fields, then the json part, then file i under names[i].
 */
public class PostFileRequest extends CommonRequest {
    private List<String> names;
    private List<File> files;
    private MediaType mediaType;

    public PostFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String json,
                           List<String> names, List<File> files, MediaType mediaType) {
        super(json, "POST", url, params, headers, tag);
        this.names = names;
        this.files = files;
        this.mediaType = mediaType;
    }

    @Override
    public Request buildRequest(RequestBody body) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (data != null) {
            builder.addPart(RequestBody.create(MEDIA_TYPE_JSON, data));
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // names needs at least as many entries as files, or get throws
                // IndexOutOfBoundsException; with names [a, b] and files [x.jpg], one part "a" is
                // sent with filename x.jpg.
                builder.addFormDataPart(names.get(i), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        // Because the body is non-null, the parent skips its JSON and form branches, so data is
        // not sent twice.
        return super.buildRequest(builder.build());
    }
}
