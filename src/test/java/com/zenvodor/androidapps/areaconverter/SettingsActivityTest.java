package com.zenvodor.androidapps.areaconverter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Set by open(); fragment() and preference() dereference it, so calling them earlier throws
     * NullPointerException.
     */
    private ActivityController<SettingsActivity> settings;

    @After
    public void forgetTheThemeOverride() {
        // The override is a static field, so it outlives a test in the same JVM; clearing it keeps
        // one test's theme from reaching the next.
        ReflectionHelpers.setStaticField(DarkThemeOverride.class, "darkThemeOverride", null);
    }

    /** Opens Settings as a user does: MainActivity's options menu. */
    private SettingsActivity open() {
        MainActivity main = App.start();
        Toolbar toolbar = main.findViewById(R.id.my_toolbar);
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.action_settings).getTitle().toString());
        // Fires the menu item as a tap would; the intent it starts is then picked up by App.next.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        settings = App.next(main, SettingsActivity.class);
        return settings.get();
    }

    private Preference preference(int key) {
        return fragment().findPreference(App.string(key));
    }

    private PreferenceFragment fragment() {
        return (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.my_container);
    }

    /** Taps a preference in the settings list. */
    private void tap(int key) {
        ListView list = fragment().getView().findViewById(android.R.id.list);
        Preference preference = preference(key);
        // Matches by identity, because the list hands out the Preference objects themselves;
        // clicking by position makes the click handling run as it does for a user.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == preference) {
                list.performItemClick(null, i, i);
                App.idle();
                return;
            }
        }
        throw new AssertionError("no such preference in the list");
    }

    /** What the preference does with a value chosen in its dialog. */
    private static boolean change(Preference preference, Object value) {
        // Calls the change listener directly, so no value is saved whatever it returns; only its
        // answer and side effects such as the summary show.
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private static String dialogMessage() {
        // Returns the last dialog shown, so call it right after the action that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void menuOpensSettingsWithSummariesUpClosesAndBackStartsMain() {
        SettingsActivity activity = open();

        String units = preference(R.string.pref_length_units).getSummary().toString();
        // By default all ten units are chosen, their labels joined with a comma and a space.
        assertEquals(10, units.split(", ").length);
        assertTrue(units.contains("Square millimeter") && units.contains("Hectare"));
        assertEquals("Square millimeter", preference(R.string.default_length_unit).getSummary().toString());
        assertEquals("Show keyboard at start", preference(R.string.pref_keyboard_show).getTitle().toString());
        assertTrue(App.isLightTheme(activity));

        activity.onBackPressed();
        // Back returns to the MainActivity below, recreated, rather than stacking a new one.
        assertTrue((shadowOf(activity).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        App.next(activity, MainActivity.class);
        App.clickNavigation((Toolbar) activity.findViewById(R.id.settings_toolbar));
        // Up finishes Settings instead of starting another activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerThanTwoUnitsAreRefusedWithADialog() {
        open();
        Preference units = preference(R.string.pref_length_units);

        assertFalse(change(units, Collections.singleton("sq_m")));
        assertEquals("At least two units must stay chosen.", dialogMessage());

        // A LinkedHashSet fixes the iteration order, so the summary's order is predictable.
        Set<String> two = new LinkedHashSet<>(Arrays.asList("acre", "sq_m"));
        assertTrue(change(units, two));
        assertEquals("Acre, Square meter", units.getSummary().toString());

        Preference defaultUnit = preference(R.string.default_length_unit);
        assertTrue(change(defaultUnit, "hectare"));
        assertEquals("Hectare", defaultUnit.getSummary().toString());
    }

    @Test
    public void theLockedDarkThemeAsksForTheVideoAndOnceUnlockedApplies() {
        open();
        assertEquals(App.string(R.string.dark_theme_locked), preference(R.string.pref_dark_theme).getTitle().toString());

        tap(R.string.pref_dark_theme);
        assertEquals(App.string(R.string.alert_video_ad_message), dialogMessage());
        // The dialog alone does not turn the theme on.
        assertFalse(App.preferences().getBoolean(App.string(R.string.pref_dark_theme), false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(App.preferences().getBoolean(App.string(R.string.pref_video_watched_for_theme), false));
        assertEquals(App.string(R.string.use_dark_theme), preference(R.string.pref_dark_theme).getTitle().toString());

        // Now unlocked, a second tap sets the preference and recreates Settings in the dark theme.
        tap(R.string.pref_dark_theme);
        assertTrue(App.preferences().getBoolean(App.string(R.string.pref_dark_theme), false));
        assertFalse("recreated in the dark theme", App.isLightTheme(settings.get()));
        assertEquals(App.string(R.string.use_dark_theme), preference(R.string.pref_dark_theme).getTitle().toString());

        settings.get().onBackPressed();
        // Back carries the theme into the MainActivity it starts.
        assertFalse(App.isLightTheme(App.next(settings.get(), MainActivity.class).get()));
    }
}
