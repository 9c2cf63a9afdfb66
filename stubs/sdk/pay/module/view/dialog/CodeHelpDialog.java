// Stand-in for the Lakala pay SDK (sdk.pay, not served here): help for an SMS code that did not come.
package sdk.pay.module.view.dialog;

import android.content.Context;

public class CodeHelpDialog extends MessageDialog {
    public CodeHelpDialog(Context context, int theme) {
        super(context, theme);
        messageView.setText("请确认银行预留手机号是否正确、信号是否良好，或稍后重新获取验证码");
    }
}
