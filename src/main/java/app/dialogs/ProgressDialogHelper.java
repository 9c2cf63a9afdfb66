/*
 * Shows and hides a progress indicator by starting and finishing a dedicated activity class
 * through ActivityUtils. It needs no view or context of its own.
 */
package app.dialogs;

import com.blankj.utilcode.util.ActivityUtils;
import com.rendadex.agent.dialog.ProgressDialogActivity;

public class ProgressDialogHelper {

    public static void showProgressDialog() {
        ActivityUtils.startActivity(ProgressDialogActivity.class);
    }

    public static void hideProgressDialog() {
        ActivityUtils.finishActivity(ProgressDialogActivity.class);
    }
}
