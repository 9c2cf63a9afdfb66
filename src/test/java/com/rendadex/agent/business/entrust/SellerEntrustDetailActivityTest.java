/*
 * Checks the seller entrust detail screen against one stubbed detail reply that setUp registers
 * before each test. One test covers the shown commission, the end date, and the referral intent
 * built from the checked clue boxes. The other covers sharing, read back through
 * ShareSDK.getLastShared().
 */
package com.rendadex.agent.business.entrust;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.entity.IntroduceParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** A seller entrust's detail, referring it with checked clues, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class SellerEntrustDetailActivityTest extends BackendTest {
    private SellerEntrustDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // The end time is built at noon in the local zone and sent as epoch millis in a string.
        // Noon keeps the formatted day from slipping across midnight when it is read back in the
        // same zone.
        long end = new GregorianCalendar(2030, Calendar.JUNE, 30, 12, 0).getTimeInMillis();
        backend.answerJson("GET", "/api/agent/v1/agent/home/sellerEntrustDetails/P1", "{\"productId\":\"P1\","
                + "\"tradingName\":\"帮我卖车\",\"entrustEndTime\":\"" + end + "\",\"fixedCommission\":\"1000\","
                + "\"currentCommission\":\"800\",\"shareUrl\":\"https://share.example/P1\",\"customerVOS\":"
                + "[{\"id\":\"a1\",\"nickname\":\"张三\",\"clueCount\":\"2\"},{\"id\":\"a2\",\"nickname\":\"李四\"}]}");
        SellerEntrustDetailActivity.SellerEntrustDetailLauncher.startDetail(Robolectric.buildActivity(Activity.class).setup().get(), "P1");
        activity = Robolectric.buildActivity(SellerEntrustDetailActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
    }

    @Test
    public void showsCommissionAndEndTimeAndRefersCheckedClues() {
        // priceTv shows currentCommission (800). fixedCommission (1000) travels instead in the
        // referral params.
        assertEquals("800", ((TextView) activity.findViewById(R.id.priceTv)).getText().toString());
        assertEquals("截止日期：2030/06/30", ((TextView) activity.findViewById(R.id.endTimeTv)).getText().toString());

        ((CheckBox) activity.findViewById(R.id.twoClueCk)).setChecked(true);
        // Only the second clue box is checked, so forwarding must carry a2 alone as a one-element
        // pointAgentId list. The intent goes straight to IntroduceCommitActivity with the
        // introduceParams extra.
        activity.findViewById(R.id.ll_seller_transpond).performClick();
        Ui.settle();
        Intent next = Ui.nextStarted();
        assertEquals(IntroduceCommitActivity.class.getName(), next.getComponent().getClassName());
        IntroduceParams params = (IntroduceParams) next.getSerializableExtra("introduceParams");
        assertEquals(Arrays.asList("a2"), params.pointAgentId);
        assertEquals("1000", params.fixedCommission);
        assertEquals("P1", params.productId);
    }

    @Test
    public void sharesTheEntrustToMoments() {
        // reset clears earlier records, so getLastShared reflects only this click.
        ShareSDK.reset();
        activity.findViewById(R.id.iv_share).performClick();
        Ui.settle();
        RecyclerView list = activity.findViewById(R.id.rv_share_list);
        // Row 0 of the share list must share to WechatMoments, and the URL shared is the detail's
        // shareUrl.
        list.getChildAt(0).performClick();
        Ui.settle();
        assertEquals(WechatMoments.NAME, ShareSDK.getLastShared().getName());
        assertEquals("https://share.example/P1", ShareSDK.getLastShared().getLastShareParams().getUrl());
    }
}
