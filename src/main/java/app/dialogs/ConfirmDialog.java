/*
 * Presents a title, an optional message and confirm and cancel buttons, and runs an
 * OnConfirmListener only when confirm is pressed. The three constructors set different subsets of
 * the fields. A null text keeps the layout's default label, and a null or empty message hides the
 * message view. The nonCancelable flag can be set only through the second constructor; it hides
 * the cancel button and stops outside touches from closing the dialog. Views are bound in
 * onCreate, so all texts must come through a constructor before the first show.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendadex.agent.R;

public class ConfirmDialog extends Dialog {
    private TextView titleView, messageView, cancelButton, confirmButton;
    private String title, message, confirmText, cancelText;
    /**
     * Defaults to false, so only the second constructor can make the dialog non-cancelable.
     */
    private boolean nonCancelable;
    private OnConfirmListener listener;

    public ConfirmDialog(Context context, String title, OnConfirmListener listener) {
        super(context, R.style.FullyTransparentBackgroundDialogStyle);
        this.title = title;
        this.listener = listener;
    }

    public ConfirmDialog(Context context, String title, boolean nonCancelable, OnConfirmListener listener) {
        super(context, R.style.FullyTransparentBackgroundDialogStyle);
        this.title = title;
        this.nonCancelable = nonCancelable;
        this.listener = listener;
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText,
                         String cancelText, OnConfirmListener listener) {
        super(context, R.style.FullyTransparentBackgroundDialogStyle);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    /**
     * Sets full width and content height. Unlike the bottom menu, gravity is left to the dialog
     * style.
     */
    private void setDialogLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attr);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        titleView = findViewById(R.id.confirm_dialog_title);
        messageView = findViewById(R.id.confirm_dialog_message);
        cancelButton = findViewById(R.id.confirm_dialog_cancel_button);
        confirmButton = findViewById(R.id.confirm_dialog_confirm_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm accepts a null listener and still dismisses the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        titleView.setText(title);
        // An empty or null message makes the view INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        // Button labels are replaced only when the text is non-empty, so null keeps the layout's
        // own labels.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // Only the cancel button is hidden. setCancelable is never changed, so the back key can
        // still cancel the dialog.
        if (nonCancelable) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (nonCancelable) {
            setCanceledOnTouchOutside(false);
        } else {
            setCanceledOnTouchOutside(true);
        }
        super.show();
        setDialogLayout();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
