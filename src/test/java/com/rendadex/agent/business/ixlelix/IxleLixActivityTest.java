/*
 * Drives the IM hub activity through its five bottom tabs. Each tab pairs a layout id, an icon id,
 * and a selected and an unselected drawable, held in parallel arrays by index. setUp builds and
 * sets up the hub from an explicit intent, and tearDown ends its lifecycle. Tests check that one
 * fragment at a time is visible in frameLayout and that tab fragments are created once and reused
 * after recreation. They also check paging and retry of the system-message and circle-search lists
 * through SmartRefreshLayout, and that rows open the matching detail screens.
 */
package com.rendadex.agent.business.ixlelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.business.entrust.SellerEntrustDetailActivity;
import com.rendadex.agent.business.ixlelix.circle.CircleInfoActivity;
import com.rendadex.agent.business.ixlelix.circle.CreateCircleActivity;
import com.rendadex.agent.entity.MessageEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.circle.ui.BlankFragment;
import app.circle.ui.CircleSearchFragment;
import app.circle.ui.PlaceholderFragment;
import app.circle.ui.SystemMessageFragment;
import app.common.core.circle.ui.chatinput.FriendFragment;

/** The IM hub's tabs; a system message opens its seller entrust, pulling up asks for page 2; searching my circles. */
@RunWith(RobolectricTestRunner.class)
public class IxleLixActivityTest extends BackendTest {
    /**
     * TABS, ICONS, SELECTED, UNSELECTED and the fragments array in the first test are parallel.
     * Index i in each belongs to the same tab, so a new tab must go in at the same position in all
     * of them.
     */
    private static final int[] TABS = {R.id.systemLayout, R.id.friendLayout, R.id.circleLayout, R.id.dealerLayout, R.id.msgLayout};
    private static final int[] ICONS = {R.id.systemIv, R.id.friendIv, R.id.circleIv, R.id.dealerIv, R.id.msgIv};
    private static final int[] SELECTED = {R.drawable.ic_tabbar_xw_pre, R.drawable.ic_tabbar_hy_pre,
            R.drawable.ic_tabbar_pyq_pre, R.drawable.ic_tabbar_gm_pre, R.drawable.ic_tabbar_news_pre};
    private static final int[] UNSELECTED = {R.drawable.ic_tabbar_xw_nor, R.drawable.ic_tabbar_hy_nor,
            R.drawable.ic_tabbar_pyq_nor, R.drawable.ic_tabbar_gm_nor, R.drawable.ic_tabbar_news};
    private ActivityController<IxleLixActivity> controller;
    private IxleLixActivity hub;

