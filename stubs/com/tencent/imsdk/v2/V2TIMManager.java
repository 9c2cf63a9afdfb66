// Stand-in for the Tencent IM SDK V2 (com.tencent.imsdk.v2; the served SDK needs its native library):
// keeps the login user in memory; no server. login/logout change the state at once and post the
// callback to the main Looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private volatile String loginUser;

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMMessageManager getMessageManager() { return MESSAGE_MANAGER; }

    /** The logged-in user id, or null when nobody is logged in. */
    public String getLoginUser() { return loginUser; }

    /** Succeeds for a non-empty user id and sig (error 6017, invalid parameters, otherwise). */
    public void login(String userID, String userSig, final V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            post(callback, 6017, "invalid parameters: userID and userSig must not be empty");
            return;
        }
        loginUser = userID;
        post(callback, 0, null);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        post(callback, 0, null);
    }

    private static void post(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (code == 0) callback.onSuccess(); else callback.onError(code, desc);
            }
        });
    }
}
