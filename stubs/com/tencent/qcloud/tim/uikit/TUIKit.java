// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served here): init/login/logout over the
// V2TIM stand-in. Callbacks are posted to the main Looper (never called synchronously).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static Context appContext;
    private static int sdkAppId;

    /** Starts a fresh IM session, as a new process would: nobody logged in, no chat listeners. */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sdkAppId = sdkAppID;
        if (configs != null) TUIKitConfigs.setConfigs(configs);
        TUIKitListenerManager.getInstance().clear();
        V2TIMManager.getInstance().logout(null);
    }

    public static Context getAppContext() { return appContext; }

    public static int getSdkAppId() { return sdkAppId; }

    public static TUIKitConfigs getConfigs() { return TUIKitConfigs.getConfigs(); }

    /** Succeeds for a non-empty user id and sig once init ran; errors: 6013 not initialised, 6017 bad params. */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        if (appContext == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() { callback.onError("TUIKit", 6013, "TUIKit.init was not called"); }
                });
            }
            return;
        }
        V2TIMManager.getInstance().login(userid, usersig, wrap(callback));
    }

    public static void logout(IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(wrap(callback));
    }

    private static V2TIMCallback wrap(final IUIKitCallBack callback) {
        return new V2TIMCallback() {
            @Override public void onSuccess() { if (callback != null) callback.onSuccess(null); }

            @Override public void onError(int code, String desc) { if (callback != null) callback.onError("TUIKit", code, desc); }
        };
    }
}
