/*
 * Settings screen hosting SettingsFragment. Its theme comes from DarkThemeOverride when that is
 * set, otherwise from the saved dark theme preference, and from API 22 it slides in from the start
 * edge. Back returns to MainActivity, while the toolbar's home button only finishes.
 */
package com.zenvodor.androidapps.areaconverter;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;

public class SettingsActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward
        // and the activities above it, this one included, are finished.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The override wins even when it is false; only null defers to the stored preference.
        boolean isDark = DarkThemeOverride.getDarkThemeOverride() != null ?
                DarkThemeOverride.getDarkThemeOverride() :
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_dark_theme), false);

        setTheme(isDark ? R.style.DarkAppTheme : R.style.AppTheme);
        setContentView(R.layout.activity_settings);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Slide slide = new Slide(Gravity.START);
            getWindow().setEnterTransition(slide);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        SettingsFragment fragment = new SettingsFragment();
        // replace rather than add, so a fragment restored into my_container after recreation is
        // swapped out instead of doubled.
        transaction.replace(R.id.my_container, fragment);
        transaction.commit();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes this screen instead of recreating MainActivity as back
        // does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
