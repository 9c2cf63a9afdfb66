/*
 * Asks for a final answer, never remind or remind later, and reports it through ReminderCallback
 * after closing itself. Choosing never also stores true under "isReminder" in UserPrefs, the same
 * key the choice dialog writes. The back key and outside touches are disabled, so one of the two
 * buttons must be pressed.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendadex.agent.R;

import app.util.UserPrefs;

public class ReminderConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView neverRemindButton, remindLaterButton;
    private Context context;
    private ReminderCallback callback;
    private UserPrefs reminderPrefs = UserPrefs.getInstance();
    private Window window = null;

    public ReminderConfirmDialog(Context context, ReminderCallback callback) {
        super(context, R.style.FullyTransparentBackgroundDialogStyle);
        this.context = context;
        this.callback = callback;
        reminderPrefs.init(context);
    }

    public void resetWindowPosition() {
        window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; //x小于0左移，大于0右移
        wl.y = 0; //y小于0上移，大于0下移
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_confirm_never_remind_button:
                // The preference is written before dismiss and the callback, so the callback can
                // already read the stored choice.
                reminderPrefs.putBoolean("isReminder", true);
                dismiss();
                callback.onRemindNever();
                break;
            case R.id.reminder_confirm_remind_later_button:
                // Remind later writes nothing. In both branches dismiss comes first, so the dialog
                // is already closing when the callback runs.
                dismiss();
                callback.onRemindLater();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout named reminder_choice belongs to this confirm dialog, while the choice dialog
        // uses reminder_type_choice.
        setContentView(R.layout.reminder_choice);
        neverRemindButton = findViewById(R.id.reminder_confirm_never_remind_button);
        remindLaterButton = findViewById(R.id.reminder_confirm_remind_later_button);
        neverRemindButton.setOnClickListener(this);
        remindLaterButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        resetWindowPosition();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
