// Stand-in for OkGo's BaseRequest (com.lzy.okgo): url, tag, headers, params and callback of one request.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;

public abstract class BaseRequest {
    public final String url;
    public Object tag;
    public boolean isMultipart;
    public HttpHeaders headers = new HttpHeaders();
    public HttpParams params = new HttpParams();
    public StringCallback mCallback;
    public StringCallback mConverter;

    protected BaseRequest(String url) {
        this.url = url;
    }

    // api.base (a JVM property) takes the place of the named scheme, host and port, ahead of the url's own path
    protected HttpUrl httpUrl() {
        HttpUrl u = HttpUrl.get(url);
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) return u;
        HttpUrl b = HttpUrl.get(base);
        return u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port())
                .encodedPath(b.encodedPath().replaceAll("/$", "") + u.encodedPath()).build();
    }

    public Request generateRequest() {
        // Only this request's own headers and params are sent; OkGo would also add its globally
        // set common headers and params.
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> h : headers.headersMap.entrySet()) builder.header(h.getKey(), h.getValue());
        return build(builder);
    }

    protected abstract Request build(Request.Builder builder);

    Request post(Request.Builder builder) {
        if (isMultipart && !params.urlParamsMap.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) body.addFormDataPart(p.getKey(), p.getValue());
            return builder.url(httpUrl()).post(body.build()).build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) body.add(p.getKey(), p.getValue());
        return builder.url(httpUrl()).post(body.build()).build();
    }

    Request get(Request.Builder builder) {
        HttpUrl.Builder u = httpUrl().newBuilder();
        for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
        return builder.url(u.build()).get().build();
    }
}
