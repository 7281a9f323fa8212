/*
 * Main screen. It applies the saved theme, then builds a ViewPager of the SectionsPagerAdapter
 * pages, a navigation drawer listing the same titles, and a banner ad. onCreate must apply the
 * theme before setContentView, and must assign viewPager and drawerLayout before setupDrawer,
 * which hands both to the drawer click listener. The drawer toggle created there is then used by
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected. Drawer rows sit one below their
 * pages because a header view is added as row 0.
 */
package com.zenvodor.androidapps.areaconverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends BaseActivity {

    /**
     * Default shared preferences, read for the theme and keyboard settings; set before applyTheme
     * runs.
     */
    private SharedPreferences preferences;

    private Toolbar toolbar;

    private SectionsPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private DrawerLayout drawerLayout;

    private ListView drawerList;

    private ActionBarDrawerToggle drawerToggle;

    private Boolean flag = false;


    /**
     * Uses the saved dark theme flag, false when unset; unlike SettingsActivity, it does not
     * consult DarkThemeOverride.
     */
    private void applyTheme() {
        setTheme(preferences.getBoolean(getString(R.string.pref_dark_theme), false) ?
                R.style.DarkAppTheme :
                R.style.AppTheme);
    }

    /**
     * viewPager and drawerLayout must already be assigned, since the click listener keeps both
     * references and the toggle binds to drawerLayout.
     */
    private void setupDrawer() {

        drawerList = (ListView) findViewById(R.id.left_drawer);
        // Inflated with the list as parent only for layout params; addHeaderView makes it row 0,
        // which shifts every title row down by one.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_view, drawerList, false);
        drawerList.addHeaderView(headerView);

        drawerList.setAdapter(new DrawerAdapter(this, SectionsPagerAdapter.titles));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(viewPager, drawerLayout));

        // Ties the drawer to the action bar home button; the overrides only call through to the
        // default behaviour.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);


        // Turns the home button into the drawer indicator when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    private void setupAds() {
        // The ads SDK is initialized with the app id before the first request; the loaded banner
        // is then faded in by AdFadeListener.
        MobileAds.initialize(this, getString(R.string.app_id));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdFadeListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's drawer indicator in step with the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be set after super.onCreate but before setContentView, because views
        // inflated earlier would keep the old theme.
        applyTheme();
        setContentView(R.layout.activity_main);

        // Unless the keyboard preference is on (off by default), the soft keyboard starts hidden.
        if (!preferences.getBoolean(getString(R.string.pref_keyboard_show), false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);

        // This must run before setupDrawer, which configures the home button through
        // getSupportActionBar.
        setSupportActionBar(toolbar);

        // Needs the inflated layout, since it looks up the ad view by id.
        setupAds();

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the action bar title matching the selected page, using the action bar
                // installed from the toolbar above.
                getSupportActionBar().setTitle(SectionsPagerAdapter.titles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Assigned after the pager and before setupDrawer, which reads both fields.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        setupDrawer();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        //Synchronize the state of the drawer indicator/affordance with the linked DrawerLayout.

        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Maps a tapped drawer row to a pager page and then closes the drawer.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        private DrawerLayout drawer;

        private ViewPager pager;

        public DrawerItemClickListener(ViewPager pager, DrawerLayout drawer) {
            this.pager = pager;
            this.drawer = drawer;
        }

        /**
         * Row 0 is the header, so tapping it passes page -1, which ViewPager clamps to the first
         * page.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // To make List item coordinates same as Pager item coordinates
            pager.setCurrentItem(position - 1);
            // Finds the drawer panel by id inside the layout so it can close it.
            drawer.closeDrawer(drawer.findViewById(R.id.left_drawer));

        }

    }

    /**
     * Builds drawer rows from the page titles and reuses recycled rows. Resource id 0 is passed
     * because getView inflates its own drawer_list_item layout.
     */
    private class DrawerAdapter extends ArrayAdapter<String> {

        public DrawerAdapter(Context context, String[] items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
            }

            String text = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.drawer_text_view);
            textView.setText(text);
            return convertView;
        }

    }


}
