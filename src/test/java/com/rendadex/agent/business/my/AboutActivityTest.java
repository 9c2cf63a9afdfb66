/*
 * Checks that the About rows open ReminderActivity with the right title and the address its web
 * view loads. open clicks a row, confirms that ReminderActivity was started and builds the page
 * from that intent. loaded reads the last URL from the shadow of the platform web view inside the
 * X5WebView wrapper.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.net.ServerUrl;
import com.rendadex.agent.view.webview.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About opens the user agreement and the privacy policy in the X5 page screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private ReminderActivity open(int rowId) {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(rowId).performClick();
        Ui.settle();
        Intent intent = Ui.nextStarted();
        // Fails unless the row started ReminderActivity, before any page is built from the intent.
        assertEquals(ReminderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
    }

    private static String loaded(ReminderActivity page) {
        X5WebView web = page.findViewById(R.id.my_privary_web);
        // getView is cast to the platform WebView so Robolectric's shadow can report the last
        // loaded URL.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void agreementOpensOnItsUrl() {
        ReminderActivity page = open(R.id.userLayout);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // On Robolectric's default connected network, the agreement loads
        // ServerUrl.USER_AGREEMENT.
        assertEquals(ServerUrl.USER_AGREEMENT, loaded(page));
    }

    @Test
    public void privacyPolicyOfflineOpensTheBundledCopy() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device count as offline, so the policy loads from
        // the app's assets rather than a remote address.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReminderActivity page = open(R.id.privacyLayout);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/privacy_policy.html", loaded(page));
    }
}
