/*
 * Drives ClientDetailsActivity through its companion start, with the Backend answer set in
 * advance. The first test checks the state label's text and color, then the chat Intent built from
 * the client fields, then the phone Intent after the permission is granted and the dialog is
 * confirmed. The second test checks that a "null" answer leaves the state label empty. The backend
 * field comes from BackendTest.
 */
package com.rendadex.agent.business.client;

import static com.rendadex.agent.business.entrust.BuyerEntrustDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.business.ixlelix.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A client entrust's state, a chat with the client, and a call through the permission dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class ClientDetailsActivityTest extends BackendTest {
    @Test
    public void showsTheStateThenChatsAndCalls() {
        // The answer is set before the Activity exists, so the request it sends on creation finds
        // it. ENTRUST is expected to show as 委托中 in text_red.
        backend.answerJson("GET", "/api/agent/v1/agent/buyerEntrust/home/buyerSellerEntrustDetails/C1", "{\"productId\":\"C1\","
                + "\"entrustState\":\"ENTRUST\",\"tradingName\":\"帮我找车源\",\"uid\":\"u8\",\"uidName\":\"吴九\",\"phone\":\"13900000000\"}");
        // A plain host Activity only records the Intent. Ui.nextStarted takes that Intent and
        // passes it to the real build.
        ClientDetailsActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), "C1");
        ClientDetailsActivity activity = Robolectric.buildActivity(ClientDetailsActivity.class, Ui.nextStarted()).setup().get();
        // The response is delivered on the main Looper, so the views are read only after settling.
        Ui.settle();
        TextView state = activity.findViewById(R.id.client_details_state);
        assertEquals("委托中", state.getText().toString());
        assertEquals(activity.getColor(R.color.text_red), state.getCurrentTextColor());

        activity.findViewById(R.id.client_chat_phoneIv).performClick();
        Intent chat = Ui.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The id and name come from the uid and uidName fields of the answer.
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("u8", info.getId());
        assertEquals("吴九", info.getChatName());

        // Granted before the click, so the permission dispatcher finds CALL_PHONE already held.
        // The 确定 tap confirms the dialog it leads to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.client_call_phoneIv).performClick();
        tap(activity.findViewById(android.R.id.content), "确定");
        assertEquals("tel:13900000000", Ui.nextStarted().getDataString());
    }

    @Test
    public void detailsWithNoDataLeaveTheScreenBlank() {
        backend.answerJson("GET", "/api/agent/v1/agent/buyerEntrust/home/buyerSellerEntrustDetails/C2", "null");
        ClientDetailsActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), "C2");
        ClientDetailsActivity activity = Robolectric.buildActivity(ClientDetailsActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
        assertEquals("", ((TextView) activity.findViewById(R.id.client_details_state)).getText().toString());
    }
}
