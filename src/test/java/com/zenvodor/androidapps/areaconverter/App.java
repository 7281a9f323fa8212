/*
 * Lets the Robolectric tests drive the app as Android and a user would, rather than building
 * screens directly. A test first writes preferences into the shared application, then starts the
 * launcher activity. It follows each intent a screen fires to build the next activity, and idles
 * the main looper after clicks so posted work lands before its checks.
 */
package com.zenvodor.androidapps.areaconverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, from the manifest's launcher, and what its screens start. */
@SuppressWarnings("unchecked")
public final class App {

    public static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The manifest's launcher activity, not yet created. */
    public static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest at run time; a package with no launcher gives a
        // null intent, which fails on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // The cast is unchecked, so a launcher that is not a MainActivity fails only where a
            // caller uses the result as one.
            return (ActivityController<MainActivity>) Robolectric.buildActivity(launcher, launch);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible in turn.
        return launch().setup().get();
    }

    /** Starts the activity that the given one asked for last, which must be of the given type. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // The intent is taken off the queue, so each started activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void idle() {
        // A second of looper time also runs delayed posts, such as animation steps, not only work
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The toolbar's navigation button: the drawer toggle or Up. */
    public static void clickNavigation(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("the toolbar shows no navigation button");
    }

    public static boolean isLightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }
}
