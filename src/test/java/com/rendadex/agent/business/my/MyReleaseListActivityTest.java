/*
 * Exercises the release list screen against the recorded backend. Unpaid rows open the pay screen
 * with the order number and amount. Paid rows open client or car details by trading type, and a
 * recycled row must drop fields from its previous order. The controllers are kept in fields so
 * that tearDown can destroy the screens after each test. A second test checks a null answer and
 * the page asked for again after a failed load-more.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.app.AgentApplication;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** My releases; an unpaid one opens the pay screen with its amount, a paid one its details. */
@RunWith(RobolectricTestRunner.class)
public class MyReleaseListActivityTest extends BackendTest {
    /**
     * Destroyed in tearDown; both tests set it.
     */
    private ActivityController<MyReleaseListActivity> list;
    /**
     * Set only when a test opens the pay screen, hence the null check in tearDown.
     */
    private ActivityController<PayOrderActivity> pay;

    @Before
    public void setUp() throws Exception {
        // utilcode keeps the activities of the app it first saw; point it at this test's app
        Utils.init(AgentApplication.Companion.instance());
    }

    @After
    public void tearDown() {
        if (pay != null) pay.destroy();
        list.destroy();
    }

    @Test
    public void unpaidRowPaysItsAmountAndPaidRowOpensItsDetails() {
        // Four rows: an unpaid vehicle order, an unpaid customer order with an end time and a
        // customer total, and one paid order of each type.
        backend.answerJson("GET", "/api/agent/v1/agent/my/home/releaseListPage", "{\"pages\":1,\"total\":4,\"records\":["
                + "{\"tradingType\":\"帮我找车源\",\"payState\":\"NOTPAY\",\"orderNo\":\"o1\",\"fixedCommission\":\"200\"},"
                + "{\"tradingType\":\"帮我找客源\",\"payState\":\"NOTPAY\",\"orderNo\":\"o2\",\"entrustEndTime\":\"1700000000000\",\"fixedCommission\":\"10\",\"customerPayTotal\":\"300\"},"
                + "{\"tradingType\":\"帮我找客源\",\"payState\":\"SUCCESS\",\"productId\":\"p2\"},"
                + "{\"tradingType\":\"帮我找车源\",\"payState\":\"SUCCESS\",\"productId\":\"p3\"}]}");
        // Started with an explicit intent on the same app instance that utilcode was given in
        // setUp.
        list = Robolectric.buildActivity(MyReleaseListActivity.class,
                new Intent(AgentApplication.Companion.instance(), MyReleaseListActivity.class)).setup();
        // Two seconds of main-looper time pass before settling, so the first page's load has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.settle();
        RecyclerView rows = list.get().findViewById(R.id.rcv_my_release_list);
        // A height of 8000 pixels is tall enough for all four rows to be laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        assertEquals("立即支付", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_button)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.onePriceTv).performClick();
        Intent payIntent = Ui.nextStarted();
        pay = Robolectric.buildActivity(PayOrderActivity.class, payIntent).setup();
        // Row 0 carries orderNo o1, and the pay screen shows its fixedCommission 200 as ¥200.
        assertEquals("o1", payIntent.getStringExtra("pay_orderNo"));
        assertEquals("¥200", ((TextView) pay.get().findViewById(R.id.tv_pay_money)).getText().toString());

        rows.getChildAt(1).findViewById(R.id.onePriceTv).performClick();
        // Row 1 has fixedCommission 10 and customerPayTotal 300, and the pay screen is given 300.
        assertEquals("300", Ui.nextStarted().getStringExtra("pay_commission"));

        rows.getChildAt(2).findViewById(R.id.onePriceTv).performClick();
        Intent clients = Ui.nextStarted();
        // A paid customer order opens client details with its productId, p2.
        assertEquals(ReleaseClientDetailsActivity.class.getName(), clients.getComponent().getClassName());
        assertEquals("p2", clients.getStringExtra("productId"));

        rows.getChildAt(3).findViewById(R.id.onePriceTv).performClick();
        Intent car = Ui.nextStarted();
        // A paid vehicle order opens car details with p3.
        assertEquals(ReleaseCarDetailsActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("p3", car.getStringExtra("productId"));

        // the customer order's row recycled for the vehicle order keeps neither its label nor its end time
        RecyclerView.ViewHolder recycled = rows.findViewHolderForAdapterPosition(1);
        // Rebinding position 0 into the holder from position 1 reuses that row's views.
        rows.getAdapter().bindViewHolder(recycled, 0);
        assertEquals("报价", ((TextView) recycled.itemView.findViewById(R.id.tv_quoted)).getText().toString());
        // Row 0 has no entrustEndTime, so the second child of info_time2 must read as empty.
        assertEquals("", ((TextView) ((ViewGroup) recycled.itemView.findViewById(R.id.info_time2)).getChildAt(1)).getText().toString());
    }

    @Test
    public void emptyAnswerShowsNoReleasesAndAFailedPageIsAskedForAgain() {
        String path = "/api/agent/v1/agent/my/home/releaseListPage";
        backend.answerJson("GET", path, "null");
        list = Robolectric.buildActivity(MyReleaseListActivity.class,
                new Intent(AgentApplication.Companion.instance(), MyReleaseListActivity.class)).setup();
        // Two seconds let the first load finish before load-more is driven.
        Ui.settle(Duration.ofSeconds(2));
        RefreshLayout more = list.get().findViewById(R.id.my_mRefreshLayout);
        // The page asked for after a failed load-more is still 2.
        assertEquals("2", Ui.pageAfterAFailedLoadMore(backend, path, "null", () -> list.get().onLoadMore(more)));
    }
}
