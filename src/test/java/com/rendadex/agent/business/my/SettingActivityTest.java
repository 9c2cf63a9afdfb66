/*
 * Tests logout from the settings screen. The test registers itself on the default EventBus and
 * seeds a token and uid into the app's user preferences. It then clicks logout and checks the
 * DELETE request, whether the preferences were cleared or kept, and which events were posted. The
 * registration in setUp must be paired with the unregistration in tearDown, or the bus keeps the
 * test instance.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.UserPrefs;
import backend.Backend;

/** Logging out from the settings screen MineFragment opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends BackendTest {
    /**
     * Messages of every MessageEvent received during one test, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The application's own preferences, so changes made by the screen are visible here.
     */
    private final UserPrefs sp = AgentApplication.Companion.instance().getMSp();

    @Before
    public void setUp() throws Exception {
        // Registration must happen before the click, because the logout event is posted while the
        // click and the following settle run.
        EventBus.getDefault().register(this);
        sp.setToken("tok-1");
        sp.setUid("u7");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    private void logout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(AgentApplication.Companion.instance(), SettingActivity.class)).setup().get();
        activity.findViewById(R.id.tv_set_logout).performClick();
        Ui.settle();
    }

    @Test
    public void logoutSendsDeleteAndClearsTheUser() {
        backend.answer("DELETE", "/api/auth/token/logout", "ok");
        logout();
        Backend.Recorded sent = backend.last("DELETE", "/api/auth/token/logout");
        assertNotNull(sent);
        // The header is "bearer", a space, and the token stored in setUp.
        assertEquals("bearer tok-1", sent.headers.get("Authorization"));
        assertEquals("", sp.getToken());
        assertEquals("", sp.getUid());
        // The success message is posted only when the logout succeeds; the failure test expects no
        // events at all.
        assertTrue(events.contains("com.logout_success"));
    }

    @Test
    public void failedLogoutKeepsTheUser() {
        // The failure's message is what the screen shows as its toast, and the stored token and
        // uid stay unchanged.
        backend.fail("DELETE", "/api/auth/token/logout", "AUTH_500", "退出失败");
        logout();
        assertEquals("tok-1", sp.getToken());
        assertEquals("u7", sp.getUid());
        assertTrue(events.isEmpty());
        assertEquals("退出失败", Ui.lastToast());
    }
}
