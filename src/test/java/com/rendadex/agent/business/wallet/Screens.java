package com.rendadex.agent.business.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendadex.agent.Ui;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.robolectric.Robolectric;

import backend.Backend;

/** Wallet test helpers: start a screen from an intent, read and tap what it shows. */
final class Screens {
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        show();
        return activity;
    }

    /** Lets requests finish and a frame pass, so lists lay out their rows. */
    static void show() {
        Ui.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Ui.settle();
    }

    /** Pulls up once while the page fails (the indicator must close), then again with this answer; the page asked the second time. */
    static String pageAfterAFailedPullUp(SmartRefreshLayout list, Backend backend, String path, String answer) {
        // Each pull-up starts from a closed indicator, so the failed one must have closed it.
        return Ui.pageAfterAFailedLoadMore(backend, path, answer, () -> {
            assertEquals(RefreshState.None, list.getState());
            list.autoLoadMore();
        });
    }

    /** The texts of every TextView on screen, popups included, joined by "|". */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Taps the first shown TextView whose text is exactly this. */
    static void tap(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        show();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
