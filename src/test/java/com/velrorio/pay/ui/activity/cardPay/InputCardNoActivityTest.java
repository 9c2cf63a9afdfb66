/*
 * Drives card payment across three Robolectric activities. The input screen is launched with
 * merchant, amount, login flag and bank-phone extras. A canned QryCrdInfo answer is set on
 * CommonBaseActivity, a card number is typed and next is clicked. The intent that click starts is
 * used to build BindCardActivity, and the intent that activity starts is used to build
 * InputMessageCodeActivity. The test checks the shown amount, the request type and card number,
 * the extras handed along, and the masked phone.
 */
package com.velrorio.pay.ui.activity.cardPay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rendadex.agent.Ui;
import com.velrorio.pay.R;
import com.velrorio.pay.ui.base.CommonBaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card number the SDK knows goes on through card binding to the SMS code screen. */
@RunWith(RobolectricTestRunner.class)
public class InputCardNoActivityTest {

    @Test
    public void cardNumberGoesOnToTheCodeScreen() throws Exception {
        Bundle launch = new Bundle();
        launch.putString("mercCnm", "示例商户");
        launch.putString("totalAmount", "12.5");
        launch.putBoolean("isLogin", false);
        launch.putString("bnkPhone", "13812345678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCardNoActivity.class).putExtras(launch);
        InputCardNoActivity screen = Robolectric.buildActivity(InputCardNoActivity.class, intent).setup().get();
        // The totalAmount extra 12.5 is shown with two decimals, as 12.50.
        assertEquals("12.50", ((TextView) screen.findViewById(R.id.tv_payMoney)).getText().toString());

        // This must be set before the click that sends the card query. Its bankNo 0102 is what the
        // code screen is expected to hold at the end.
        CommonBaseActivity.nextAnswer = new JSONObject("{\"code\":\"MHC00000\",\"message\":\"ok\",\"cardInfo\":"
                + "{\"supportFlag\":\"1\",\"cardType\":\"0\",\"bankNo\":\"0102\",\"bankName\":\"工商银行\",\"cardNoLast\":\"2233\"}}");
        screen.cardNoInput.setText("6222020200112233");
        screen.nextButton.performClick();
        Ui.settle();

        // lastType and lastParams record the request that the click produced.
        assertEquals("QryCrdInfo", CommonBaseActivity.lastType);
        assertEquals("6222020200112233", CommonBaseActivity.lastParams.getString("cardNo"));
        Intent bind = Ui.nextStarted();
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("6222020200112233", bind.getStringExtra("crdNo"));

        // BindCardActivity gets no input here; the test expects it to start the code screen during
        // setup alone.
        Robolectric.buildActivity(BindCardActivity.class, bind).setup();
        Intent code = Ui.nextStarted();
        assertEquals(InputMessageCodeActivity.class.getName(), code.getComponent().getClassName());
        InputMessageCodeActivity codeScreen = Robolectric.buildActivity(InputMessageCodeActivity.class, code).setup().get();
        // The bnkPhone extra 13812345678 keeps its first three and last four digits, giving
        // 138****5678, so it must have travelled through both intents.
        assertEquals("138****5678", codeScreen.bankPhoneView.getText().toString());
        // bnkNo 0102 comes from cardInfo.bankNo in the canned answer and is carried through
        // BindCardActivity.
        assertEquals("0102", codeScreen.bundle.getString("bnkNo"));
    }
}
