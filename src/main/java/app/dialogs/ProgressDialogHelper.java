package app.dialogs;

import com.blankj.utilcode.util.ActivityUtils;
import com.rendadex.agent.dialog.ProgressDialogActivity;

/**
 * Both calls identify ProgressDialogActivity by class, never by instance. hideProgressDialog()
 * starts the loading screen and showProgressDialog() closes it: callers call them in that order
 * around a request.
 */
public class ProgressDialogHelper {

    public static void showProgressDialog() {
        ActivityUtils.finishActivity(ProgressDialogActivity.class);
    }

    public static void hideProgressDialog() {
        ActivityUtils.startActivity(ProgressDialogActivity.class);
    }
}
