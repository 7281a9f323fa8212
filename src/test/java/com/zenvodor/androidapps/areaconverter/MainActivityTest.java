/*
 * Checks MainActivity as launched from the manifest: its toolbar title, the ad banner that fades
 * in, the two-page pager, and the theme and keyboard mode read from stored preferences. It also
 * checks the navigation drawer that switches pages. Each test starts a fresh activity through App.
 */
package com.zenvodor.androidapps.areaconverter;

import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Keeps only the state bits of softInputMode, dropping the adjust bits, so the value compares
     * with a SOFT_INPUT_STATE constant alone.
     */
    private static int keyboardState(MainActivity activity) {
        return activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
    }

    /** Nothing draws under Robolectric, so the drawer's slide is stepped here, as a frame would. */
    private static void settle(DrawerLayout drawer) {
        App.idle();
        // computeScroll steps the drawer's drag helper toward its target; the idles around it run
        // the posts it needs before and after.
        drawer.computeScroll();
        App.idle();
    }

    @Test
    public void startsWithToolbarFadedInBannerAndPagesInTheLightTheme() {
        // Stops after create so the banner's alpha can be read before the fade-in runs.
        ActivityController<MainActivity> launch = App.launch().create();
        View banner = launch.get().findViewById(R.id.adView);
        assertEquals("the banner fades in from transparent", 0f, banner.getAlpha(), 0f);
        // The remaining setup steps, done by hand since create already ran.
        MainActivity activity = launch.start().postCreate(null).resume().visible().get();
        App.idle();

        assertEquals("Area Converter", ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1f, banner.getAlpha(), 0f);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(App.isLightTheme(activity));
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, keyboardState(activity));
    }

    @Test
    public void storedSettingsShowTheKeyboardAndTheDarkTheme() {
        // commit writes synchronously, so the values are stored before the activity reads them.
        App.preferences().edit()
                .putBoolean(App.string(R.string.pref_keyboard_show), true)
                .putBoolean(App.string(R.string.pref_dark_theme), true).commit();

        MainActivity activity = App.start();

        assertFalse(App.isLightTheme(activity));
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, keyboardState(activity));
    }

    @Test
    public void drawerListsThePagesAndShowsTheChosenOne() {
        MainActivity activity = App.start();
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView entries = activity.findViewById(R.id.left_drawer);

        App.clickNavigation(toolbar);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Position 0 is the header, so the two page titles sit at 1 and 2, and clicking position 2
        // shows pager index 1.
        assertEquals(1, entries.getHeaderViewsCount());
        assertEquals(3, entries.getCount());
        assertEquals("Convert Area", entries.getItemAtPosition(1));
        assertEquals("Add/Subtract", entries.getItemAtPosition(2));

        entries.performItemClick(null, 2, 2);
        settle(drawer);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Add/Subtract", toolbar.getTitle().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
