/*
 * Sends one GET through OkGoUtil with a JsonCallback and stores the result in outcome as data:… or
 * error:…, then checks the headers sent, a good answer, an error answer that toasts, and an
 * expired session. Each test registers itself on the default EventBus and unregisters afterwards,
 * so it can record the logout event. In the expired-session test the failing answer leads to a
 * token post, and the new token replaces the stored one.
 */
package com.rendadex.agent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.Response;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.Ui;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.UserPrefs;
import backend.Backend;

/** Every request's headers, a good answer, an error answer and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest extends BackendTest {
    /**
     * events collects bus messages; outcome is a one-slot array so the anonymous callback can set
     * it.
     */
    private final List<String> events = new ArrayList<>();
    private final String[] outcome = new String[1];

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    private void getSig() {
        OkGoUtil.<BaseResponse<String>>get("https://service.example/api/live/v1/userSig")
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        outcome[0] = "data:" + response.body().data;
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        // onError stores the exception's message and passes the response to
                        // ErrorBackUtil, which the error test expects to toast that message.
                        outcome[0] = "error:" + response.getException().getMessage();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
        // Ui.settle lets the request finish, so outcome is set before the asserts read it.
        Ui.settle();
    }

    @Test
    public void requestCarriesHeadersAndGoodAnswerIsParsed() {
        // The token set here must arrive as bearer tok-1, along with the platform, appVersion and
        // device headers.
        AgentApplication.Companion.instance().getMSp().setToken("tok-1");
        backend.answer("GET", "/api/live/v1/userSig", "sig-42");
        getSig();
        assertEquals("data:sig-42", outcome[0]);
        Backend.Recorded sent = backend.last("GET", "/api/live/v1/userSig");
        assertEquals("bearer tok-1", sent.headers.get("Authorization"));
        assertEquals("ANDROID", sent.headers.get("platform"));
        assertEquals("1.0.0", sent.headers.get("appVersion"));
        assertNotNull(sent.headers.get("device"));
    }

    @Test
    public void errorAnswerMessageReachesTheUser() {
        backend.fail("GET", "/api/live/v1/userSig", "ACCOUNT_002", "账户已冻结");
        getSig();
        assertEquals("error:账户已冻结", outcome[0]);
        assertEquals("账户已冻结", Ui.lastToast());
    }

    @Test
    public void expiredSessionLogsOutAndSignsInAgain() {
        UserPrefs sp = AgentApplication.Companion.instance().getMSp();
        sp.setToken("old-token");
        sp.setUid("u1");
        // NO_LOGIN_001 must lead to a token post without an Authorization header, a logout event,
        // a timeout error message and no toast.
        backend.fail("GET", "/api/live/v1/userSig", "NO_LOGIN_001", "请登录");
        backend.answerJson("POST", "/api/auth/oauth/token", "{\"access_token\":\"t2\",\"user_info\":{\"userId\":\"u1\"}}");
        getSig();
        assertEquals("error:登录超时，请重新登录", outcome[0]);
        assertTrue(events.contains("com.logout_success"));
        assertNull(Ui.lastToast());
        Backend.Recorded login = backend.last("POST", "/api/auth/oauth/token");
        assertNull(login.headers.get("Authorization"));
        // The stored token must now be t2, the access token from the token answer.
        assertEquals("t2", sp.getToken());
    }
}
