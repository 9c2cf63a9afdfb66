/*
 * Performs one-key login in two steps. oneKeyLogin asks OneKeyLoginService for a token, and the
 * token callback hands it to login, which posts it to the login endpoint with grant type one_key.
 * On success the returned access and refresh tokens are written to UserPrefs, along with the user
 * fields when they are present. The app's launch activity is then started in a fresh task. Failed
 * requests go to ErrorBackUtil.onErrorMsg.
 */
package app.login;

import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.model.Response;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.entity.LoginMsgBean;
import com.rendadex.agent.net.BaseResponse;
import com.rendadex.agent.net.ErrorBackUtil;
import com.rendadex.agent.net.JsonCallback;
import com.rendadex.agent.net.OkGoUtil;
import com.rendadex.agent.net.ServerUrl;

import app.util.UserPrefs;
import onekey.OneKeyLoginService;

/**
 * 一键登录：取本机号码令牌，换取登录信息存入偏好后从启动页重新进入
 */
public class LoginUtil {

    public static void oneKeyLogin(final Context context) {
        OneKeyLoginService.getToken(context, new OneKeyLoginService.TokenListener() {
            @Override
            public void onToken(String token) {
                login(context, token);
            }
        });
    }

    private static void login(final Context context, String oneKeyToken) {
        OkGoUtil.<BaseResponse<LoginMsgBean>>post(ServerUrl.LOGIN_TOKEN)
                .params("grant_type", "one_key")
                .params("token", oneKeyToken)
                .execute(new JsonCallback<BaseResponse<LoginMsgBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<LoginMsgBean>> response) {
                        // user_info is optional. Without it only the two tokens are stored, and
                        // uid, userName, nickname and avatar keep whatever values they held
                        // before.
                        LoginMsgBean login = response.body().data;
                        UserPrefs sp = AgentApplication.Companion.instance().getMSp();
                        sp.setToken(login.access_token);
                        sp.putString("refreshToken", login.refresh_token);
                        if (login.user_info != null) {
                            sp.setUid(login.user_info.userId);
                            sp.putString("userName", login.user_info.username);
                            sp.setNick(login.user_info.nickname);
                            sp.setUserHead(login.user_info.avatar);
                        }
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so the app
                        // restarts from its entry screen with the new tokens already stored.
                        // NEW_TASK also lets a non-activity context start it.
                        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        context.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }

                    @Override
                    public void onError(Response<BaseResponse<LoginMsgBean>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }
}
