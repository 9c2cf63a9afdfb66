// Stand-in for the Lakala pay SDK (sdk.pay, not served here): a message with an "确定" that closes it.
package sdk.pay.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends Dialog {
    public final TextView messageView;

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout box = ConfirmDialog.box(context);
        messageView = ConfirmDialog.text(context, "");
        TextView ok = ConfirmDialog.text(context, "确定");
        ok.setOnClickListener(v -> dismiss());
        box.addView(messageView);
        box.addView(ok);
        setContentView(box);
    }
}
