/*
 * Drives the buyer entrust detail screen against canned backend replies. open() stubs the detail
 * reply, launches the screen through its companion start() from a throwaway host activity, and
 * builds the activity from the intent that start() produced. The accept test checks the posted
 * productId and that the detail is fetched again after accepting. The two call tests check that
 * the CALL_PHONE permission decides whether an ACTION_CALL intent is started; tap() presses dialog
 * buttons by their text.
 */
package com.rendadex.agent.business.entrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A buyer entrust: accepting it, and calling the buyer only with the CALL_PHONE permission. */
@RunWith(RobolectricTestRunner.class)
public class BuyerEntrustDetailActivityTest extends BackendTest {
    private static final String DETAIL = "/api/agent/v1/agent/buyerEntrust/home/buyerSellerEntrustDetails/B1";
    private static final String ACCEPT = "/api/agent/v1/agent/home/sellerEntrustDetails/accept";
    private BuyerEntrustDetailActivity activity;

    /**
     * The accept flag is spliced into the JSON unquoted, so it arrives as a boolean. The accept
     * test calls this again before clicking, so the reload after accepting reads true.
     */
    private void answerDetail(boolean accepted) {
        backend.answerJson("GET", DETAIL, "{\"productId\":\"B1\",\"tradingName\":\"帮我找车源\",\"uid\":\"u7\","
                + "\"uidName\":\"周八\",\"phone\":\"13800000000\",\"accept\":" + accepted + "}");
    }

    private void open(boolean accepted) {
        answerDetail(accepted);
        // start() needs an Activity, so a bare Activity is built and set up only to launch from.
        // The intent it starts is then taken with Ui.nextStarted().
        BuyerEntrustDetailActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), "B1");
        activity = Robolectric.buildActivity(BuyerEntrustDetailActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
    }

    /** Taps the popup button (or any view) showing this text. */
    public static void tap(View root, String text) {
        // contentEquals compares the CharSequence directly, so styled text still matches. The walk
        // is depth-first and clicks every matching TextView, not only the first one.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), text);
        }
        // settle runs after every visited view, recursive calls included, so work posted by a
        // click runs before the walk goes on.
        Ui.settle();
    }

    @Test
    public void acceptSendsTheProductIdAndReloads() {
        open(false);
        backend.answer("POST", ACCEPT, true);
        answerDetail(true);
        activity.findViewById(R.id.tv_buyer_accept).performClick();
        tap(activity.findViewById(android.R.id.content), "确定");
        assertEquals("B1", backend.last("POST", ACCEPT).json().getString("productId"));
        // One DETAIL request comes from open() and one from the reload after accepting, so a
        // missing reload leaves the count at 1.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals(DETAIL)).count());
        assertEquals("已接受委托", ((TextView) activity.findViewById(R.id.tv_buyer_accept)).getText().toString());
    }

    @Test
    public void callIsRefusedWithoutThePermission() {
        open(true);
        // Denying the permission on the application shadow makes the click ask for it. The request
        // is then answered by hand with PERMISSION_DENIED, using the code and permissions the
        // activity actually asked with.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.iv_buyer_call_phone).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Ui.settle();
        assertEquals("没有权限拨打电话", Ui.lastToast());
        // Drains every started intent, and fails if any of them is a call.
        for (Intent next; (next = Ui.nextStarted()) != null; ) assertNotEquals(Intent.ACTION_CALL, next.getAction());
    }

    @Test
    public void callIsDialledWithThePermission() {
        open(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.iv_buyer_call_phone).performClick();
        // With the permission granted, only the 确定 confirmation is needed before the call intent
        // appears.
        tap(activity.findViewById(android.R.id.content), "确定");
        Intent call = Ui.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }
}
