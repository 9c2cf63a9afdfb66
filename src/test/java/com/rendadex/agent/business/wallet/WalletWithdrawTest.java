/*
 * Tests the withdraw screen: the first card and the limit it shows, sending an amount, the success
 * and progress screens, history paging, a failing card popup, and amounts that are blocked or
 * refused. setUp answers the card list with two cards and starts the screen with a balance of
 * 100.00. commit types an amount, taps commit and confirms the dialog. As the asserts show,
 * amounts are sent as whole cents in a string: 0.57 goes out as 57, and 100.01 as 10001.
 */
package com.rendadex.agent.business.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.entity.WalletBalanceBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Withdraw from the balance to the first card, then follow its progress; the history pages. */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest extends BackendTest {
    /**
     * APPLY is the withdrawal post; its answer wd-9 later appears in the progress path.
     */
    private static final String APPLY = "/api/account/v1/app/jxt/withdrawal/apply";
    private WalletWithdrawActivity withdraw;

    @Before
    public void setUp() throws Exception {
        backend.answerJson("GET", "/api/account/v1/app/get/userSigning/bankList", "[{\"id\":\"card-1\",\"cardName\":\"招商银行\","
                + "\"bankCardNo\":\"6222020200112233\",\"name\":\"张三\"},{\"id\":\"card-2\",\"cardName\":\"工商银行\",\"bankCardNo\":\"6212260200009999\"}]");
        WalletBalanceBean bean = new WalletBalanceBean();
        bean.id = "book-1";
        bean.accountId = "acc-1";
        bean.balance = "100.00";
        withdraw = Screens.start(WalletWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletWithdrawActivity.class).putExtra("WalletBalance", bean));
    }

    private void commit(String amount) {
        ((EditText) withdraw.findViewById(R.id.et_wallet_withdraw_money)).setText(amount);
        withdraw.findViewById(R.id.tv_wallet_withdraw_commit).performClick();
        // Commit only opens a dialog; the apply request is expected only after its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm_button).performClick();
        Screens.show();
    }

    @Test
    public void withdrawsTwoDecimalsToTheFirstCardAndOpensItsProgress() {
        String shown = Screens.texts(withdraw);
        // The first card is shown with its number in groups of four and its holder, and the limit
        // equals the balance.
        assertTrue(shown, shown.contains("招商银行|6222 0202 0011 2233 |张三|") && shown.contains("本次最多可提现100.00元|"));
        // Withdraw-all copies the balance into the field unchanged.
        withdraw.findViewById(R.id.tv_wallet_withdraw_all).performClick();
        assertEquals("100.00", ((EditText) withdraw.findViewById(R.id.et_wallet_withdraw_money)).getText().toString());

        backend.answer("POST", APPLY, "wd-9");
        // The third decimal is cut off, not rounded: 12.345 must be sent as 1234, not 1235.
        commit("12.345");
        JSONObject sent = backend.last("POST", APPLY).json();
        assertEquals("1234", sent.getString("amount"));
        assertEquals("card-1", sent.getString("bankCardId"));
        assertEquals("book-1", sent.getString("accountBookId"));

        // The success screen starts from the intent the commit started, and its progress button
        // starts the progress screen.
        WalletWithdrawSuccessActivity success = Screens.start(WalletWithdrawSuccessActivity.class, Ui.nextStarted());
        success.findViewById(R.id.tv_withdraw_look_progress).performClick();
        backend.answerJson("GET", "/api/account/v1/app/withdrawal/process/wd-9",
                "[{\"statusText\":\"提交申请\",\"effectiveStartTime\":\"05-01 10:00\"},{\"statusText\":\"银行处理中\",\"effectiveStartTime\":\"05-01 11:00\"}]");
        WalletWithdrawProgressActivity progress = Screens.start(WalletWithdrawProgressActivity.class, Ui.nextStarted());
        // Steps show newest first, the reverse of the answer's order.
        assertTrue(Screens.texts(progress).contains("银行处理中|05-01 11:00|提交申请|05-01 10:00|"));

        // After a failing refresh of the steps, the indicator must be back at None.
        backend.fail("GET", "/api/account/v1/app/withdrawal/process/wd-9", "SYS_500", "服务异常");
        SmartRefreshLayout steps = progress.findViewById(R.id.wallet_withdraw_progress_refresh);
        steps.autoRefresh();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, steps.getState());
    }

    @Test
    public void historyAsksForPageTwoOnPullUp() {
        // Two pages, and every request gets the same one-record answer, so the pull-up asks for
        // currentPage 2 and the row then shows twice.
        backend.answerJson("GET", "/api/account/v1/app/withdrawal/list/acc-1",
                "{\"pages\":2,\"records\":[{\"id\":\"wd-1\",\"amount\":\"12.00\",\"statusText\":\"已到账\"}]}");
        withdraw.findViewById(R.id.tv_wallet_withdraw_history).performClick();
        WalletWithdrawHistoryActivity history = Screens.start(WalletWithdrawHistoryActivity.class, Ui.nextStarted());
        ((SmartRefreshLayout) history.findViewById(R.id.wallet_withdraw_history_refresh)).autoLoadMore();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals("2", backend.last("GET", "/api/account/v1/app/withdrawal/list/acc-1").param("currentPage"));
        Screens.show();
        // The empty part between amount and status is a visible TextView with no text.
        assertTrue(Screens.texts(history).contains("12.00||已到账|12.00||已到账|"));

        SmartRefreshLayout list = history.findViewById(R.id.wallet_withdraw_history_refresh);
        // A null answer and then three empty pages reset the list before the failed pull-up check,
        // which expects page 2 asked again.
        backend.answerJson("GET", "/api/account/v1/app/withdrawal/list/acc-1", "null");
        list.autoRefresh();
        Ui.settle(Duration.ofSeconds(1));
        backend.answerJson("GET", "/api/account/v1/app/withdrawal/list/acc-1", "{\"pages\":3,\"records\":[]}");
        list.autoRefresh();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals("2", Screens.pageAfterAFailedPullUp(list, backend, "/api/account/v1/app/withdrawal/list/acc-1", "{\"pages\":3,\"records\":[]}"));
    }

    @Test
    public void aFailedCardListClosesTheCardPopupsRefresh() {
        // The title opens the card popup, which requests the failing list; the popup's refresh is
        // found through the decor view and must close.
        backend.fail("GET", "/api/account/v1/app/get/userSigning/bankList", "SYS_500", "服务异常");
        withdraw.findViewById(R.id.fl_wallet_withdraw_title).performClick();
        Ui.settle(Duration.ofSeconds(1));
        SmartRefreshLayout cards = withdraw.getWindow().getDecorView().findViewById(R.id.srRefresh_select_bank_pop);
        assertEquals(RefreshState.None, cards.getState());
    }

    @Test
    public void emptyAmountCannotBeSentAndAnAmountOverTheBalanceIsRefused() {
        ((EditText) withdraw.findViewById(R.id.et_wallet_withdraw_money)).setText(" ");
        assertFalse(withdraw.findViewById(R.id.tv_wallet_withdraw_commit).isEnabled());

        // The backend refuses every apply here; the first call checks that 0.57 is still sent, as
        // 57.
        backend.fail("POST", APPLY, "ACCOUNT_011", "可提现余额不足");
        commit("0.57");
        assertEquals("57", backend.last("POST", APPLY).json().getString("amount"));
        Ui.settle(Duration.ofSeconds(1)); // the commit button's click debounce
        // An amount over the balance is still sent. The refusal comes from the backend: its
        // message is toasted and no success screen starts.
        commit("100.01");
        assertEquals("10001", backend.last("POST", APPLY).json().getString("amount"));
        assertEquals("可提现余额不足", Ui.lastToast());
        assertNull(Ui.nextStarted());
    }
}
