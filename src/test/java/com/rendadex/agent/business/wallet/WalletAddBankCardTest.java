/*
 * Drives the add-bank-card screen through both ID-card photo uploads and the final card post.
 * setUp registers every answer first and then starts the screen. Each test uses pickPhoto, which
 * opens the photo menu, feeds in a gallery result and waits for either a PUT or the network-error
 * toast. The success test then fills the dates and text fields, taps next and checks the posted
 * JSON. The failure test points the upload token at an address where the upload fails.
 */
package com.rendadex.agent.business.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Add a bank card with both ID-card photos uploaded to OSS at once. */
@RunWith(RobolectricTestRunner.class)
public class WalletAddBankCardTest extends BackendTest {
    private WalletAddBankCardActivity screen;

    @Before
    public void setUp() throws Exception {
        // Answers are set before Screens.start because building the activity runs its lifecycle,
        // and requests made then need an answer in place; the saved-card lookup returns null.
        backend.answerJson("GET", "/api/account/v1/app/get/userSigning/bank", "null");
        // OSS SDK 2.9.5 puts the bucket in the host of *.aliyuncs.com endpoints, sends IP endpoints a
        // Host header from ClientConfiguration.ipWithHeader (unset by the app: null fails) and takes
        // any other host as a CNAME: http://localhost:PORT/<objectKey> reaches the stand-in.
        backend.answerJson("GET", "/api/file/v1/oss/upload-token", "{\"accessKeyId\":\"ak\",\"accessKeySecret\":\"sk\",\"securityToken\":\"st\","
                + "\"bucketName\":\"wallet-bucket\",\"dir\":\"agent\",\"endpoint\":\"" + backend.url().replace("127.0.0.1", "localhost") + "\"}");
        backend.answer("POST", "/api/account/v1/app/add/userSigning/bank", true);
        screen = Screens.start(WalletAddBankCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletAddBankCardActivity.class));
    }

    /** Picks a photo from the gallery, hands the screen the result PictureSelector would and waits for its upload or its failure. */
    private void pickPhoto(int frame, String name) throws Exception {
        // Writing 2048 zero bytes into the cache dir gives the upload a real file to read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(photo.toPath(), new byte[2048]);
        // PictureSelector opens nothing within 800 ms of its last opening (a static kept across tests).
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // Tapping the frame opens a bottom-menu dialog, and position 1 in its list starts the
        // picker activity that Ui.nextStarted returns.
        screen.findViewById(frame).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_list)).performItemClick(null, 1, 1);
        Intent gallery = Ui.nextStarted();
        // The same path goes into both the plain path and the Android Q path, so either one points
        // at the written file.
        LocalMedia media = new LocalMedia();
        media.setFileName(name);
        media.setPath(photo.getPath());
        media.setAndroidQToPath(photo.getPath());
        // Counting the requests first lets the wait skip earlier ones, so the second photo's wait
        // cannot end on the first photo's PUT.
        int puts = backend.requests().size();
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The wait ends on whichever comes first, a new PUT or the network-error toast, so the
        // refused-upload test can use this helper too.
        Ui.until(() -> backend.requests().stream().skip(puts).anyMatch(r -> r.method.equals("PUT")) || "网络连接异常".equals(Ui.lastToast()));
        Screens.show();
    }

    /**
     * Sets the private picker's date to March 1 of the given year by reflection, opens it through
     * its text view, then confirms.
     */
    private void pickDate(String picker, int textId, int year) throws Exception {
        Field field = WalletAddBankCardActivity.class.getDeclaredField(picker);
        field.setAccessible(true);
        Calendar date = Calendar.getInstance();
        date.set(year, Calendar.MARCH, 1);
        ((TimePickerView) field.get(screen)).setDate(date);
        screen.findViewById(textId).performClick();
        Screens.tap(screen, "确定");
    }

    @Test
    public void bothPhotosUploadAndTheCardIsPosted() throws Exception {
        pickPhoto(R.id.fl_add_bank_card_camera_up, "front.png");
        pickPhoto(R.id.fl_add_bank_card_camera_down, "back.png");
        // The count covers every recorded PUT under the store path, so an extra upload would make
        // it 3.
        long uploads = backend.requests().stream().filter(r -> r.method.equals("PUT") && r.path.startsWith("/agent/store/")).count();
        assertEquals(2, uploads);

        pickDate("pvStartTime", R.id.tv_add_bank_card_start_time, 2020);
        pickDate("pvEndTime", R.id.tv_add_bank_card_end_time, 2040);
        ((TextView) screen.findViewById(R.id.tv_add_bank_card_userName)).setText("张三");
        ((TextView) screen.findViewById(R.id.tv_add_bank_card_no)).setText("6222020200112233");
        ((TextView) screen.findViewById(R.id.tv_add_bank_card_id_card_no)).setText("110101199001011234");
        ((TextView) screen.findViewById(R.id.tv_add_bank_card_phone)).setText("13800000000");
        screen.findViewById(R.id.tv_wallet_add_bank_card_next).performClick();
        Screens.show();

        JSONObject card = backend.last("POST", "/api/account/v1/app/add/userSigning/bank").json();
        // The front URL must be the OSS host, the store folder, an eight-digit folder and a
        // numeric .png name; the back URL is only checked by its prefix.
        assertTrue(card.toString(), card.getString("idCardPicAFile").matches("https://oss.example/agent/store/\\d{8}/\\d+\\.png"));
        assertTrue(card.toString(), card.getString("idCardPicBFile").startsWith("https://oss.example/agent/store/"));
        assertEquals("6222020200112233", card.getString("bankCardNo"));
        assertEquals("张三", card.getString("name"));
        assertEquals("添加成功", Ui.lastToast());
        // Finishing is checked only after the main looper is advanced 200 ms past the success
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedPhotoUploadShowsTheFailure() throws Exception {
        // This replaces setUp's token answer with localhost port 1, so the PUT fails and
        // pickPhoto's wait ends on the toast.
        backend.answerJson("GET", "/api/file/v1/oss/upload-token", "{\"accessKeyId\":\"ak\",\"accessKeySecret\":\"sk\",\"securityToken\":\"st\","
                + "\"bucketName\":\"wallet-bucket\",\"dir\":\"agent\",\"endpoint\":\"http://localhost:1\"}");
        pickPhoto(R.id.fl_add_bank_card_camera_up, "front.png");
        assertEquals("网络连接异常", Ui.lastToast());
    }
}
