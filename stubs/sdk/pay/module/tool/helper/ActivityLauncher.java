// Stand-in for the Lakala pay SDK (sdk.pay, not served here): starts an SDK screen with the bundle,
// for a result when started from an Activity (the screens hand result codes back up); a non-empty
// action is set on the intent.
package sdk.pay.module.tool.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class ActivityLauncher {
    public static void launch(Context context, Class<?> screen, String action, Bundle bundle) {
        Intent intent = new Intent(context, screen);
        if (!TextUtils.isEmpty(action)) intent.setAction(action);
        if (bundle != null) intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
