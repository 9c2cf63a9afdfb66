/*
 * Factory methods for OkGo DELETE, GET, POST and PUT requests that all attach the same headers:
 * stored app version, platform ANDROID, device id, and a bearer Authorization header when a token
 * is stored. Headers are read when the request is built, so a token saved later does not reach a
 * request created earlier.
 */
package com.rendadex.agent.net;

import android.text.TextUtils;

import com.rendadex.agent.app.AgentApplication;

import app.util.DeviceIdUtil;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

public class OkGoUtil {
    public static <T> DeleteRequest<T> delete(String url) {
        DeleteRequest<T> deleteRequest = new DeleteRequest<>(url);
        // appVersion is read from getMSp() under that key on every call, so it is whatever was
        // last saved there.
        deleteRequest.headers("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        deleteRequest.headers("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        // A null or empty token skips the header instead of sending an empty value; token abc
        // gives "bearer abc", with a lowercase scheme.
        if (!TextUtils.isEmpty(token)) {
            deleteRequest.headers("Authorization", "bearer " + token);
        }
        deleteRequest.headers("device", DeviceIdUtil.getDeviceId());
        return deleteRequest;
    }

    /**
     * Same header set and order as delete, on a GetRequest.
     */
    public static <T> GetRequest<T> get(String url) {
        GetRequest<T> getRequest = new GetRequest<>(url);
        getRequest.headers("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        getRequest.headers("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(token)) {
            getRequest.headers("Authorization", "bearer " + token);
        }
        getRequest.headers("device", DeviceIdUtil.getDeviceId());
        return getRequest;
    }

    /**
     * Same header set and order as delete, on a PostRequest.
     */
    public static <T> PostRequest<T> post(String url) {
        PostRequest<T> postRequest = new PostRequest<>(url);
        postRequest.headers("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        postRequest.headers("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(token)) {
            postRequest.headers("Authorization", "bearer " + token);
        }
        postRequest.headers("device", DeviceIdUtil.getDeviceId());
        return postRequest;
    }

    /**
     * Same header set and order as delete, on a PutRequest.
     */
    public static <T> PutRequest<T> put(String url) {
        PutRequest<T> putRequest = new PutRequest<>(url);
        putRequest.headers("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        putRequest.headers("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(token)) {
            putRequest.headers("Authorization", "bearer " + token);
        }
        putRequest.headers("device", DeviceIdUtil.getDeviceId());
        return putRequest;
    }


}
