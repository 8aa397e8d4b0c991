/*
 * Runs the app inside Robolectric from a JUnit method. start points the client config at a local
 * server and picks the first activity, then hands each activity to show. show drives the activity
 * to resumed, runs the main looper, lays out and draws its window, prints its texts through the
 * recursive printTexts and writes a numbered PNG. The screens counter is shared by every show
 * call, so the printed numbers and the file names stay in step.
 */
package com.eltavik.changehaircut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.common.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.LocalServer;

/**
 * The start command's host, not a test: Robolectric plays the phone. The manifest's application is
 * created, then the launcher activity (or -Dactivity=.activities.X) is started; its visible texts
 * are printed and its window saved as target/screen-N.png. With -Dwait=S the main looper runs S
 * seconds more and each activity started meanwhile is shown the same way.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * show increments this before using it, so the first screen prints as 1 and is saved as
     * target/screen-1.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Sign-in's login and OAuth servers are played by the local stand-in (README).
        LocalServer server = LocalServer.start();
        // Both URLs are set to the one local base URL before any activity is created, so the first
        // screen's requests already reach it.
        CommonConfig.getInstance().setServerUrl(server.baseUrl()).setWxApiUrl(server.baseUrl());
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        if (intent == null) {
            System.out.println("The manifest names no launcher activity yet.");
            return;
        }
        Activity activity = show(intent);
        // Long.getLong falls back to 0 when the property is absent, so without -Dwait the loop
        // below does not run.
        long waitSeconds = Long.getLong("wait", 0);
        for (long second = 0; second < waitSeconds; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Only activities started by the screen shown last are noticed, and at most one per
            // one-second step.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = show(next);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) throws Exception {
        // The intent must name a component; the unchecked cast assumes that class is an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Glide decodes on its own threads and posts the result to the main looper.
        for (int round = 0; round < 10; round++) {
            // Ten rounds of a 100 ms sleep, each followed by running the looper, give background
            // work about a second to post results before the capture.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The decor view is measured and laid out at exactly the display size, so the draw below
        // covers the whole screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        System.out.println("Screen " + (++screens) + ": " + type.getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + screens + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        return activity;
    }

    /**
     * Walks the tree depth first and prints every non-empty TextView, buttons included; a view
     * that is not VISIBLE is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
