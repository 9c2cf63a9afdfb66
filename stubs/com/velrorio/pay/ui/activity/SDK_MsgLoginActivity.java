// Stand-in for the Lakala pay SDK's SMS login screen (com.velrorio.pay, not served here): payment
// stand-in. There is no Lakala server to log in to, so it closes at once without a result.
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class SDK_MsgLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
