/*
 * Offers three reminder types plus "never remind" and "later" choices, in a dialog that only its
 * own buttons can close. Each type button opens ReminderActivity with an int extra "type" of 0, 1
 * or 2 and leaves this dialog open. Never remind stores true under "isReminder" in UserPrefs and
 * reports onRemindNever. Later closes this dialog and opens a ReminderConfirmDialog with the same
 * callback, and that dialog makes the final choice.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendadex.agent.R;
import com.rendadex.agent.business.my.ReminderActivity;

import app.util.UserPrefs;

public class ReminderChoiceDialog extends Dialog implements View.OnClickListener {
    private TextView typeZeroButton, typeOneButton, typeTwoButton, neverRemindButton, laterButton;
    private Context context;
    private ReminderCallback callback;
    /**
     * Singleton from UserPrefs.getInstance(). init(context) runs in the constructor, so it is
     * ready before any click writes to it.
     */
    private UserPrefs reminderPrefs = UserPrefs.getInstance();
    private Window window = null;

    public ReminderChoiceDialog(Context context, ReminderCallback callback) {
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
        // One intent is built on every click, but only the three type buttons use it.
        Intent intent = new Intent(context, ReminderActivity.class);
        switch (v.getId()) {
            case R.id.reminder_type_zero_button:
                intent.putExtra("type", 0);
                // The dialog stays open after the activity starts.
                context.startActivity(intent);
                break;
            case R.id.reminder_type_one_button:
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case R.id.reminder_type_two_button:
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
            case R.id.con_never_remind_button:
                // Storing true under "isReminder" records the never-remind choice before the
                // callback runs.
                reminderPrefs.putBoolean("isReminder", true);
                callback.onRemindNever();
                dismiss();
                break;
            case R.id.reminder_confirm_later_button:
                // This dialog is dismissed before the confirm dialog opens, so the two never show
                // at the same time. The callback is passed on unchanged and is called from the
                // confirm dialog.
                dismiss();
                ReminderConfirmDialog reminderConfirmDialog = new ReminderConfirmDialog(context, callback);
                reminderConfirmDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_type_choice);
        typeZeroButton = findViewById(R.id.reminder_type_zero_button);
        typeOneButton = findViewById(R.id.reminder_type_one_button);
        typeTwoButton = findViewById(R.id.reminder_type_two_button);
        neverRemindButton = findViewById(R.id.con_never_remind_button);
        laterButton = findViewById(R.id.reminder_confirm_later_button);
        typeZeroButton.setOnClickListener(this);
        typeOneButton.setOnClickListener(this);
        typeTwoButton.setOnClickListener(this);
        neverRemindButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        resetWindowPosition();
        // Neither the back key nor an outside touch closes this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
