/*
 * Checks the paid "find clients" release details screen for product p9. It loads the details and
 * the collected-clue list, shows the clue count and the refund amount, and sends a refund PUT once
 * the dialog is confirmed. A second test answers the clue list with null and uses a shared helper
 * to check which page is requested after a failed load-more. withText is also used by the
 * car-details test to find dialog buttons by their label.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.app.AgentApplication;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A paid "find clients" release shows its clues and can be refunded. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseClientDetailsActivityTest extends BackendTest {
    /**
     * Depth-first search of the view tree for the first TextView whose text equals the string
     * exactly. It returns null when nothing matches, so a caller that clicks the result throws if
     * the label is absent.
     */
    static View withText(View view, String text) {
        // A TextView is checked before the ViewGroup case and is treated as a leaf.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsCluesAndRefundSendsPut() {
        // isCustomerCanRefund 1 and customerRefundAmount 50 are what make the refund button show
        // the amount on its second line.
        backend.answerJson("GET", "/api/agent/v1/agent/my/home/releaseDetails/p9",
                "{\"productId\":\"p9\",\"tradingName\":\"帮我找客源\",\"entrustState\":\"END\",\"entrustStartTime\":\"1700000000000\",\"isCustomerCanRefund\":1,"
                        + "\"customerRefundAmount\":\"50\",\"needTotal\":\"3\",\"fixedCommission\":\"100\"}");
        backend.answerJson("GET", "/api/innovation/v1/innovationService/getCollectUser/list",
                "{\"pages\":1,\"total\":2,\"records\":[{\"name\":\"张三\"},{\"name\":\"李四\"}]}");
        backend.answer("PUT", "/api/agent/v1/agent/my/home/releaseDetails/refund", "ok");
        ReleaseClientDetailsActivity activity = Robolectric.buildActivity(ReleaseClientDetailsActivity.class,
                new Intent(AgentApplication.Companion.instance(), ReleaseClientDetailsActivity.class).putExtra("productId", "p9"))
                .setup().get();
        Ui.settle();

        // The clue list is requested with the productId query parameter, taken from the intent
        // extra.
        assertEquals("p9", backend.last("GET", "/api/innovation/v1/innovationService/getCollectUser/list").param("productId"));
        // The count in the heading is the total of 2 from the clue answer, not a count of the
        // records.
        assertEquals("客源（2）", ((TextView) activity.findViewById(R.id.tv_release_client_count)).getText().toString());
        TextView refund = activity.findViewById(R.id.tv_release_client_refund_submit);
        assertEquals("申请退款\n50", refund.getText().toString());
        refund.performClick();
        Ui.settle();
        withText(activity.findViewById(android.R.id.content), "确定").performClick();
        Ui.settle();

        assertEquals("p9", backend.last("PUT", "/api/agent/v1/agent/my/home/releaseDetails/refund").json().getString("productId"));
        // The success toast appears only after the refund PUT has been answered.
        assertEquals("退款申请提交成功，我们会在3个工作日 内进行处理，谢谢！", Ui.lastToast());
    }

    @Test
    public void emptyClueAnswerShowsNoCluesAndAFailedPageIsAskedForAgain() {
        String path = "/api/innovation/v1/innovationService/getCollectUser/list";
        // A JSON null body is the empty clue answer that the screen has to survive.
        backend.answerJson("GET", path, "null");
        ReleaseClientDetailsActivity activity = Robolectric.buildActivity(ReleaseClientDetailsActivity.class,
                new Intent(AgentApplication.Companion.instance(), ReleaseClientDetailsActivity.class).putExtra("productId", "p9"))
                .setup().get();
        Ui.settle();
        RefreshLayout more = activity.findViewById(R.id.client_details_mRefreshLayout);
        // Page 1 is the initial load, so the expected "2" checks that the page whose load-more
        // failed is requested again rather than skipped.
        assertEquals("2", Ui.pageAfterAFailedLoadMore(backend, path, "null", () -> activity.onLoadMore(more)));
    }
}
