// Stand-in for OkGo (com.lzy.okgo, not served here): a request's headers and parameters, and
// execute(), which runs it on OkHttp's threads and delivers the callback on the main Looper.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final String method;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /**
     * isReplace is ignored here, so a key always ends up with one value; in OkGo, passing false
     * adds a second value under the same key instead of replacing the first.
     */
    public R params(String key, String value, boolean... isReplace) {
        if (value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(Map<String, String> values, boolean... isReplace) {
        for (Map.Entry<String, String> e : values.entrySet()) params(e.getKey(), e.getValue(), isReplace);
        return (R) this;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    protected HttpUrl generateUrl() {
        HttpUrl.Builder builder = OkGo.resolve(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        return builder.build();
    }

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(generateUrl())
                .method(method, generateRequestBody());
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new HttpException("network error! http response code is " + response.code());
                    }
                    result = Response.success(callback.convertResponse(response), response);
                } catch (Throwable t) {
                    result = Response.error(t, response);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> result) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccessful()) callback.onSuccess(result);
                else callback.onError(result);
                callback.onFinish();
            }
        });
    }
}
