// Stand-in for the Lakala pay SDK (sdk.pay, not served here): a question with "取消" and "确定"
// buttons whose actions the caller sets.
package sdk.pay.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a white vertical box, at least 270 dp wide, holding the message above two equal-width
 * buttons; the box and text helpers are also used by MessageDialog.
 */
public class ConfirmDialog extends Dialog {
    public final TextView messageView;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout box = box(context);
        messageView = text(context, "确定注销吗？");
        cancelButton = text(context, "取消");
        confirmButton = text(context, "确定");
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, -2, 1));
        box.addView(messageView);
        box.addView(buttons);
        setContentView(box);
    }

    static LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        box.setMinimumWidth((int) (270 * context.getResources().getDisplayMetrics().density));
        return box;
    }

    static TextView text(Context context, String s) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(0xFF333333);
        t.setGravity(Gravity.CENTER);
        t.setPadding(24, 24, 24, 24);
        return t;
    }
}
