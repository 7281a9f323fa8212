/*
 * Process-wide, in-memory dark theme choice; null means no choice has been made, so
 * SettingsActivity falls back to the saved preference.
 */
package com.zenvodor.androidapps.areaconverter;

public final class DarkThemeOverride {

    private static Boolean darkThemeOverride = null;

    public static Boolean getDarkThemeOverride() {
        return darkThemeOverride;
    }

    public static void setDarkThemeOverride(boolean darkThemeOverride) {
        DarkThemeOverride.darkThemeOverride = darkThemeOverride;
    }
}
