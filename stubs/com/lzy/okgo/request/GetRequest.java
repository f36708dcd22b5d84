// Stand-in for OkGo's GetRequest (com.lzy.okgo): params go in the query.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request build(Request.Builder builder) {
        return get(builder);
    }
}