    @Before
    public void setUp() throws Exception {
        // MainActivity's tab 3
        controller = Robolectric.buildActivity(IxleLixActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IxleLixActivity.class)).setup();
        // setup() has already run through create, start and resume, so the views can be looked up
        // right away.
        hub = controller.get();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys the hub, so each test leaves it destroyed.
        controller.pause().stop().destroy();
    }

    private void tap(int id) {
        // Advances the main looper one second before clicking, so work posted by the previous step
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hub.findViewById(id).performClick();
        Ui.settle();
    }

    private Fragment shown() {
        Fragment visible = null;
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            // Only fragments in frameLayout count. The inner assertion fails if two are visible at
            // once, which also checks that switching tabs hides the previous one. Returns null
            // when none is visible.
            if (f.getId() == R.id.frameLayout && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    private RecyclerView list(int id) {
        RecyclerView list = hub.findViewById(id);
        // Idling after the lookup lets the pending layout pass run, so rows exist when the caller
        // reads children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void eachTabShowsItsOwnFragmentAndSelectedIcon() {
        Class<?>[] fragments = {PlaceholderFragment.class, FriendFragment.class, CircleSearchFragment.class,
                BlankFragment.class, SystemMessageFragment.class};
        // For tab i, icon j must come from SELECTED[j] when j equals i and from UNSELECTED[j]
        // otherwise, read back through the drawable shadow's resource id.
        for (int i = 0; i < TABS.length; i++) {
            tap(TABS[i]);
            assertEquals(fragments[i], shown().getClass());
            for (int j = 0; j < TABS.length; j++) {
                ImageView icon = hub.findViewById(ICONS[j]);
                assertEquals(i == j ? SELECTED[j] : UNSELECTED[j], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // Re-tapping the current tab and returning from another tab must both give the same
        // instance, so tab fragments are shown and hidden rather than replaced.
        tap(R.id.circleLayout);
        Fragment circles = shown();
        tap(R.id.circleLayout);
        assertSame(circles, shown());
        tap(R.id.systemLayout);
        tap(R.id.circleLayout);
        assertSame(circles, shown());
        // After visiting every tab, frameLayout has one view per fragment, and the repeated circle
        // taps added none.
        assertEquals(5, hub.<ViewGroup>findViewById(R.id.frameLayout).getChildCount());
    }

    @Test
    public void aReCreatedHubReusesItsRestoredTabFragment() {
        tap(R.id.systemLayout);
        // After recreation, the restored system fragment must be reused. Visiting one new tab then
        // leaves two views in frameLayout, not three.
        controller.recreate();
        hub = controller.get();
        tap(R.id.dealerLayout);
        assertEquals(BlankFragment.class, shown().getClass());
        tap(R.id.systemLayout);
        assertEquals(PlaceholderFragment.class, shown().getClass());
        assertEquals(2, hub.<ViewGroup>findViewById(R.id.frameLayout).getChildCount());
    }

    @Test
    public void systemMessageOpensTheSellerEntrustItNames() {
        // customParam is itself a JSON string. The row click must read productId and agentUid out
        // of it into the intent extras.
        Map<String, Object> message = new HashMap<>();
        message.put("content", "有新的卖车委托");
        message.put("createdTime", "2024-05-01 10:00");
        message.put("customParam", "{\"productId\":\"p9\",\"agentUid\":\"a7\"}");
        Map<String, Object> page = new HashMap<>();
        page.put("records", Collections.singletonList(message));
        // Three pages, so load-more is allowed up to page 3.
        page.put("pages", 3);
        backend.answer("GET", "/api/customer/v2/msgMessage/system", page);
        tap(R.id.msgLayout);
        RecyclerView list = list(R.id.qj_mRecyclerView);
        assertEquals("有新的卖车委托", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        list.getChildAt(0).performClick();
        Intent opened = Ui.nextStarted();
        assertEquals(SellerEntrustDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p9", opened.getStringExtra("productId"));
        assertEquals("a7", opened.getStringExtra("agentUid"));

        // Load-more asks for currentPage 2. The stub returns the same one-record page, so the list
        // grows to two rows.
        hub.<SmartRefreshLayout>findViewById(R.id.qj_msgRefreshLayout).autoLoadMore();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals("2", backend.last("GET", "/api/customer/v2/msgMessage/system").param("currentPage"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Page 2 succeeded above, so after a failed load-more the retry must ask for page 3 again.
        loadMoreAfterAFailure(hub.findViewById(R.id.qj_msgRefreshLayout), "/api/customer/v2/msgMessage/system", page, "3");
        // A null body on refresh must leave no further pages, so the load-more that follows is
        // refused and returns false.
        backend.answerJson("GET", "/api/customer/v2/msgMessage/system", "null");
        hub.<SmartRefreshLayout>findViewById(R.id.qj_msgRefreshLayout).autoRefresh();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals(false, hub.<SmartRefreshLayout>findViewById(R.id.qj_msgRefreshLayout).autoLoadMore());
    }

    private void loadMoreAfterAFailure(SmartRefreshLayout layout, String path, Object page, String again) {
        assertEquals(again, Ui.pageAfterAFailedLoadMore(backend, path, JSON.toJSONString(page), layout::autoLoadMore));
    }

    @Test
    public void circleSearchPagesAgainAfterAFailureAndOutlivesItsView() {
        String path = "/api/topic/v1/circle/selectUser/search/CirclePage";
        Map<String, Object> page = new HashMap<>();
        page.put("pages", 3);
        backend.answer("GET", path, page);
        tap(R.id.circleLayout);
        // The stubbed page has no records. The first page sent is 1, so after a failed load-more
        // the retry must ask for 2.
        loadMoreAfterAFailure(hub.findViewById(R.id.mRefreshLayout), path, page, "2");
        Fragment circles = shown();
        // Detaching and re-attaching rebuilds the fragment's view but keeps the instance. The
        // create-circle event must still reach it and reload from page 1.
        hub.getSupportFragmentManager().beginTransaction().detach(circles).commitNow();
        hub.getSupportFragmentManager().beginTransaction().attach(circles).commitNow();
        Ui.settle();
        EventBus.getDefault().post(new MessageEvent("com.create_circle_refresh"));
        Ui.settle();
        assertEquals("1", backend.last("GET", path).param("currentPage"));

        backend.answerJson("GET", path, "null");
        hub.<SmartRefreshLayout>findViewById(R.id.mRefreshLayout).autoRefresh();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals(false, hub.<SmartRefreshLayout>findViewById(R.id.mRefreshLayout).autoLoadMore());
    }

    @Test
    public void circleSearchSendsTheNameAndListsMyCircles() {
        Map<String, Object> circle = new HashMap<>();
        circle.put("productId", "c1");
        circle.put("circleName", "车友会");
        Map<String, Object> page = new HashMap<>();
        page.put("records", Collections.singletonList(circle));
        page.put("pages", 1);
        backend.answer("GET", "/api/topic/v1/circle/selectUser/search/CirclePage", page);
        tap(R.id.circleLayout);
        EditText search = hub.findViewById(R.id.searchEt);
        // Surrounding spaces are trimmed: " 车友 " is sent as 车友.
        search.setText(" 车友 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.settle();
        assertEquals("车友", backend.last("GET", "/api/topic/v1/circle/selectUser/search/CirclePage").param("circleName"));
        RecyclerView list = list(R.id.mRecyclerView);
        assertEquals(1, list.getChildCount());
        assertEquals("车友会", ((TextView) list.getChildAt(0).findViewById(R.id.item_ixlelix_circle_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent opened = Ui.nextStarted();
        assertEquals(CircleInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The circle's productId is passed on as the id extra.
        assertEquals("c1", opened.getStringExtra("id"));
        tap(R.id.createCircleTv);
        assertEquals(CreateCircleActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        EventBus.getDefault().post(new MessageEvent("com.create_circle_refresh"));
        Ui.settle();
        // Three requests in all: the first page when the tab opened, the search, and the reload
        // from the create-circle event.
        assertEquals(3, backend.requests().size());
    }
}
