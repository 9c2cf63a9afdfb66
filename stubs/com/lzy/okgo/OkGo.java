// Stand-in for OkGo (com.lzy.okgo, not served here): requests, callbacks and Response over OkHttp.
// The system property "server.base" (e.g. http://127.0.0.1:PORT) sends every request to that origin
// with its own path and query; unset, URLs go out as written.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;
    private Application context;
    private OkHttpClient client;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** The URL a request really goes to: the "server.base" origin, when set, with the URL's path and query. */
    public static HttpUrl resolve(String url) {
        HttpUrl written = HttpUrl.get(url);
        String base = System.getProperty("server.base");
        if (base == null || base.isEmpty()) return written;
        HttpUrl origin = HttpUrl.get(base);
        return written.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }
}
