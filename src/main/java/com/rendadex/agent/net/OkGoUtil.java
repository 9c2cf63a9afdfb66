package com.rendadex.agent.net;

import android.text.TextUtils;

import com.rendadex.agent.app.AgentApplication;

import app.util.DeviceIdUtil;

import e.q.a.l.a;
import e.q.a.l.b_2;
import e.q.a.l.c_2;
import e.q.a.l.d_2;

/**
 * The four builders attach the same four values. A change to one must be copied to the others.
 */
public class OkGoUtil {
    /**
     * Token read on every call, so a login or logout takes effect on the next request.
     */
    public static <T> a<T> delete(String url) {
        a<T> deleteRequest = new a<>(url);
        deleteRequest.q("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        deleteRequest.q("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        // Logged-out requests carry no Authorization entry at all, not an empty one.
        if (!TextUtils.isEmpty(token)) {
            deleteRequest.q("Authorization", "bearer " + token);
        }
        deleteRequest.q("device", DeviceIdUtil.getDeviceId());
        return deleteRequest;
    }

    /**
     * Same values as delete, in the same order.
     */
    public static <T> b_2<T> get(String url) {
        b_2<T> getRequest = new b_2<>(url);
        getRequest.q("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        getRequest.q("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(token)) {
            getRequest.q("Authorization", "bearer " + token);
        }
        getRequest.q("device", DeviceIdUtil.getDeviceId());
        return getRequest;
    }

    /**
     * Same values as delete, in the same order.
     */
    public static <T> c_2<T> post(String url) {
        c_2<T> postRequest = new c_2<>(url);
        postRequest.q("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        postRequest.q("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(token)) {
            postRequest.q("Authorization", "bearer " + token);
        }
        postRequest.q("device", DeviceIdUtil.getDeviceId());
        return postRequest;
    }

    /**
     * Same values as delete, in the same order.
     */
    public static <T> d_2<T> put(String url) {
        d_2<T> putRequest = new d_2<>(url);
        putRequest.q("appVersion", AgentApplication.Companion.instance().getMSp().getString("appVersion"));
        putRequest.q("platform", "ANDROID");
        String token = AgentApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(token)) {
            putRequest.q("Authorization", "bearer " + token);
        }
        putRequest.q("device", DeviceIdUtil.getDeviceId());
        return putRequest;
    }


}
