package app.dialogs;

import com.rendadex.agent.dialog.ProgressDialogActivity;

/**
 * Both calls identify ProgressDialogActivity by class, never by instance.
 */
public class ProgressDialogHelper {

    public static void showProgressDialog() {
        e.d.a.a.a.a(ProgressDialogActivity.class);
    }

    public static void hideProgressDialog() {
        e.d.a.a.a.f(ProgressDialogActivity.class);
    }
}
