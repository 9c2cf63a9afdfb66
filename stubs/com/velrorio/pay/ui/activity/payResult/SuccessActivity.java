// Stand-in for the Lakala pay SDK's result screen (com.velrorio.pay, not served here): shows that the
// card was bound and paid; closing it hands result 4 and its bundle back up through the SDK screens.
package com.velrorio.pay.ui.activity.payResult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SuccessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(message());
        setContentView(text);
        setResult(4, new Intent().putExtras(getIntent()));
    }

    protected String message() {
        return "支付成功";
    }
}
