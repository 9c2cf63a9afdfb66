// Stand-in for the UnionPay pay screen (com.unionpay, not served here): payment stand-in, shows
// nothing and finishes at once with RESULT_OK and UPPayAssistEx.resultData(its intent) ("pay_result").
// It must be declared in the app's AndroidManifest.xml:
//   <activity android:name="com.unionpay.UPPayStandInActivity" android:exported="false" />
package com.unionpay;

import android.app.Activity;
import android.os.Bundle;

public class UPPayStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, UPPayAssistEx.resultData(getIntent()));
        finish();
    }
}
