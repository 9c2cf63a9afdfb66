/*
 * Checks that the Application that Robolectric creates is the one the companion's instance()
 * returns. It also checks that the app's setup left an appVersion of "1.0.0" in its store, a
 * CookieJarImpl on OkGo's client, the Mob policy granted and a context in OkGo.
 */
package com.rendadex.agent.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.mob.MobSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts and keeps what its onCreate sets up. */
@RunWith(RobolectricTestRunner.class)
public class AgentApplicationTest {

    @Test
    public void startsAndStoresItsSetup() {
        AgentApplication app = (AgentApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AgentApplication.Companion.instance());
        assertEquals("1.0.0", app.getMSp().getString("appVersion"));
        assertTrue(OkGo.getInstance().getOkHttpClient().cookieJar() instanceof CookieJarImpl);
        assertTrue(MobSDK.getPolicyGranted());
        assertNotNull(OkGo.getInstance().getContext());
    }
}
