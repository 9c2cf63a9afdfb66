// Stand-in for the Lakala pay SDK's card binding screen (com.velrorio.pay, not served here): payment
// stand-in. The card holder's details (bnkPhone, idNo, usrName, cvn2, crdExpDate) come in the launch
// bundle, so it goes straight on to the SMS code screen with that bundle and hands its result back.
package com.velrorio.pay.ui.activity.cardPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sdk.pay.module.tool.helper.ActivityLauncher;

public class BindCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) ActivityLauncher.launch(this, InputMessageCodeActivity.class, "", getIntent().getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
