/*
 * Tests the wallet overview, the bill list with its type filter, the balance screen with its
 * change flow, and how null, empty and failed answers are handled. setUp answers the type
 * dictionary, whose labels are what the tests tap. wallet() builds the intent carrying the balance
 * bean under the key each screen reads. A screen opened by a tap is started from the intent that
 * Ui.nextStarted returns, after the list answer it requests is set.
 */
package com.rendadex.agent.business.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.entity.WalletBalanceBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wallet overview → bill list with filters; balance → balance flow by type. */
@RunWith(RobolectricTestRunner.class)
public class WalletBillTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        // The expense entry has value EXPEND, which is what the tests expect as synthesize after
        // tapping its label; it also has one child entry.
        backend.answerJson("GET", "/api/account/v1/app/synthesize/dict", "[{\"label\":\"收入\",\"value\":\"INCOME\"},"
                + "{\"label\":\"支出\",\"value\":\"EXPEND\",\"children\":[{\"label\":\"提现\",\"value\":\"WITHDRAW\"}]}]");
    }

    /** The intent MineFragment sends with the balance it loaded. */
    private static Intent wallet(Class<?> screen, String key) {
        // The tests check how the id reaches the backend as accountBookId, how accountId reaches
        // the bill list, and how the balance is shown as 88.80.
        WalletBalanceBean bean = new WalletBalanceBean();
        bean.id = "book-1";
        bean.accountId = "acc-1";
        bean.balance = "88.80";
        bean.bindNumber = "2";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, bean);
    }

    @Test
    public void overviewShowsBalanceAndBillListShowsAndFiltersBills() {
        // The total 1234.5 must show with two decimals as 1234.50, and it is requested with
        // synthesize EXPEND.
        backend.answer("GET", "/api/account/v1/app/bill/total", "1234.5");
        WalletDetailsActivity details = Screens.start(WalletDetailsActivity.class, wallet(WalletDetailsActivity.class, "WalletBalance"));
        String shown = Screens.texts(details);
        assertTrue(shown, shown.contains("88.80|"));
        assertTrue(shown, shown.contains("上月总支出|1234.50|"));
        assertEquals("EXPEND", backend.last("GET", "/api/account/v1/app/bill/total").param("synthesize"));

        details.findViewById(R.id.ll_wallet_details_title).performClick();
        Intent bills = Ui.nextStarted();
        // The bill list answer is set before its screen starts, so the first request already finds
        // it.
        backend.answerJson("GET", "/api/account/v1/app/bill/list", "{\"pages\":1,\"records\":[{\"billOrderVO\":{\"title\":\"发布费\"},"
                + "\"effectiveStartTime\":\"2024-05-02 10:00\",\"receivableAmount\":\"-20.00\"}]}");
        WalletBillActivity bill = Screens.start(WalletBillActivity.class, bills);
        assertEquals("acc-1", backend.last("GET", "/api/account/v1/app/bill/list").param("accountId"));
        // The first page is asked for with no synthesize filter at all; a filter is only sent once
        // a type is chosen.
        assertNull(backend.last("GET", "/api/account/v1/app/bill/list").param("synthesize"));
        shown = Screens.texts(bill);
        assertTrue(shown, shown.contains("发布费|2024-05-02 10:00|-20.00|"));

        // The classify popup needs a Screens.show pass to lay out before its row can be found and
        // tapped.
        bill.findViewById(R.id.ll_transaction_classify).performClick();
        Screens.show();
        Screens.tap(bill, "支出");
        assertEquals("EXPEND", backend.last("GET", "/api/account/v1/app/bill/list").param("synthesize"));
        assertEquals("支出", ((android.widget.TextView) bill.findViewById(R.id.tv_wallet_classify)).getText().toString());
    }

    @Test
    public void balanceFlowListsTheChangesOfOneType() {
        // On this screen the balance shows with a ¥ prefix, and the details row opens the change
        // flow for the account book.
        WalletBalanceActivity balance = Screens.start(WalletBalanceActivity.class, wallet(WalletBalanceActivity.class, "balance_params"));
        assertTrue(Screens.texts(balance).contains("¥88.80|"));
        balance.findViewById(R.id.ll_wallet_balance_details).performClick();
        Intent flowIntent = Ui.nextStarted();
        backend.answerJson("GET", "/api/account/v1/app/balance/change/list", "{\"pages\":1,\"records\":[{\"subsidiaryName\":\"佣金\","
                + "\"effectiveStartTime\":\"2024-05-01\",\"amount\":\"50.00\"},{\"subsidiaryName\":\"提现\",\"effectiveStartTime\":\"2024-05-03\",\"amount\":\"-30.00\"}]}");
        WalletBalanceBillActivity flow = Screens.start(WalletBalanceBillActivity.class, flowIntent);
        assertEquals("book-1", backend.last("GET", "/api/account/v1/app/balance/change/list").param("accountBookId"));
        assertTrue(Screens.texts(flow).contains("佣金|"));

        // The new answer holds only the withdrawal row, so after tapping the expense filter the
        // earlier first row must be gone.
        backend.answerJson("GET", "/api/account/v1/app/balance/change/list", "{\"pages\":1,\"records\":[{\"subsidiaryName\":\"提现\","
                + "\"effectiveStartTime\":\"2024-05-03\",\"amount\":\"-30.00\"}]}");
        Screens.tap(flow, "支出");
        assertEquals("EXPEND", backend.last("GET", "/api/account/v1/app/balance/change/list").param("synthesize"));
        String shown = Screens.texts(flow);
        assertTrue(shown, shown.contains("提现|2024-05-03|-30.00|") && !shown.contains("佣金|"));
    }

    @Test
    public void emptyAnswersShowNothingAndAFailedPullUpAsksForItsPageAgain() {
        // A null total must show as 0.00.
        backend.answerJson("GET", "/api/account/v1/app/bill/total", "null");
        WalletDetailsActivity details = Screens.start(WalletDetailsActivity.class, wallet(WalletDetailsActivity.class, "WalletBalance"));
        String shown = Screens.texts(details);
        assertTrue(shown, shown.contains("上月总支出|0.00|"));

        String bills = "/api/account/v1/app/bill/list";
        // The screen starts on a null answer. A refresh then returns three empty pages, which
        // leaves more pages to load. A failed pull-up must then be followed by a second pull-up
        // that asks for page 2 again.
        backend.answerJson("GET", bills, "null");
        WalletBillActivity bill = Screens.start(WalletBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletBillActivity.class).putExtra("accountId", "acc-1"));
        SmartRefreshLayout list = bill.findViewById(R.id.wallet_bill_refresh);
        backend.answerJson("GET", bills, "{\"pages\":3,\"records\":[]}");
        list.autoRefresh();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals("2", Screens.pageAfterAFailedPullUp(list, backend, bills, "{\"pages\":3,\"records\":[]}"));

        String changes = "/api/account/v1/app/balance/change/list";
        backend.answerJson("GET", changes, "null");
        WalletBalanceBillActivity flow = Screens.start(WalletBalanceBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletBalanceBillActivity.class).putExtra("accountBookId", "book-1"));
        list = flow.findViewById(R.id.wallet_balances_refresh);
        backend.answerJson("GET", changes, "{\"pages\":3,\"records\":[]}");
        list.autoRefresh();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals("2", Screens.pageAfterAFailedPullUp(list, backend, changes, "{\"pages\":3,\"records\":[]}"));
    }
}
