/*
 * Builder for a file-upload request: it gathers a JSON string, parameters, a list of names, a list
 * of files and a media type. build passes them with the url, headers and tag to PostFileRequest.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.callback.MyBuilder;
import com.tools.okhttp.request.PostFileRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

public class FileBuilder extends MyBuilder<FileBuilder> {

    private MediaType mediaType;
    private List<String> names;
    private List<File> files;
    private String json;

    public FileBuilder json(String json) {
        this.json = json;
        return this;
    }

    public FileBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public FileBuilder fileNames(List<String> names) {
        this.names = names;
        return this;
    }

    public FileBuilder files(List<File> files) {
        this.files = files;
        return this;
    }

    public FileBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public Request build() {
        // No RequestBody is passed in; PostFileRequest gets everything through its constructor.
        return new PostFileRequest(url, tag, params, headers, json, names, files,mediaType).buildRequest(null);
    }
}
