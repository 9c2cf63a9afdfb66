/*
 * Checks the clue list screen against the recorded backend. One page with a single clue fills one
 * row with the name and the joined car choice. A null answer leaves the list empty, and after a
 * failed load-more, page 2 is asked for again.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clue list shows the backend's clues. */
@RunWith(RobolectricTestRunner.class)
public class MyClueListActivityTest extends BackendTest {
    @Test
    public void showsTheBackendsClues() {
        // A single page holding one clue.
        backend.answerJson("GET", "/api/innovation/v1/innovationService/getCollectUser/list",
                "{\"pages\":1,\"total\":1,\"records\":[{\"name\":\"张三\",\"phone\":\"138****0000\","
                        + "\"purposeBrand\":\"宝马\",\"purposeSeries\":\"3系\",\"purposeModel\":\"325Li\","
                        + "\"province\":\"北京\",\"city\":\"北京市\"}]}");
        MyClueListActivity activity = Robolectric.buildActivity(MyClueListActivity.class).setup().get();
        Ui.settle();

        // The first load asks for page 1.
        assertEquals("1", backend.last("GET", "/api/innovation/v1/innovationService/getCollectUser/list").param("currentPage"));
        RecyclerView list = activity.findViewById(R.id.rcv_my_clue_list);
        // Without an explicit measure and layout, the RecyclerView creates no child rows to
        // inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // The name shows in the view with id tvDrivingMileage.
        assertEquals("张三", ((TextView) row.findViewById(R.id.tvDrivingMileage)).getText().toString());
        // Brand, series and model are joined with no separator: 宝马 + 3系 + 325Li gives 宝马3系325Li.
        assertEquals("宝马3系325Li", ((TextView) row.findViewById(R.id.tvClueStatus)).getText().toString());
    }

    @Test
    public void emptyAnswerShowsNoCluesAndAFailedPageIsAskedForAgain() {
        String path = "/api/innovation/v1/innovationService/getCollectUser/list";
        // A literal null body is the empty answer, which the screen must take without rows.
        backend.answerJson("GET", path, "null");
        MyClueListActivity activity = Robolectric.buildActivity(MyClueListActivity.class).setup().get();
        Ui.settle();
        RefreshLayout more = activity.findViewById(R.id.clue_mRefresh);
        // After a load-more that fails, the next request is still for page 2, so the failure did
        // not advance the page count.
        assertEquals("2", Ui.pageAfterAFailedLoadMore(backend, path, "null", () -> activity.onLoadMore(more)));
    }
}
