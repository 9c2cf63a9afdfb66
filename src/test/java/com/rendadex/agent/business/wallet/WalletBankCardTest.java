/*
 * Tests the bank-card list, the card detail with its unbind flow, the banner driven by the
 * binding-state answer, and the refresh closing after a failed list. setUp answers the list with
 * one card. Each test answers the binding-state path before cards() starts the screen. A screen
 * opened by a tap is started by hand from the intent that Ui.nextStarted returns, after its own
 * answers are set.
 */
package com.rendadex.agent.business.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bank cards with their binding status → card detail → unbind. */
@RunWith(RobolectricTestRunner.class)
public class WalletBankCardTest extends BackendTest {
    /**
     * LIST returns the cards; STATE returns the binding state that the banner follows.
     */
    private static final String LIST = "/api/account/v1/app/get/userSigning/bankList";
    private static final String STATE = "/api/account/v1/app/select/userSigning/bank";

    @Before
    public void setUp() throws Exception {
        backend.answerJson("GET", LIST, "[{\"id\":\"card-7\",\"cardName\":\"招商银行\",\"bankCardNo\":\"6222020200112233\"}]");
    }

    private WalletBankCardActivity cards() {
        return Screens.start(WalletBankCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletBankCardActivity.class));
    }

    @Test
    public void cardListShowsMaskedNumberAndUnbindSendsCancelBind() {
        backend.answerJson("GET", STATE, "null");
        WalletBankCardActivity list = cards();
        String shown = Screens.texts(list);
        // Only the last four digits show, behind three masked groups, and the full number must
        // appear nowhere on screen.
        assertTrue(shown, shown.contains("招商银行|****  ****  ****  2233|"));
        assertFalse(shown, shown.contains("6222020200112233"));

        Screens.tap(list, "招商银行");
        Intent detailIntent = Ui.nextStarted();
        // The detail answers are set before the detail screen starts, and its lookup must send the
        // card id as the id param.
        backend.answerJson("GET", "/api/account/v1/app/get/userSigning/bank", "{\"id\":\"card-7\",\"cardName\":\"招商银行\",\"bankCardNo\":\"6222020200112233\"}");
        backend.answer("PUT", "/api/account/v1/app/bank/cancelBind/card-7", true);
        WalletBankCardDetailActivity detail = Screens.start(WalletBankCardDetailActivity.class, detailIntent);
        assertEquals("card-7", backend.last("GET", "/api/account/v1/app/get/userSigning/bank").param("id"));
        assertTrue(Screens.texts(detail).contains("招商银行|****  ****  ****  2233|"));

        // Unbind only asks for confirmation; the PUT to cancelBind, with the card id in its path,
        // is checked after the dialog's confirm button.
        detail.findViewById(R.id.ll_wallet_bank_card_unlock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm_button).performClick();
        Screens.show();
        assertNotNull(backend.last("PUT", "/api/account/v1/app/bank/cancelBind/card-7"));
        // The looper is advanced 200 ms before the detail screen is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bannerFollowsTheBindingState() {
        // bindStatus 2 shows the rejection text followed by its opinion, and modify then opens the
        // add-card screen with a params extra.
        backend.answerJson("GET", STATE, "{\"id\":\"card-7\",\"bindStatus\":2,\"bindStatusOpinion\":\"照片不清晰\"}");
        WalletBankCardActivity list = cards();
        assertTrue(Screens.texts(list).contains("银行卡信息审核不通过，请点击修改。|照片不清晰|"));
        Screens.tap(list, "修改银行卡");
        Intent modify = Ui.nextStarted();
        assertEquals(WalletAddBankCardActivity.class.getName(), modify.getComponent().getClassName());
        assertNotNull(modify.getSerializableExtra("params"));

        // bindStatus 3 shows the in-review text without the old opinion; modify then only toasts,
        // and no screen is started.
        backend.answerJson("GET", STATE, "{\"id\":\"card-7\",\"bindStatus\":3}");
        list = cards();
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("银行卡信息审核中|") && !shown.contains("照片不清晰"));
        Screens.tap(list, "修改银行卡");
        assertEquals("银行卡正在审核中", Ui.lastToast());
        assertEquals(null, Ui.nextStarted());

        // A null state hides the banner row entirely and offers adding a card instead.
        backend.answerJson("GET", STATE, "null");
        list = cards();
        assertEquals(View.GONE, list.findViewById(R.id.ll_bind_state).getVisibility());
        assertTrue(Screens.texts(list).contains("添加银行卡|"));
    }

    @Test
    public void aFailedListClosesTheRefresh() {
        // With the list failing, the refresh indicator must be back at None after a second of
        // settling.
        backend.fail("GET", LIST, "SYS_500", "服务异常");
        backend.answerJson("GET", STATE, "null");
        WalletBankCardActivity list = cards();
        Ui.settle(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, ((SmartRefreshLayout) list.findViewById(R.id.mBankCardRefresh)).getState());
    }
}
