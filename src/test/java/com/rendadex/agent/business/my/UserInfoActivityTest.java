/*
 * Walks the profile screens. The info screen opens the edit screen, which opens the brand picker.
 * The picker's result is handed back with Robolectric's receiveResult, since no real activity
 * stack runs. setUp scripts the profile, a seven-brand list and a successful PUT. The first test
 * checks that at most five brands can be chosen and that the name, city and brands are sent. The
 * second checks that a failed avatar upload shows a failure toast.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The profile → edit → brands picked on the brand screen (five at most) → PUT userAgent; a refused avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        backend.answerJson("GET", "/api/customer/v1/userAgent/info", "{\"nickname\":\"王五\",\"mobile\":\"13800000000\","
                + "\"avatarImagePath\":\"https://oss.example/a.png\",\"provinceId\":\"11\",\"cityId\":\"1101\","
                + "\"brandList\":[{\"brandId\":\"b1\",\"brandName\":\"宝马\"}]}");
        // Seven brands, b1 to b7, all under letter A, so more brands than the five-brand limit are
        // available to tap.
        StringBuilder brands = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            brands.append(i > 1 ? "," : "").append("{\"id\":\"b").append(i).append("\",\"name\":\"品牌").append(i).append("\",\"letters\":\"A\"}");
        }
        backend.answerJson("GET", "/api/car/v1/brand", brands.append("]").toString());
        backend.answer("PUT", "/api/customer/v1/userAgent", true);
    }

    private static void show() {
        // Each screen step advances one second of settled time. The release test uses the same
        // length to get past the commit button's debouncing.
        Ui.settle(Duration.ofSeconds(1));
    }

    /**
     * Builds and sets up the activity from the given intent, then settles it so that its first
     * requests are answered before the caller looks at it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        show();
        return activity;
    }

    @Test
    public void profileChangeIsSentWithTheChosenBrands() {
        UserInfoActivity info = open(UserInfoActivity.class, new Intent());
        info.findViewById(R.id.tv_user_info_modify).performClick();
        show();
        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, Ui.nextStarted());
        modify.findViewById(R.id.tv_modify_select_brand).performClick();
        show();
        Intent toBrands = Ui.nextStarted();
        SelectBrandActivity select = open(SelectBrandActivity.class, toBrands);
        RecyclerView rows = select.findViewById(R.id.user_mRecyclerView);
        // Unspecified measuring and a 4000-pixel-tall layout give every brand row room to become a
        // child view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        // Five taps, on rows 1 to 5. The toast check expects one of them to reach the five-brand
        // limit, and the sent list must hold exactly five ids.
        for (int i = 1; i < 6; i++) rows.getChildAt(i).performClick();
        assertEquals("最多只能选择5个品牌", Ui.lastToast());
        select.findViewById(R.id.user_okTv).performClick();
        show();
        ShadowActivity shadow = shadowOf(select);
        // The picker's result code and intent are delivered to the edit screen as the answer to
        // the intent that started the picker, as a real return would do.
        shadowOf(modify).receiveResult(toBrands, shadow.getResultCode(), shadow.getResultIntent());

        ((EditText) modify.findViewById(R.id.et_modifyUserName)).setText("王小五");
        modify.findViewById(R.id.tv_modify_info_commit).performClick();
        show();
        JSONObject sent = backend.last("PUT", "/api/customer/v1/userAgent").json();
        assertEquals("王小五", sent.getString("nickname"));
        // cityId comes from the profile loaded in setUp, since nothing here changes the city.
        assertEquals("1101", sent.getString("cityId"));
        // brandId is sent as a single comma-separated string.
        assertEquals(5, sent.getString("brandId").split(",").length);
        assertEquals("修改成功", Ui.lastToast());
    }

    @Test
    public void refusedAvatarUploadShowsTheFailure() throws Exception {
        // The token points storage at localhost port 1, where nothing answers, so the avatar
        // upload fails.
        backend.answerJson("GET", "/api/file/v1/oss/upload-token", "{\"accessKeyId\":\"ak\",\"accessKeySecret\":\"sk\","
                + "\"securityToken\":\"st\",\"bucketName\":\"zero\",\"dir\":\"agent\",\"endpoint\":\"http://localhost:1\"}");
        File avatar = File.createTempFile("avatar", ".png");
        UserInfoActivity info = open(UserInfoActivity.class, new Intent());
        info.findViewById(R.id.tv_user_info_modify).performClick();
        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, Ui.nextStarted());
        // Tapping the photo area starts the picture selector for a result. It is answered with one
        // LocalMedia pointing at the temporary file.
        modify.findViewById(R.id.fl_modify_photo_layout).performClick();
        LocalMedia media = new LocalMedia();
        media.setFileName(avatar.getName());
        media.setAndroidQToPath(avatar.getPath());
        shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        modify.findViewById(R.id.tv_modify_info_commit).performClick();
        // Waits for the failure toast instead of settling a fixed time, because the upload failure
        // is reported only after the click has returned.
        Ui.until(() -> "服务器异常,头像上传失败".equals(Ui.lastToast()));
    }
}
