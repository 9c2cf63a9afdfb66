// Stand-in for the unidentified pay SDK's entry (obfuscated e.u.a.c, real name unknown; not served
// here; used for "LAKALA_ALIPAYAPP"): payment stand-in, answers unpaid. a() keeps the pay data
// (lastPayData) and hands the callback, on the main Looper, code 4001 "no payment app is available",
// or the result a test put in nextResult before the call (used once; e.g. new e.u.a.a(2000, "paid")).
package e.u.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class c {
    /** Test hook: the answer of the next call only; null means the unpaid answer. */
    public static volatile a nextResult;
    /** Test hook: the pay data of the last call. */
    public static volatile String lastPayData;

    private c() {
    }

    public static void a(String payData, Activity activity, final b callback) {
        lastPayData = payData;
        a answer = nextResult;
        nextResult = null;
        final a result = answer != null ? answer : new a(4001, "no payment app is available");
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.r(result);
            }
        });
    }
}
