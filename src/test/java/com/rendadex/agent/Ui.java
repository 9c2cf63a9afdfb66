package com.rendadex.agent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.rendadex.agent.dialog.ProgressDialogActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: let requests and the main Looper run out; read what the user was shown. */
public final class Ui {
    /** Runs the main Looper until no request is in flight and no main-thread task is waiting. */
    public static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still running after 10 s");
    }

    /** Settles, lets the main Looper's clock run on by the given time (animations, delayed posts), settles again. */
    public static void settle(Duration wait) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        settle();
    }

    /** Runs the main Looper until the condition holds (for work outside OkGo, such as OSS uploads). */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met after 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A load-more whose request to path fails, then the same load-more answered with the given data:
     * the page (currentPage) the second request asked for.
     */
    public static String pageAfterAFailedLoadMore(Backend backend, String path, String dataJson, Runnable loadMore) {
        backend.fail("GET", path, "NET_001", "网络异常");
        loadMore.run();
        settle(Duration.ofSeconds(3));
        backend.answerJson("GET", path, dataJson);
        loadMore.run();
        settle(Duration.ofSeconds(1));
        return backend.last("GET", path).param("currentPage");
    }

    /** The next Activity started by anyone, passing over the loading screen; null when none. */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && ProgressDialogActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The text of the latest toast (utilcode's ToastUtils shows its text in a view of its own). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
