/*
 * Checks two screens against answers set in advance on the Backend. The agent home test covers the
 * adapter header built from the profile answer and the first page of releases. It then covers a
 * load-more that fails and is retried, which must ask for page 2 again and keep the list when that
 * page has no data. The store home test covers the series grouping in the list, a tap on one car
 * opening CarsDetailActivity with its productId and text, and a pull refresh that fetches the
 * store again and returns to RefreshState.None.
 */
package com.rendadex.agent.business.entrust;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.adapter.agent.AgentReleaseAdapter;

/** An agent's home page with the first page of releases; a store's cars by series, then one car. */
@RunWith(RobolectricTestRunner.class)
public class AgentAndStoreHomeTest extends BackendTest {
    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void agentHeaderAndFirstPageOfReleases() {
        // The address is expected as province, city and detailaddress joined with no separators:
        // 江苏 + 南京 + 中山路1号.
        backend.answerJson("GET", "/api/agent/v1/agent/home/U1", "{\"nickname\":\"王五\",\"mobile\":\"138****0000\","
                + "\"province\":\"江苏\",\"city\":\"南京\",\"detailaddress\":\"中山路1号\",\"storeName\":\"南京店\"}");
        // pages is 2, so a second page can still be loaded after this one.
        backend.answerJson("GET", "/api/agent/v1/agent/home/homeReleaseListPage/U1",
                "{\"pages\":2,\"records\":[{\"tradingName\":\"帮我卖车\"},{\"tradingName\":\"帮我找车源\"}]}");
        AgentHomeActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), "U1");
        AgentHomeActivity activity = Robolectric.buildActivity(AgentHomeActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
        // The nickname and address views are in the adapter's header layout, not in the Activity's
        // own views.
        AgentReleaseAdapter adapter = (AgentReleaseAdapter) ((RecyclerView) activity.findViewById(R.id.agent_mRecyclerView)).getAdapter();
        assertEquals("王五", text(adapter.getHeaderLayout(), R.id.txtNickName));
        assertEquals("江苏南京中山路1号", text(adapter.getHeaderLayout(), R.id.txtAddress));
        assertEquals(2, adapter.getData().size());
        assertEquals("帮我卖车", adapter.getData().get(0).tradingName);
        assertEquals("1", backend.last("GET", "/api/agent/v1/agent/home/homeReleaseListPage/U1").param("currentPage"));

        // A failed second page is asked for again; a page with no data keeps the list.
        SmartRefreshLayout layout = activity.findViewById(R.id.agent_mRefreshLayout);
        // The helper makes the first load-more fail, answers the retry with "null" and returns the
        // retry's currentPage. A "2" means the failure did not move the page on.
        assertEquals("2", Ui.pageAfterAFailedLoadMore(backend, "/api/agent/v1/agent/home/homeReleaseListPage/U1", "null", layout::autoLoadMore));
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void storeCarsGroupedBySeriesOpenTheCarDetail() {
        backend.answerJson("GET", "/api/store/v1/store/select/storeId/S1", "{\"storeName\":\"南京店\"}");
        // The format slots are series id, series name and product id, in that order.
        String car = "{\"carSeriesId\":\"%s\",\"carSeriesName\":\"%s\",\"carModelName\":\"1.5T\",\"productId\":\"%s\","
                + "\"carOuterColor\":\"白\",\"carInnerColor\":\"黑\"}";
        // Three cars: c1 and c2 share series 1 (宋), and c3 is in series 2 (汉).
        backend.answerJson("GET", "/api/store/v1/store/carSource/carSeriesList", "[" + String.format(car, "1", "宋", "c1")
                + "," + String.format(car, "1", "宋", "c2") + "," + String.format(car, "2", "汉", "c3") + "]");
        StoreHomePageActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), "S1");
        StoreHomePageActivity activity = Robolectric.buildActivity(StoreHomePageActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
        assertEquals("S1", backend.last("GET", "/api/store/v1/store/carSource/carSeriesList").param("storeId"));
        RecyclerView list = activity.findViewById(R.id.store_mRecyclerView);
        StringBuilder rows = new StringBuilder();
        // Each view type is appended as its digits, so the string reads as one digit per row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.append(list.getAdapter().getItemViewType(i));
        assertEquals("123323", rows.toString()); // store, 宋, car, car, 汉, car
        // getChildAt counts laid-out children, and it matches the adapter position here only
        // because the list is unscrolled.
        assertEquals("宋", text(list.getChildAt(1), R.id.item_store_detail_series_name));

        // Set before the click, so the request sent when the detail opens finds the answer.
        backend.answerJson("GET", "/api/store/v1/store/carSource/carDetail/c2", "{\"carSeriesName\":\"宋\","
                + "\"carModelName\":\"1.5T\",\"storePrice\":\"12.5\"}");
        // Child 3 is c2, as traced from the types above: store 0, 宋 1, c1 2, c2 3.
        list.getChildAt(3).performClick();
        Intent next = Ui.nextStarted();
        assertEquals("c2", next.getStringExtra("productId"));
        CarsDetailActivity detail = Robolectric.buildActivity(CarsDetailActivity.class, next).setup().get();
        Ui.settle();
        // Title is series and model joined by a space; the price reads 门店价 + storePrice + 万, e.g.
        // 门店价12.5万.
        assertEquals("宋 1.5T", text(detail.getWindow().getDecorView(), R.id.car_details_titleTv));
        assertEquals("门店价12.5万", text(detail.getWindow().getDecorView(), R.id.priceTv));

        SmartRefreshLayout refresh = activity.findViewById(R.id.store_mRefreshLayout);
        refresh.autoRefresh();
        // The clock is moved on twice so the refresh's requests and its closing animation can both
        // run out.
        Ui.settle(Duration.ofSeconds(1));
        Ui.settle(Duration.ofSeconds(2));
        // Two store requests: one from creation, one from the refresh, so the refresh reloads the
        // store as well as the list.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/api/store/v1/store/select/storeId/S1")).count());
        assertEquals(RefreshState.None, refresh.getState());
    }
}
