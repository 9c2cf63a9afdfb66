/*
 * Follows the car picker chain from the release form. The car-model field starts the brand screen,
 * a brand row starts the series screen, a series row starts the model screen, and confirming a
 * model returns to the form. Each step takes the next started intent, checks its class and builds
 * that screen with Robolectric. Afterwards the form must show the full car name and the guide and
 * average prices, and all three picker screens must be finishing.
 */
package com.rendadex.agent.business.release.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.business.release.ReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Brand → series → model from the release form fills the form's car and prices. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarActivityTest extends BackendTest {
    /**
     * Fails at once if the next started activity is not the expected screen, then builds it from
     * that intent so it gets the extras the previous screen passed.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = Ui.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Ui.settle();
        return activity;
    }

    /**
     * All three picker screens use the same list id.
     */
    private static void tapRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Ui.settle();
    }

    @Test
    public void brandSeriesModelFillsTheForm() {
        // The side bar must list the letters B and D in brand order.
        backend.answerJson("GET", "/api/car/v1/brand", "[{\"id\":\"B1\",\"letters\":\"B\",\"name\":\"宝马\"},{\"id\":\"B2\",\"letters\":\"D\",\"name\":\"大众\"}]");
        backend.answerJson("GET", "/api/car/v1/series/listByBrandId/B1", "[{\"id\":\"S1\",\"name\":\"3系\",\"factory\":{\"id\":\"F1\",\"name\":\"华晨宝马\"}}]");
        backend.answerJson("GET", "/api/car/v1/model", "[{\"id\":\"M1\",\"name\":\"2022款 325Li\",\"price\":305000},{\"id\":\"M2\",\"name\":\"2022款 330Li\",\"price\":345000}]");
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/getAvgPrice/platfrom/M2", "{\"avgPrice\":\"31.2\"}");
        // Built without an intent, unlike the launcher path that ReleaseActivityTest uses.
        ReleaseActivity form = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        Ui.settle();

        form.findViewById(R.id.tv_release_add_car_model).performClick();
        SelectCarActivity brands = next(SelectCarActivity.class);
        // The brand list is requested with count -1.
        assertEquals("-1", backend.last("GET", "/api/car/v1/brand").param("count"));
        assertEquals("[B, D]", ((SelectCarBrandSideBar) brands.findViewById(R.id.mSideBar)).letters.toString());
        tapRow(brands, 0);
        SelectSeriesActivity series = next(SelectSeriesActivity.class);
        tapRow(series, 0);
        SelectModelActivity models = next(SelectModelActivity.class);
        // The series row's id S1 becomes the seriesId filter for models.
        assertEquals("S1", backend.last("GET", "/api/car/v1/model").param("seriesId"));
        // Position 1 is the second model, M2, which is why only M2's average price is scripted.
        tapRow(models, 1);
        models.findViewById(R.id.okTv).performClick();
        Ui.settle();
        // Advances the main looper another 200 ms so that work posted with a delay after
        // confirming has run before the form is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals("宝马 3系 2022款 330Li", ((TextView) form.findViewById(R.id.tv_release_add_car_model)).getText().toString());
        TextView prices = form.findViewById(R.id.tv_release_add_guide_average_price);
        assertEquals(View.VISIBLE, prices.getVisibility());
        // Guide price 345000 divided by 10000 shows as 34.50 with two decimals, and the average
        // 31.2 is shown exactly as answered.
        assertEquals("官方指导价：34.50万元      平台均价：31.2万元", prices.getText().toString());
        assertTrue(brands.isFinishing() && series.isFinishing() && models.isFinishing());
    }
}
