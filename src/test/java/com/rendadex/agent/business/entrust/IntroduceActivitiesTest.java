/*
 * Walks the referral flow from the agent list to the commission screen. chooseAgentAndCommit()
 * stubs the agent list, launches IntroduceListActivity with product P1 and 500, picks the second
 * row and submits. It then builds IntroduceCommitActivity from the resulting intent. One test
 * checks that over-limit input is cleared and nothing is posted; the other posts a fixed
 * commission and checks the JSON body and the return to MainActivity.
 */
package com.rendadex.agent.business.entrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choose agents, then a commission within the limits, posted as the referral. */
@RunWith(RobolectricTestRunner.class)
public class IntroduceActivitiesTest extends BackendTest {
    private static final String COMMIT = "/api/agent/v1/agent/home/sellerEntrustDetails/introduce";

    /** The list screen as the seller detail opens it; the chosen agent goes on to the commit screen. */
    private IntroduceCommitActivity chooseAgentAndCommit() {
        // There are two agents; the second, g2, has no mobile, and it is the one picked below.
        backend.answerJson("GET", "/api/customer/v1/userAgent/introduce",
                "[{\"id\":\"g1\",\"nickname\":\"赵六\",\"mobile\":\"139****1111\"},{\"id\":\"g2\",\"nickname\":\"钱七\"}]");
        IntroduceListActivity.Companion.start(RuntimeEnvironment.getApplication(), "P1", "500");
        IntroduceListActivity list = Robolectric.buildActivity(IntroduceListActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
        RecyclerView rows = list.findViewById(R.id.rcv_seller_introduces);
        // Child 1 is the second laid-out row, agent g2, which the post test later expects as
        // pointAgentId.
        rows.getChildAt(1).performClick();
        list.findViewById(R.id.tv_introduce_submit).performClick();
        Ui.settle();
        return Robolectric.buildActivity(IntroduceCommitActivity.class, Ui.nextStarted()).setup().get();
    }

    @Test
    public void ratioOverHundredAndAmountOverCommissionAreRefused() {
        IntroduceCommitActivity commit = chooseAgentAndCommit();
        EditText ratio = commit.findViewById(R.id.et_introduce_brokerage_ratio);
        EditText fixed = commit.findViewById(R.id.et_introduce_brokerage_final);
        commit.findViewById(R.id.rbtn_introduce_commit_ratio).performClick();
        ratio.setText("150");
        // Typing 150 in ratio mode leaves the field empty, so ratios above 100 are refused. Below,
        // 500.01 is one cent over the 500 passed to start() and is cleared the same way.
        assertEquals("", ratio.getText().toString());
        commit.findViewById(R.id.rbtn_introduce_commit_final).performClick();
        fixed.setText("500.01");
        assertEquals("", fixed.getText().toString());
        commit.findViewById(R.id.tv_introduce_brokerage_submit).performClick();
        Ui.settle();
        // Both fields are empty here, so submitting must post nothing.
        assertNull(backend.last("POST", COMMIT));
    }

    @Test
    public void validFixedAmountIsPostedForTheChosenAgent() {
        // The POST reply is stubbed before any screen opens, so the commit answers true.
        backend.answer("POST", COMMIT, true);
        IntroduceCommitActivity commit = chooseAgentAndCommit();
        commit.findViewById(R.id.rbtn_introduce_commit_final).performClick();
        ((EditText) commit.findViewById(R.id.et_introduce_brokerage_final)).setText("300");
        // The alert matches the 500 passed to start() minus the 300 typed, shown with two
        // decimals: 200.00.
        assertEquals("获得佣金  200.00元", ((TextView) commit.findViewById(R.id.tv_brokerage_alert)).getText().toString());
        commit.findViewById(R.id.tv_introduce_brokerage_submit).performClick();
        Ui.settle();
        JSONObject sent = backend.last("POST", COMMIT).json();
        assertEquals("FIXED", sent.getString("commissonType"));
        assertEquals("300", sent.getString("commisson"));
        assertEquals("P1", sent.getString("productId"));
        assertEquals("g2", sent.getJSONArray("introduce").getJSONObject(0).getString("pointAgentId"));
        // After a successful post, the next started screen is MainActivity.
        Intent main = Ui.nextStarted();
        assertEquals("com.rendadex.agent.MainActivity", main.getComponent().getClassName());
    }
}
