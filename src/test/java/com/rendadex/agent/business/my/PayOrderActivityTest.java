/*
 * Drives the pay screen through three channels against the recorded backend, with this test
 * registered on the default EventBus. open answers the pay-type list with the given type as the
 * default and starts the screen for order ORD1 at 500; commit taps pay. Each test then answers the
 * pre-pay call with a different channel result. It checks whether the order's pay info is queried,
 * which events are posted, the toast and whether the screen closes or a pay code dialog stays
 * open.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pay an order through a channel, then the backend's word on the order decides. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest extends BackendTest {
    /**
     * Every test answers this path; its body carries the order number, the pay type and any chosen
     * card.
     */
    static final String PRE_PAY = "/api/order/v1/order/orderPrePay";
    /**
     * Messages of the MessageEvents posted while the test runs, in order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registered per test and unregistered after it, so the default bus keeps no earlier test
        // instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only the message string is kept, and the tests look for it with contains.
        events.add(event.getMessage());
    }

    /** The pay screen as the release screen opens it, with one pay type chosen by default. */
    private PayOrderActivity open(String payType) {
        // Two pay types: WECHAT_APP, then the requested one marked payDefault.
        backend.answerJson("GET", "/api/pay/lakala/source", "[{\"code\":\"WECHAT_APP\",\"name\":\"微信\"},"
                + "{\"code\":\"" + payType + "\",\"name\":\"付款\",\"payDefault\":true}]");
        // Started the way the release screen starts it, from a plain activity with order ORD1 and
        // amount 500.
        PayOrderActivity.Companion.start(Robolectric.setupActivity(Activity.class), "ORD1", "500");
        PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
        assertEquals("¥500", ((TextView) screen.findViewById(R.id.tv_pay_money)).getText().toString());
        return screen;
    }

    private void commit(PayOrderActivity screen) {
        screen.findViewById(R.id.tv_pay_commit).performClick();
        Ui.settle();
    }

    @Test
    public void channelAnsweringUnpaidLeavesTheOrderUnpaid() {
        // The answer carries unionPayOrderResult, and the pay type is NOW_WECHAT_APP.
        backend.answerJson("POST", PRE_PAY, "{\"paymentSn\":\"SN1\",\"unionPayOrderResult\":\"tn1\"}");
        PayOrderActivity screen = open("NOW_WECHAT_APP");
        commit(screen);

        JSONObject body = backend.last("POST", PRE_PAY).json();
        assertEquals("ORD1", body.getString("orderNo"));
        assertEquals("NOW_WECHAT_APP", body.getString("payType"));
        // That result ends in the cancel toast: pay info is never asked for, no pay success is
        // posted and the screen stays open.
        assertEquals("取消支付！", Ui.lastToast());
        assertNull(backend.last("GET", "/api/order/v1/order/payInfo/SN1"));
        assertFalse(events.contains("com.rendadex.agent.pay_success"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backendAnsweringSuccessPostsPaySuccess() {
        // The answer carries aliPayAppResult for ALIPAY_APP, and pay info for SN1 answers SUCCESS.
        backend.answerJson("POST", PRE_PAY, "{\"paymentSn\":\"SN1\",\"aliPayAppResult\":\"app_id=1&biz_content=%7B%7D\"}");
        backend.answerJson("GET", "/api/order/v1/order/payInfo/SN1", "\"SUCCESS\"");
        PayOrderActivity screen = open("ALIPAY_APP");
        commit(screen);
        // Pay info is asked for by the pre-pay answer's paymentSn, SN1, so the test waits for that
        // request.
        Ui.until(() -> backend.last("GET", "/api/order/v1/order/payInfo/SN1") != null);
        Ui.settle();
        // Another 300 ms lets the events, the toast and the finish happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Both the pay success message and the release list refresh message are posted.
        assertTrue(events.contains("com.rendadex.agent.pay_success"));
        assertTrue(events.contains("com.refresh_my_release_list"));
        assertEquals("支付成功", Ui.lastToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenCardIsSentAndAWrongPayCodeIsRefused() {
        backend.answerJson("GET", "/api/account/v1/app/get/userSigning/bankList",
                "[{\"id\":\"C7\",\"cardName\":\"工商银行\",\"bankCardNo\":\"6222020200112233\"}]");
        backend.answerJson("POST", PRE_PAY, "{\"paymentSn\":\"SN1\",\"lakalaPayOrderResult\":{\"orderId\":\"LO1\",\"token\":\"T1\"}}");
        // The pay code check answers false, a refused code.
        backend.answerJson("POST", "/api/order/v1/order/authPayCommit", "false");
        PayOrderActivity screen = open("LAKALA_AUTH");
        RecyclerView types = screen.findViewById(R.id.mRecyclerView);
        // Position 1 is the LAKALA_AUTH row, after WECHAT_APP; its bank layout opens the card
        // picker, which loads the bank list.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_pay_type_select_bank_layout).performClick();
        Ui.settle();
        // A second of main-looper time and another settle let the card popup show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.settle();
        RecyclerView cards = screen.findViewById(R.id.rv_select_bank_pop);
        // Choosing the only card, C7, puts its name on the pay type row.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = types.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("工商银行", ((TextView) row.findViewById(R.id.item_pay_type_select_bank_name)).getText().toString());

        commit(screen);
        // The chosen card's id goes in the pre-pay body as bankCard, and the pre-pay answer opens
        // the pay code dialog.
        assertEquals("C7", backend.last("POST", PRE_PAY).json().getString("bankCard"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pay_code_input)).setText("123456");
        // Typing six digits sends the code with no button tap, and the body pairs it with the
        // pre-pay answer's orderId and token.
        Ui.settle();

        JSONObject code = backend.last("POST", "/api/order/v1/order/authPayCommit").json();
        assertEquals("LO1", code.getString("orderId"));
        assertEquals("T1", code.getString("token"));
        assertEquals("123456", code.getString("validCode"));
        // The code is refused: the error text shows, the dialog stays open and no pay success is
        // posted.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay_code_error_text).getVisibility());
        assertTrue(dialog.isShowing());
        assertFalse(events.contains("com.rendadex.agent.pay_success"));
    }
}
