/*
 * Drives the circle create and circle info screens under Robolectric against the recorded test
 * backend, checking the requests they send and the toasts they show. setUp answers the
 * upload-token, circle-details and update calls before each test. pickAvatar runs the shared
 * avatar flow from the menu click through the picker result to the storage upload, and returns the
 * uploaded path. openInfo builds the info screen for circle c1, and editName also pushes a name
 * through the editor screen and returns the update body the backend recorded.
 */
package com.rendadex.agent.business.ixlelix.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Creating a circle; circle info: avatar, name, dismiss, closed on a circle error. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends BackendTest {
    /**
     * Avatar and name changes to an existing circle both go to this path, so setUp answers it and
     * the tests look their bodies up under it.
     */
    private static final String UPDATE = "/api/topic/v1/circle/update";

    /**
     * Runs before each test, so every test starts with a token, circle c1 and an update answer in
     * place; a test that needs another call answers it itself.
     */
    @Before
    public void setUp() throws Exception {
        Map<String, Object> oss = new HashMap<>();
        oss.put("accessKeyId", "key");
        oss.put("accessKeySecret", "secret");
        oss.put("securityToken", "sts");
        oss.put("bucketName", "bucket");
        oss.put("dir", "agent");
        oss.put("endpoint", backend.url().replace("127.0.0.1", "localhost"));
        backend.answer("GET", "/api/file/v1/oss/upload-token", oss);
        // Circle c1 has a single member, its creator.
        Map<String, Object> creator = new HashMap<>();
        creator.put("nickname", "老王");
        creator.put("userRole", "CREATOR");
        Map<String, Object> circle = new HashMap<>();
        circle.put("productId", "c1");
        circle.put("circleName", "车友会");
        circle.put("circleUserVOList", Collections.singletonList(creator));
        backend.answer("GET", "/api/topic/v1/circle/select/CircleDetails", circle);
        // Answering the update with true makes every avatar or name change succeed.
        backend.answer("PUT", UPDATE, true);
    }

    /** Picks a gallery image through the avatar menu; returns the object key it was uploaded under once done. */
    private String pickAvatar(Activity activity, BooleanSupplier done) throws Exception {
        // Tapping the avatar row shows a bottom dialog; item 1 of its list is the gallery choice,
        // which starts the picker.
        activity.findViewById(R.id.headLayout).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_list);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        LocalMedia media = new LocalMedia();
        // A three-byte temp file is given as the media's cut path, so the upload has real bytes to
        // read.
        File image = File.createTempFile("avatar", ".jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        media.setCutPath(image.getPath());
        // Ui.nextStarted() takes the picker intent the menu item started, and the result is
        // delivered back to it as RESULT_OK with one media item.
        shadowOf(activity).receiveResult(Ui.nextStarted(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload completes asynchronously, so the caller's condition is polled until it holds,
        // and pending work is settled afterwards.
        Ui.until(done);
        Ui.settle();
        // The upload path starts with the token's dir, agent, followed by /head/;
        // findFirst().get() throws if nothing was uploaded.
        return backend.requests().stream().filter(r -> r.path.startsWith("/agent/head/")).findFirst().get().path;
    }

    /**
     * A BooleanSupplier cannot throw checked exceptions, so a failed reflective read is rethrown
     * as an AssertionError that fails the test.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens circle c1 through its id extra and settles so the details answer is in before the
     * caller acts.
     */
    private CircleInfoActivity openInfo() {
        CircleInfoActivity info = Robolectric.buildActivity(CircleInfoActivity.class,
                new Intent().putExtra("id", "c1")).setup().get();
        Ui.settle();
        return info;
    }

    @Test
    public void createNeedsANameThenPostsTheCircleWithItsAvatar() throws Exception {
        // Create is answered up front; the first submit below has no name, so no create request
        // may be recorded.
        backend.answer("POST", "/api/topic/v1/circle/create", true);
        CreateCircleActivity activity = Robolectric.buildActivity(CreateCircleActivity.class).setup().get();
        // Submitting with an empty name only shows the name-required toast.
        activity.findViewById(R.id.submitTv).performClick();
        Ui.settle();
        assertEquals("请填写圈子名称", Ui.lastToast());
        assertNull(backend.last("POST", "/api/topic/v1/circle/create"));

        // The wait condition is the activity's private avatarUrl, which is set once the upload is
        // back.
        Field avatar = CreateCircleActivity.class.getDeclaredField("avatarUrl");
        avatar.setAccessible(true);
        String key = pickAvatar(activity, () -> get(avatar, activity) != null);
        ((EditText) activity.findViewById(R.id.nameEt)).setText(" 车友会 ");
        // Lets a second of main-looper time pass before the second submit click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.submitTv).performClick();
        Ui.settle();
        JSONObject sent = backend.last("POST", "/api/topic/v1/circle/create").json();
        // The name is sent trimmed: " 车友会 " goes out as "车友会".
        assertEquals("车友会", sent.getString("circleName"));
        // The avatar is sent as a fixed https host followed by the uploaded key, and the category
        // is sent as PUBLIC.
        assertEquals("https://oss-files.example" + key, sent.getString("circleAvatar"));
        assertEquals("PUBLIC", sent.getString("circleCategory"));
        assertEquals("圈子创建成功!", Ui.lastToast());
    }

    @Test
    public void newAvatarIsUploadedAndSavedForTheCircle() throws Exception {
        // Here the wait ends on the update request itself, because the info screen saves the new
        // avatar straight away.
        String key = pickAvatar(openInfo(), () -> backend.last("PUT", UPDATE) != null);
        JSONObject sent = backend.last("PUT", UPDATE).json();
        assertEquals("https://oss.example" + key, sent.getString("circleAvatar"));
        assertEquals("c1", sent.getString("productId"));
    }

    /**
     * Taps the name row and checks that the editor intent carries the current name from circle
     * details; the typed name is then confirmed, and the update body is returned.
     */
    private JSONObject editName(String name) {
        CircleInfoActivity info = openInfo();
        info.findViewById(R.id.nameLayout).performClick();
        Intent edit = Ui.nextStarted();
        assertEquals("车友会", edit.getStringExtra("msg"));
        Activity editor = Robolectric.buildActivity(EditCircleNameOrNoticeActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.contentEt)).setText(name);
        editor.findViewById(R.id.okTv).performClick();
        Ui.settle();
        return backend.last("PUT", UPDATE).json();
    }

    @Test
    public void newNameIsSentWithTheCircleId() {
        JSONObject sent = editName("新车友会");
        assertEquals("新车友会", sent.getString("circleName"));
        assertEquals("c1", sent.getString("productId"));
        assertEquals("圈子名称修改成功", Ui.lastToast());
        // Details are fetched twice: once when the screen opens and again after the rename
        // succeeds.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.endsWith("/CircleDetails")).count());
    }

    @Test
    public void nameIsCutAtTwentyCharacters() {
        // Of the 22 typed characters, only the first twenty are sent; the trailing two are
        // dropped.
        assertEquals("一二三四五六七八九十一二三四五六七八九十", editName("一二三四五六七八九十一二三四五六七八九十多余").getString("circleName"));
    }

    @Test
    public void circleErrorClosesTheInfoScreen() {
        // Details fail with CIRCLE_ERROR_003, and within 200 ms of main-looper time the screen
        // must be finishing.
        backend.fail("GET", "/api/topic/v1/circle/select/CircleDetails", "CIRCLE_ERROR_003", "圈子已解散");
        CircleInfoActivity info = openInfo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(info.isFinishing());
    }

    @Test
    public void dismissAfterConfirmSendsExitAndCloses() {
        // Dismissing goes through its own exit path, answered true here.
        backend.answer("PUT", "/api/topic/v1/circle/update/exitCircle/productId", true);
        CircleInfoActivity info = openInfo();
        info.findViewById(R.id.dismissTv).performClick();
        // The dismiss tap only opens a confirm dialog; nothing is sent until its confirm button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm_button).performClick();
        Ui.settle();
        Backend.Recorded sent = backend.last("PUT", "/api/topic/v1/circle/update/exitCircle/productId");
        // The exit call sends the id as a form body, productId=c1, not as JSON.
        assertEquals("productId=c1", sent.body);
        assertEquals("圈子解散成功", Ui.lastToast());
        // The screen is not yet finishing right after the toast, so main-looper time is advanced
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(info.isFinishing());
    }
}
