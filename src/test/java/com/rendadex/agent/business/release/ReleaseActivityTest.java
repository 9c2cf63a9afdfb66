/*
 * Tests the release form for a sell-car entrust. The screen is opened as the entrust tab opens it,
 * through ReleaseActivity.Launcher with trading-type ids 40 and 41. The form is filled by typing
 * into fields, posting a car-model event on EventBus, confirming the city dialog and picking an
 * end date. The tests then check the mission POST body, the picture uploads and the pay screen
 * that follows. setUp answers the store info that every test needs. The location test also scripts
 * a GPS position and a geocoder address, so the city and coordinates come from the device.
 */
package com.rendadex.agent.business.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.GeocoderBridge;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.business.my.PayOrderActivity;
import com.rendadex.agent.dialog.ProgressDialogActivity;
import com.rendadex.agent.entity.MessageEvent;
import com.rendadex.agent.entity.SelectCarBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend;

/** Release a sell-car entrust with pictures, after a refused upload; a form with a gap; the city and coordinates from the location fix. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest extends BackendTest {
    /**
     * Package-visible so that other release tests can script and check this path.
     */
    static final String ADD_MISSION = "/api/agent/v1/agent/sellerBasic/addMission";

    @Before
    public void setUp() throws Exception {
        // Store id ST1 comes back as storeNameId in the posted mission.
        Map<String, Object> store = new HashMap<>();
        store.put("storeId", "ST1");
        store.put("storeName", "人达车行");
        backend.answer("GET", "/api/customer/v1/userAgent/store/info", store);
    }

    /** The screen as the entrust tab starts it: through ReleaseActivity.Launcher with the trading-type ids. */
    static ReleaseActivity open() {
        // A plain Activity is the caller. The intent the launcher started is taken with
        // nextStarted and used to build the real screen, so its extras match what the tab passes.
        ReleaseActivity.Launcher.start(Robolectric.setupActivity(Activity.class), "40", "41");
        ReleaseActivity screen = Robolectric.buildActivity(ReleaseActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
        return screen;
    }

    /**
     * The same depth-first search as withText, but it uses contentEquals, so styled or other
     * CharSequence texts also match.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Picks the same day next year on the end-date picker: the year typed into its wheel, then "确定". */
    static void chooseEndDate(ReleaseActivity screen) {
        screen.findViewById(R.id.tv_release_end_time).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year wheel is the EditText showing the current year. Typing the next year and
        // calling its focus-loss listener makes the wheel take the typed value before confirming.
        EditText wheel = (EditText) find(screen.getWindow().getDecorView(), String.valueOf(year));
        wheel.setText(String.valueOf(year + 1));
        wheel.getOnFocusChangeListener().onFocusChange(wheel, false);
        find(screen.getWindow().getDecorView(), "确定").performClick();
    }

    private LocalMedia picture(String name) throws Exception {
        // Each picture is a small cache file whose content is "picture " plus its name, which lets
        // the upload checks pair each path with its body.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("picture " + name).getBytes());
        LocalMedia media = new LocalMedia();
        media.setFileName(name);
        // Both the plain path and the Android Q path point at the file, whichever one the screen
        // reads.
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        return media;
    }

    @Test
    public void sellFormWithTwoPicturesUploadsThemOnRetryPostsTheMissionAndOpensPay() throws Exception {
        // The first token points at localhost port 1, where no server listens, so the first
        // commit's upload fails.
        Map<String, Object> oss = new HashMap<>();
        oss.put("accessKeyId", "key");
        oss.put("accessKeySecret", "secret");
        oss.put("securityToken", "token");
        oss.put("bucketName", "bucket");
        oss.put("dir", "release");
        oss.put("endpoint", "http://localhost:1");
        backend.answer("GET", "/api/file/v1/oss/upload-token", oss);
        // Average price for model M1, the model named in the event posted below.
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/getAvgPrice/platfrom/M1", "{\"avgPrice\":\"29.8\"}");
        ReleaseActivity screen = open();

        screen.findViewById(R.id.fl_sell_info).performClick();
        ((EditText) screen.findViewById(R.id.et_release_add_name)).setText("出售宝马3系");
        EventBus.getDefault().post(new MessageEvent("com.select_car_model",
                new SelectCarBean("B1", "宝马", "S1", "3系", "M1", "325Li", 305000f)));
        screen.findViewById(R.id.tv_release_add_select_city).performClick();
        // Confirming the city dialog without choosing keeps its first entry, giving the province
        // and city asserted below.
        find(screen.getWindow().getDecorView(), "确定").performClick();
        ((EditText) screen.findViewById(R.id.et_release_add_price)).setText("28.8");
        ((EditText) screen.findViewById(R.id.et_release_ratio_commission_input)).setText("500");
        ((EditText) screen.findViewById(R.id.et_release_add_details)).setText("一手车");
        chooseEndDate(screen);
        Ui.settle();
        RecyclerView pictures = screen.findViewById(R.id.rcv_release_add_info_imgs);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_release_cars_image).performClick();
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(picture("a.jpg"));
        chosen.add(picture("b.jpg"));
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));

        // A refused upload is reported and closes the loading screen; the retry starts again from the first picture,
        // and after a refused post the next retry sends each picture once.
        ProgressDialogActivity loading = Robolectric.buildActivity(ProgressDialogActivity.class).setup().get();
        screen.findViewById(R.id.tv_release_add_commit).performClick();
        Ui.until(() -> "网络连接异常".equals(Ui.lastToast()));
        assertTrue(loading.isFinishing());
        Ui.settle(Duration.ofSeconds(1)); // past the commit button's debouncing
        // The second token points storage at the test backend, so the uploads are recorded there
        // as PUTs.
        oss.put("endpoint", backend.url().replace("127.0.0.1", "localhost"));
        backend.answer("GET", "/api/file/v1/oss/upload-token", oss);
        // The uploads now succeed, but the mission POST is refused.
        backend.fail("POST", ADD_MISSION, "ERROR", "busy");
        screen.findViewById(R.id.tv_release_add_commit).performClick();
        Ui.until(() -> backend.last("POST", ADD_MISSION) != null);
        Ui.settle(Duration.ofSeconds(1));
        // The third commit's POST is answered with an order number and a commission, which the pay
        // screen must receive.
        backend.answerJson("POST", ADD_MISSION, "{\"orderNo\":\"ORD1\",\"fixedCommission\":\"500\"}");
        screen.findViewById(R.id.tv_release_add_commit).performClick();
        // Two POSTs in total: the refused one and this one.
        Ui.until(() -> backend.requests().stream().filter(r -> r.path.equals(ADD_MISSION)).count() == 2);
        Ui.settle();

        List<String> uploads = new ArrayList<>();
        for (Backend.Recorded r : backend.requests()) if (r.method.equals("PUT")) uploads.add(r.path + "=" + r.body);
        // Four PUTs: two from the second commit and two from the third. The first commit's uploads
        // never reached the backend, and after the refused POST each picture is sent again exactly
        // once.
        assertEquals(4, uploads.size());
        // An upload path is the token's dir, an eight-digit segment, a number and the file name.
        // Matching each body to its name shows each file went to its own path.
        assertTrue(uploads.get(0), uploads.get(0).matches("/release/\\d{8}/\\d+/a\\.jpg=picture a\\.jpg"));
        assertTrue(uploads.get(1), uploads.get(1).matches("/release/\\d{8}/\\d+/b\\.jpg=picture b\\.jpg"));
        JSONObject body = backend.last("POST", ADD_MISSION).json();
        // 41 is the second id given to the launcher in open.
        assertEquals("41", body.getString("tradingTypeId"));
        assertEquals("出售宝马3系", body.getString("tradingName"));
        assertEquals("北京市", body.getString("province"));
        assertEquals("北京市", body.getString("city"));
        assertEquals("M1", body.getString("modelId"));
        assertEquals("S1", body.getString("seriesId"));
        assertEquals("B1", body.getString("brandId"));
        assertEquals("30.50", body.getString("vendorGuided"));
        assertEquals("28.8", body.getString("quotedPrice"));
        // FIXED, because the commission input holds a fixed amount of 500.
        assertEquals("FIXED", body.getString("commissonType"));
        assertEquals("500", body.getString("fixedCommission"));
        assertEquals("一手车", body.getString("describes"));
        assertEquals("ST1", body.getString("storeNameId"));
        List<String> urls = body.getJSONArray("pictures").toJavaList(String.class);
        assertEquals(2, urls.size());
        // The posted picture URLs keep the upload path but use a fixed host rather than the upload
        // endpoint.
        assertTrue(urls.get(0), urls.get(0).matches("https://oss\\.example/release/\\d{8}/\\d+/a\\.jpg"));
        // The accepted POST opens the pay screen with the order number and commission taken from
        // the answer.
        Intent pay = Ui.nextStarted();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ORD1", pay.getStringExtra("pay_orderNo"));
        assertEquals("500", pay.getStringExtra("pay_commission"));
    }

    @Test
    public void formWithoutCityOrEndDateIsRefused() {
        // Only the name is filled. The city is checked first, so only after a city is chosen does
        // the missing end date cause the second refusal.
        ReleaseActivity screen = open();
        screen.findViewById(R.id.fl_sell_info).performClick();
        ((EditText) screen.findViewById(R.id.et_release_add_name)).setText("出售宝马3系");
        screen.findViewById(R.id.tv_release_add_commit).performClick();
        Ui.settle();
        assertEquals("请选择城市", Ui.lastToast());

        screen.findViewById(R.id.tv_release_add_select_city).performClick();
        find(screen.getWindow().getDecorView(), "确定").performClick();
        Ui.settle(Duration.ofSeconds(1)); // past the commit button's debouncing
        screen.findViewById(R.id.tv_release_add_commit).performClick();
        Ui.settle();
        assertEquals("请选择有效时间", Ui.lastToast());
        // Neither refused commit reached the backend.
        assertNull(backend.last("POST", ADD_MISSION));
    }

    @Test
    public void locationFixFillsTheCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and an enabled GPS provider must exist before the screen opens, so that the
        // simulated position can be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6586);
        fix.setLongitude(104.0647);
        shadowOf(lm).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("四川省");
        place.setLocality("成都市");
        // setFromLocation makes that geocoder return this single address, whose province and
        // locality fill the city field.
        shadowOf(GeocoderBridge.geocoder(app)).setFromLocation(Collections.singletonList(place));
        ReleaseActivity screen = open();

        screen.findViewById(R.id.tv_release_add_select_location).performClick();
        Ui.settle();

        // Province and locality are joined by one space.
        assertEquals("四川省 成都市", ((TextView) screen.findViewById(R.id.tv_release_add_select_city)).getText().toString());

        // A valid form is filled without opening the city dialog, so the POST can only succeed
        // because the location filled the city.
        backend.answerJson("POST", ADD_MISSION, "{\"orderNo\":\"ORD2\",\"fixedCommission\":\"500\"}");
        screen.findViewById(R.id.fl_sell_info).performClick();
        ((EditText) screen.findViewById(R.id.et_release_add_name)).setText("出售宝马3系");
        EventBus.getDefault().post(new MessageEvent("com.select_car_model",
                new SelectCarBean("B1", "宝马", "S1", "3系", "M1", "325Li", 305000f)));
        ((EditText) screen.findViewById(R.id.et_release_add_price)).setText("28.8");
        ((EditText) screen.findViewById(R.id.et_release_ratio_commission_input)).setText("500");
        chooseEndDate(screen);
        screen.findViewById(R.id.tv_release_add_commit).performClick();
        Ui.settle();
        JSONObject body = backend.last("POST", ADD_MISSION).json();
        // The coordinates are sent as strings equal to the simulated latitude and longitude.
        assertEquals("30.6586", body.getString("latitude"));
        assertEquals("104.0647", body.getString("longitude"));
    }
}
