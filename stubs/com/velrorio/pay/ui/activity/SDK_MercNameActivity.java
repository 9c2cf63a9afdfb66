// Stand-in for the Lakala pay SDK's merchant screen (com.velrorio.pay, not served here): shows the
// bundle's merchant name (mercCnm).
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SDK_MercNameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("mercCnm"));
        setContentView(text);
    }
}
