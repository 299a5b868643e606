package com.vallenix.android.t.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the app under Robolectric as a phone would, prints the
 * screen's visible texts and saves a PNG of it. System properties:
 * screen (an activity class; default: the launcher), extras (key=value,...: true/false become
 * booleans, whole numbers ints, the rest strings), actions (tap:idName or type:idName=text, ';'
 * between them; after each the screen is printed and saved again), out (folder for the PNGs).
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.server();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = AppHost.launcherIntent();
        } else {
            intent = new Intent().setComponent(new ComponentName(AppHost.context(), screen));
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        File out = new File(System.getProperty("out", "target/screens"));
        Activity activity = AppHost.start(intent);
        int step = 0;
        show(activity, out, step);
        for (String action : System.getProperty("actions", "").split(";")) {
            if (action.isEmpty()) {
                continue;
            }
            String[] parts = action.split(":", 2);
            String target = parts[1];
            String text = null;
            if (parts[0].equals("type")) {
                int eq = target.indexOf('=');
                text = target.substring(eq + 1);
                target = target.substring(0, eq);
            }
            View view = AppHost.find(activity, target);
            if (view == null) {
                throw new IllegalArgumentException("no view with id " + target + " on " + activity.getClass().getName());
            }
            if (text != null) {
                ((TextView) view).setText(text);
            } else {
                view.performClick();
            }
            AppHost.settle();
            activity = AppHost.follow(activity);
            show(activity, out, ++step);
        }
    }

    private static void show(Activity activity, File out, int step) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        for (String text : AppHost.visibleTexts(activity)) {
            System.out.println(text);
        }
        File png = AppHost.screenshot(activity, new File(out, step + "-" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("== saved " + png.getPath());
    }
}
