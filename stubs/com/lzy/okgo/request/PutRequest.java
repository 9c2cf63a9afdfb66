// Stand-in for OkGo (com.lzy.okgo, not served here): an HTTP PUT request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
