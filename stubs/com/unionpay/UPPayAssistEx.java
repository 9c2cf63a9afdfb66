// Stand-in for UnionPay's UPPayAssistEx (com.unionpay, not served here): payment stand-in, answers
// unpaid. startPay keeps the request (getLastTn/getLastMode) and, when given an Activity, starts
// UPPayStandInActivity for result (REQUEST_CODE); that activity finishes at once with RESULT_OK and
// the extra "pay_result" = "cancel", or what a test put in nextResult before the call ("success",
// "fail", "cancel"; used once). Under Robolectric the started activity does not run by itself: a test
// takes shadowOf(activity).getNextStartedActivityForResult() and calls receiveResult(intent,
// RESULT_OK, UPPayAssistEx.resultData(intent)). Another Context starts nothing.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;
    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String CANCEL = "cancel";

    /** Test hook: the answer of the next startPay only; it goes back to "cancel" after one call. */
    public static volatile String nextResult = CANCEL;
    private static String lastTn, lastMode;

    private UPPayAssistEx() {
    }

    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        lastMode = mode;
        String answer = nextResult;
        nextResult = CANCEL;
        if (context instanceof Activity) {
            Intent intent = new Intent(context, UPPayStandInActivity.class)
                    .putExtra("tn", tn).putExtra("mode", mode).putExtra(EXTRA_PAY_RESULT, answer);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /** The result data the stand-in activity hands back for its launch intent. */
    public static Intent resultData(Intent launch) {
        String answer = launch == null ? null : launch.getStringExtra(EXTRA_PAY_RESULT);
        return new Intent().putExtra(EXTRA_PAY_RESULT, answer == null ? CANCEL : answer);
    }

    public static String getLastTn() { return lastTn; }
    public static String getLastMode() { return lastMode; }
}
