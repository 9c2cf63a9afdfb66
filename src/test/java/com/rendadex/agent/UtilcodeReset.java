package com.rendadex.agent;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Before each test, utilcode is put back as a fresh process has it. Its global click debounce is a
 * static flag that a click clears and a Runnable posted on the main Looper sets again a second later,
 * so a test ending within that second would leave later tests' debounced clicks ignored. Its Utils
 * keeps the previous test's Application and Activities: they are let go, and utilcode takes the new
 * Application at its first use (on a device its own provider hands it over at start, which Robolectric
 * does not do). Its list of Activities is emptied even when it had no Application: it also fills
 * that list from the ActivityThread, and a stale Activity there would start the next test's screens.
 * PictureSelector's own double-click guard (a static time of its last start, 800 ms of
 * real time) is put back the same way, so that a picker started by the previous test does not block it.
 */
public class UtilcodeReset implements TestEnvironmentLifecyclePlugin {
    private static boolean testsBefore;

    @Override
    public void onSetupApplicationState() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Field enabled = Class.forName("com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener", true, loader)
                    .getDeclaredField("mEnabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field pickerStart = Class.forName("com.luck.picture.lib.tools.DoubleUtils", true, loader)
                    .getDeclaredField("lastClickTime");
            pickerStart.setAccessible(true);
            pickerStart.setLong(null, 0L);
            if (testsBefore) { // its class makes an Activity when loaded: not before a first test has set Android up
                Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl", true, loader);
                Field instance = lifecycle.getDeclaredField("INSTANCE");
                Field activities = lifecycle.getDeclaredField("mActivityList");
                instance.setAccessible(true);
                activities.setAccessible(true);
                ((java.util.List<?>) activities.get(instance.get(null))).clear();
            }
            testsBefore = true;
            Field app = Class.forName("com.blankj.utilcode.util.Utils", true, loader).getDeclaredField("sApp");
            app.setAccessible(true);
            Object previous = app.get(null);
            if (previous != null) {
                Method unInit = Class.forName("com.blankj.utilcode.util.UtilsBridge", true, loader)
                        .getDeclaredMethod("unInit", android.app.Application.class);
                unInit.setAccessible(true);
                unInit.invoke(null, previous);
                app.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
