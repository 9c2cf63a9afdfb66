/*
 * Turns a failed request's exception into a long toast, choosing the text by exception type.
 */
package com.rendadex.agent.net;

import com.blankj.utilcode.util.ToastUtils;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorBackUtil {

    public static void onErrorMsg(Response mHttpResponse) {
        Throwable exception = mHttpResponse.getException();
        // The stack trace prints only when there is an exception; a null one fails every
        // instanceof check below, so no toast appears, as with any unlisted type.
        if (exception != null) {
            exception.printStackTrace();
        }
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            ToastUtils.showLong("网络请求异常，请检查您的网络");
        } else if (exception instanceof SocketTimeoutException) {
            ToastUtils.showLong("网络请求超时！");
        } else if (exception instanceof HttpException) {
            ToastUtils.showLong("服务器维护，请稍后再试！");
        } else if (exception instanceof IllegalStateException) {
            // Messages thrown by JsonCallback arrive here; the login-timeout text is not shown
            // because JsonCallback has already cleared the session and started login.
            String errorStr = exception.getMessage();
            if (!"登录超时，请重新登录".equals(errorStr)) {
                ToastUtils.showLong(errorStr);
            }
        }
    }

}
