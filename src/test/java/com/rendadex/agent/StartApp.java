/*
 * Runs the launcher Activity against the local Backend after loading it with a JSON file. It then
 * writes out what the first screen shows. The Backend is answering before the Activity is built,
 * so requests sent on creation are served. Ui.settle lets those requests and the posted work
 * finish. The decor view, and any dialog showing over it, are drawn into one bitmap and their
 * texts are printed depth-first. The bitmap is saved as a PNG, and the Backend is closed in
 * finally even when a step throws.
 */
package com.rendadex.agent;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Starts the program (README: {@code mvn -q test -Dtest=StartApp}): the launcher under Robolectric, its
 * host here, with the backend stand-in serving stubs/backend/start-data.json. Prints the texts the first
 * screen shows and writes its screenshot to target/start-screen.png. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            // The file's whole text is handed to answerAll before the launcher is built. The path
            // is relative to the working directory.
            backend.answerAll(new String(Files.readAllBytes(Paths.get("stubs/backend/start-data.json")), StandardCharsets.UTF_8));
            // visible() attaches the window, so the decor view gets a real size. Without it the
            // width and height below would be zero, and createBitmap throws on a zero size.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // Settles, moves the main Looper clock on by one second for delayed posts and
            // animations, then settles again.
            Ui.settle(Duration.ofSeconds(1));

            View screen = main.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            screen.draw(canvas);
            System.out.println("== " + main.getClass().getSimpleName());
            print(screen);
            // A dismissed dialog can still be the latest one, so isShowing decides whether it is
            // drawn.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View over = dialog.getWindow().getDecorView();
                // Alpha 0x99 over black dims the screen behind the dialog.
                canvas.drawColor(0x99000000);
                // Centers the dialog on the screen. For example, a screen 320 wide with a dialog
                // 280 wide shifts it by 20.
                canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
                over.draw(canvas);
                System.out.println("== over it: " + dialog.getClass().getSimpleName());
                print(over);
            }
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so the quality value has no effect here.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/start-screen.png");
        } finally {
            backend.close();
        }
    }

    /**
     * Walks the tree depth-first and prints each non-empty TextView text. A view that is not
     * VISIBLE returns at once, so its whole subtree is skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
