/*
 * Checks one-key sign-in against the test backend. The token POST is given a canned answer
 * carrying access_token and user_info, the login runs, and then the test reads the request body
 * that was sent, the fields stored in UserPrefs and the next activity started.
 */
package com.rendadex.agent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.Ui;
import com.rendadex.agent.app.AgentApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginUtil;
import app.util.UserPrefs;

/** The one-key sign-in stores the token and user the backend answers, then starts the app again. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest extends BackendTest {
    @Test
    public void signInStoresTokenAndUser() {
        // This answer has to be registered before oneKeyLogin runs, because the login posts to
        // this exact method and path.
        backend.answerJson("POST", "/api/auth/oauth/token", "{\"access_token\":\"new-token\",\"refresh_token\":\"r-1\","
                + "\"user_info\":{\"userId\":\"u7\",\"username\":\"agent7\",\"nickname\":\"小王\",\"avatar\":\"http://img/a.png\"}}");
        AgentApplication app = AgentApplication.Companion.instance();
        LoginUtil.oneKeyLogin(app);
        // The assertions below rely on settle having run the login's pending work first.
        Ui.settle();

        // Only the onekey- prefix of the posted token is checked, so any text after it passes.
        assertTrue(backend.last("POST", "/api/auth/oauth/token").body.contains("token=onekey-"));
        UserPrefs sp = app.getMSp();
        // Each stored field maps to one key of the answer: access_token to the token, userId to
        // the uid, username to the user name, nickname to the nick and avatar to the user head.
        assertEquals("new-token", sp.getToken());
        assertEquals("u7", sp.getUid());
        assertEquals("agent7", sp.getUserName());
        assertEquals("小王", sp.getNick());
        assertEquals("http://img/a.png", sp.getUserHead());
        Intent started = Ui.nextStarted();
        // The component is compared as a class-name string.
        assertEquals("com.rendadex.agent.MainActivity", started.getComponent().getClassName());
    }
}
