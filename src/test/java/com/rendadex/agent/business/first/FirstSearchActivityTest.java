/*
 * Exercises the home search screen against three stubbed endpoints: history keywords, the buyer
 * list and the seller list. A search trims the keyword and queries buyers first. Selecting the
 * second tab queries sellers with the same keyword. The delete button clears the input, hides the
 * tabs and brings the history back. show() advances 50 ms of simulated time after each step so
 * posted work can run before the asserts.
 */
package com.rendadex.agent.business.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search history, keyword search of buyers or sellers, open a result. */
@RunWith(RobolectricTestRunner.class)
public class FirstSearchActivityTest extends BackendTest {
    private static final String BUYERS = "/api/agent/v1/agent/buyerEntrust/buyerList";
    private static final String SELLERS = "/api/agent/v1/agent/sellerBasic/missionList";

    @Before
    public void setUp() throws Exception {
        // Two entries give two tag views, so tag index 1 is the second keyword.
        backend.answerJson("GET", "/api/agent/v1/agent/sellerBasic/search/hostoryList", "[{\"keywords\":\"宝马\"},{\"keywords\":\"奥迪\"}]");
        backend.answerJson("GET", BUYERS, "{\"pages\":1,\"records\":[{\"productId\":\"b1\",\"tradingName\":\"找宝马\",\"releaseType\":\"买车\"}]}");
        // An empty seller page drives the no-data layout checked after switching tabs.
        backend.answerJson("GET", SELLERS, "{\"pages\":1,\"records\":[]}");
    }

    private static void show() {
        // Advances the main looper by 50 ms rather than a bare settle, so delayed posts within
        // that window also run.
        Ui.settle(Duration.ofMillis(50));
    }

    @Test
    public void keywordSearchesBuyersThenSellersAndOpensAResult() {
        FirstSearchActivity search = Robolectric.buildActivity(FirstSearchActivity.class).setup().get();
        show();
        TagFlowLayout history = search.findViewById(R.id.historyFlowLayout);
        assertEquals(2, history.getChildCount());
        assertEquals(View.VISIBLE, history.getVisibility());

        EditText input = search.findViewById(R.id.searchEt);
        // Surrounding spaces are trimmed before sending: " 宝马 " arrives as 宝马.
        input.setText(" 宝马 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        show();
        assertEquals("宝马", backend.last("GET", BUYERS).param("buyerName"));
        // Each buyer search asks for pages of 20.
        assertEquals("20", backend.last("GET", BUYERS).param("pageSize"));
        assertEquals(View.GONE, history.getVisibility());
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        assertEquals(1, results.getAdapter().getItemCount());
        results.getChildAt(0).performClick();
        Intent detail = Ui.nextStarted();
        assertEquals("com.rendadex.agent.business.entrust.BuyerEntrustDetailActivity", detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("productId"));

        ((TabLayout) search.findViewById(R.id.search_tab_layout)).getTabAt(1).select();
        show();
        assertEquals("宝马", backend.last("GET", SELLERS).param("missionName"));
        // The seller search sends missionName and no buyerName, so the two tabs use different
        // query parameters.
        assertNull(backend.last("GET", SELLERS).param("buyerName"));
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.noDataLayout).getVisibility());

        search.findViewById(R.id.deleteIv).performClick();
        show();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.search_tab_layout).getVisibility());
        assertEquals(View.VISIBLE, history.getVisibility());
    }

    @Test
    public void historyTagSearchesItsKeyword() {
        FirstSearchActivity search = Robolectric.buildActivity(FirstSearchActivity.class).setup().get();
        show();
        ((TagFlowLayout) search.findViewById(R.id.historyFlowLayout)).getChildAt(1).performClick();
        show();
        assertEquals("奥迪", ((EditText) search.findViewById(R.id.searchEt)).getText().toString());
        assertEquals("奥迪", backend.last("GET", BUYERS).param("buyerName"));
        int sent = backend.requests().size();
        ((TagFlowLayout) search.findViewById(R.id.historyFlowLayout)).getChildAt(1).performClick();
        show();
        assertEquals(sent, backend.requests().size());
    }

    @Test
    public void failedPageIsAskedForAgainAndEmptyDataKeepsTheList() {
        // Three pages, so load-more is allowed after the first page.
        backend.answerJson("GET", BUYERS, "{\"pages\":3,\"records\":[{\"productId\":\"b1\"}]}");
        FirstSearchActivity search = Robolectric.buildActivity(FirstSearchActivity.class).setup().get();
        show();
        EditText input = search.findViewById(R.id.searchEt);
        input.setText("宝马");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        show();
        SmartRefreshLayout layout = search.findViewById(R.id.mRefreshLayout);
        // The helper gets "null" as the reply body. The page it reports must be 2, meaning the
        // failed page is asked for again rather than skipped. The list still holds its single row
        // afterwards.
        assertEquals("2", Ui.pageAfterAFailedLoadMore(backend, BUYERS, "null", layout::autoLoadMore));
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }
}
