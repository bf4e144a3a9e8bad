/*
 * Runs the app once under Robolectric against a local CloudStandIn loaded from the default seed,
 * then reports what the login screen shows. The four endpoints are written to AppPrefs before
 * LoginActivity is built. The main looper is then pumped until translation data is present. Only
 * after that is the decor view laid out and drawn, so the dump and the screenshot show the screen
 * once that data came in, or once the wait gave up.
 */
package com.beltarix.sikomliving;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.CloudStandIn;

/**
 * The start: starts the cloud stand-in on loopback with its default seed, points the app's
 * endpoint settings at it, launches the app from its launcher activity (with App and the
 * manifest), prints the screen's view tree and writes target/app-screenshot.png. Not part of the
 * test run: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        CloudStandIn cloud = CloudStandIn.fromFile("stubs/seed/default.json").start();
        AppPrefs.setBpapiEndpoint(cloud.baseUrl());
        AppPrefs.setSamEndpoint(cloud.samUrl());
        AppPrefs.setVendorApiEndpoint(cloud.vendorUrl());
        AppPrefs.setWeatherApiEndpoint(cloud.weatherUrl());
        System.out.println("cloud stand-in: " + cloud.baseUrl());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the translations arrive from the stand-in on a background thread
        for (int i = 0; i < 100 && AppPrefs.getTranslationData().isEmpty(); i++) {
            // Each round runs the queued main-looper work and then sleeps 50 ms: at most 100
            // rounds, about 5 s, after which the screen is captured anyway.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Runs whatever was posted during the last sleep before the tree is measured.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The qualifiers give 411 by 891 dp at xxhdpi, three pixels per dp, so the tree is
        // measured with EXACTLY specs of 1233 by 2673 pixels and laid out at that size before it
        // is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        print(root, "");

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream throws if the target folder
        // does not exist.
        File file = new File("target/app-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        cloud.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws NotFoundException for an id with no resource entry, such
            // as a generated one, so the raw number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
