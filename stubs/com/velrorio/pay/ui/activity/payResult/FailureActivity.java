// Stand-in for the Lakala pay SDK's failure screen (com.velrorio.pay, not served here): shows the
// bundle's "errMsg"; closing it hands result 4 and its bundle back up through the SDK screens.
package com.velrorio.pay.ui.activity.payResult;

public class FailureActivity extends SuccessActivity {
    @Override
    protected String message() {
        return "支付失败：" + getIntent().getStringExtra("errMsg");
    }
}
