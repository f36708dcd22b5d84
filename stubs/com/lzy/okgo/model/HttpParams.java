// Stand-in for OkGo's HttpParams (com.lzy.okgo): the request's form/query fields.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, Object value, boolean... isReplace) {
        // isReplace is ignored; OkGo appends a value when it is false.
        if (key != null && value != null) urlParamsMap.put(key, String.valueOf(value));
    }
}
