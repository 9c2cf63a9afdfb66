/*
 * Converts an OkGo HTTP response into the subclass's declared type, which must be BaseResponse of
 * something. The body text is read once and checked for success and code; a success is parsed by
 * fastjson into the full generic type, while a failure becomes an IllegalStateException carrying
 * the server message. NO_LOGIN_001 also wipes stored credentials, logs out of TUIKit, starts login
 * and posts a logout event before throwing.
 */
package com.rendadex.agent.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.entity.MessageEvent;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import app.login.LoginUtil;

import com.lzy.okgo.callback.AbsCallback;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    @Override
    public T convertResponse(Response response) throws JSONException, java.io.IOException {
        // The type argument comes from the concrete subclass, so callers must write an anonymous
        // subclass such as new JsonCallback<BaseResponse<Foo>>() {...}.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        Type rawType;
        // A plain class argument has no raw type to check, so it is rejected before the body is
        // touched.
        if (type instanceof ParameterizedType) {
            rawType = ((ParameterizedType) type).getRawType();
        } else {
            throw new IllegalStateException("没有填写泛型参数");
        }
        if (response.body() == null) {
            return null;
        }

        // Closes the response before throwing so the connection is released even though the body
        // is never read.
        if (rawType != BaseResponse.class) {
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        } else {
            // string() consumes the body, so it is read once here and the same text feeds every
            // later parse.
            String resultStr = response.body().string();
            Log.e("tangle", "《URL》" + response.networkResponse().request().url() + "《内容》" + resultStr);
            JSONObject jsonObj = new JSONObject(resultStr);
            String code = jsonObj.getString("code");
            boolean success = jsonObj.getBoolean("success");
            if (success) {
                response.close();
                return JSON.parseObject(resultStr, type);
            } else {

                // Local token, user info and login info are cleared before IM logout and the login
                // flow start, and the event is posted before the exception ends the request.
                if ("NO_LOGIN_001".equals(code)) {
                    AgentApplication.Companion.instance().getMSp().clearToken();
                    AgentApplication.Companion.instance().getMSp().clearUserInfo();
                    AgentApplication.Companion.instance().getMSp().clearLoginInfo();
                    logoutIM();
                    LoginUtil.oneKeyLogin(AgentApplication.Companion.instance().getApplicationContext());
                    EventBus.getDefault().post(new MessageEvent("com.logout_success"));
                    throw new IllegalStateException("登录超时，请重新登录");
                } else {
                    JSONObject jsonObjError = new JSONObject(resultStr);
                    if ("CIRCLE_ERROR_019".equals(code)|| "CIRCLE_ERROR_003".equals(code)){
                        EventBus.getDefault().post(new MessageEvent("com.close_circle_detail"));
                    }
                    // An empty server message falls back to a generic text; a missing message key
                    // makes getString throw JSONException instead.
                    if (TextUtils.isEmpty(jsonObjError.getString("message")))
                        throw new IllegalStateException("网络访问异常！");
                    else
                        throw new IllegalStateException(jsonObjError.getString("message"));
                }

            }
        }
    }


    /**
     * The callback only logs, and convertResponse throws without waiting for it.
     */
    private void logoutIM(){
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.e("=======腾讯IM退出成功=======");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.e("===腾讯IM退出失败======module===" + module + "===code===="+errCode+"=====errMsg===="+errMsg);
            }
        });
    }

    @Override
    public abstract void onSuccess(com.lzy.okgo.model.Response<T> response);
}
