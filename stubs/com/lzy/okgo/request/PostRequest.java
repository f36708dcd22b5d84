// Stand-in for OkGo's PostRequest (com.lzy.okgo): params go as a form (multipart when isMultipart).
package com.lzy.okgo.request;

import okhttp3.Request;

public class PostRequest<T> extends BaseRequest {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request build(Request.Builder builder) {
        return post(builder);
    }
}
