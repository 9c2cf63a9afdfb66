/*
 * Tests the one-to-one chat screen and sending a place from it. setUp logs in to TUIKit, builds
 * ChatActivity with a C2C ChatInfo extra, and registers the custom-message controller. The place
 * test fakes a GPS fix and a geocoder address and points the upload token at the local backend. It
 * then opens the more panel's third item to start FriendLocationActivity and sends the picked
 * place. Finally it checks the uploaded map cover, the message's name and address, and the map
 * intent. The failure test points uploads at an endpoint on localhost port 1 instead.
 */
package com.rendadex.agent.business.ixlelix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.GeocoderBridge;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.business.map.MapActivity;
import com.rendadex.agent.dialog.ProgressDialogActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chatinput.ChatCustomMessageController;

/** One-to-one chat opened with a ChatInfo extra, as the detail screens open it; sending a place. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends BackendTest {
    private Application app;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The login comes before the activity is built, so the chat has a signed-in user when it
        // sets up.
        TUIKit.login("u1", "sig-1", null);
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId("u2");
        info.setChatName("李四");
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("chatInfo", info)).setup().get();
        // as MainActivity does after the IM login
        TUIKitListenerManager.getInstance().addChatListener(new ChatCustomMessageController(chat));
    }

    @Test
    public void typedTextIsSentToTheList() {
        InputLayout input = chat.chatLayout.getInputLayout();
        input.getInputText().setText("你好");
        // Sending typed text must add exactly one message, whose content view is a TextView
        // holding that text.
        input.getSendButton().performClick();
        Ui.settle();

        MessageLayout list = chat.chatLayout.getMessageLayout();
        assertEquals("李四", chat.chatLayout.getTitleBar().getMiddleTitle().getText().toString());
        assertEquals(1, list.getMessageCount());
        assertEquals("你好", ((TextView) list.getMessageContentView(0)).getText().toString());
    }

    @Test
    public void morePanelKeepsItsThreeItemsWhenItsViewIsRebuilt() {
        // The more button creates the panel fragment. Detach and attach rebuild its view, and the
        // rebuilt list must still have three items.
        chat.chatLayout.getInputLayout().getMoreButton().performClick();
        FragmentManager fm = chat.getSupportFragmentManager();
        Fragment more = fm.findFragmentById(chat.chatLayout.getInputLayout().getMorePanel().getId());
        fm.beginTransaction().detach(more).commitNow();
        fm.beginTransaction().attach(more).commitNow();
        assertEquals(3, ((RecyclerView) chat.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void refusedMapUploadShowsTheFailureAndClosesTheLoadingScreen() {
        // Port 1 on localhost is expected to have no listener, so the upload fails with a
        // connection error.
        backend.answerJson("GET", "/api/file/v1/oss/upload-token", "{\"accessKeyId\":\"ak\",\"accessKeySecret\":\"sk\","
                + "\"securityToken\":\"st\",\"bucketName\":\"zero\",\"dir\":\"agent\",\"endpoint\":\"http://localhost:1\"}");
        FriendLocationActivity friend = Robolectric.buildActivity(FriendLocationActivity.class).setup().get();
        Ui.settle();
        // The loading screen is built before sending; the upload failure must both toast the error
        // and finish it.
        ProgressDialogActivity loading = Robolectric.buildActivity(ProgressDialogActivity.class).setup().get();
        friend.findViewById(R.id.sendTv).performClick();
        // Ui.until polls because the failure toast arrives after the upload attempt fails.
        Ui.until(() -> "网络连接异常".equals(Ui.lastToast()));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void pickedPlaceIsSentAsLocationAndOpensTheMap() {
        // Both location permissions, an enabled GPS provider and a simulated fix let the picker
        // get a position. The geocoder shadow then turns it into the single address set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("人民广场");
        place.setAddressLine(0, "上海市黄浦区人民大道120号");
        place.setLatitude(31.2310);
        // The place's coordinates differ from the GPS fix, so the map extras checked later show
        // that the place's own lat and lng are sent.
        place.setLongitude(121.4740);
        shadowOf(GeocoderBridge.geocoder(app)).setFromLocation(Collections.singletonList(place));
        // OSS 2.9.5 sends an IP endpoint's uploads with the Host header of ClientConfiguration.ipWithHeader
        // (the app sets none) and a host name's to http://host:port/<key> (see NumericAddressShadow)
        String endpoint = backend.url().replace("127.0.0.1", "localhost");
        // The token now names the local backend as endpoint and agent as dir, so the cover upload
        // is recorded there.
        backend.answerJson("GET", "/api/file/v1/oss/upload-token", "{\"accessKeyId\":\"ak\",\"accessKeySecret\":\"sk\","
                + "\"securityToken\":\"st\",\"bucketName\":\"zero\",\"dir\":\"agent\",\"endpoint\":\"" + endpoint + "\"}");

        chat.chatLayout.getInputLayout().getMoreButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView panel = chat.findViewById(R.id.mRecyclerView);
        // Position 2 is the panel's third item. Its view holder exists only after the idle above
        // has laid out the list.
        panel.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent picker = Ui.nextStarted();
        assertEquals(FriendLocationActivity.class.getName(), picker.getComponent().getClassName());

        FriendLocationActivity friend = Robolectric.buildActivity(FriendLocationActivity.class, picker).setup().get();
        Ui.settle();
        RecyclerView places = friend.findViewById(R.id.rv_friend_location_data);
        // Exactly one row, from the single geocoder address.
        assertEquals(1, places.getAdapter().getItemCount());
        friend.findViewById(R.id.sendTv).performClick();
        MessageLayout list = chat.chatLayout.getMessageLayout();
        // Sending uploads the map cover first, so the test waits until the location message
        // appears.
        Ui.until(() -> list.getMessageCount() == 1);

        // The cover is uploaded as a PUT whose path starts with the token's dir followed by
        // mapCover.
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("PUT") && r.path.startsWith("/agent/mapCover/")));
        ViewGroup content = (ViewGroup) list.getMessageContentView(0);
        assertEquals("人民广场", ((TextView) content.findViewById(R.id.name)).getText().toString());
        assertEquals("上海市黄浦区人民大道120号", ((TextView) content.findViewById(R.id.address)).getText().toString());
        // a long press (for the message menu) opens no map when the finger is lifted
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for one second before lifting turns the touch into a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        Ui.settle();
        // The long press must start no activity.
        assertNull(Ui.nextStarted());
        // A plain click opens MapActivity with the place's coordinates, compared within 1e-9.
        content.getChildAt(0).performClick();
        Intent map = Ui.nextStarted();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(31.2310, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.4740, map.getDoubleExtra("lng", 0), 1e-9);
        // The map screen built from that intent must show the same name and address.
        MapActivity shown = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals("人民广场", ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("上海市黄浦区人民大道120号", ((TextView) shown.findViewById(R.id.address)).getText().toString());
    }
}
