/*
 * Supplies the main pager's fragments: position 0 is the area converter and every other position
 * the add/subtract page. The page count comes from titles. Each live fragment is recorded by
 * position in a SparseArray when it is instantiated and removed when it is destroyed.
 */
package com.zenvodor.androidapps.areaconverter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zenvodor.androidapps.areaconverter.fragments.AddSubtractFragment;
import com.zenvodor.androidapps.areaconverter.fragments.AreaConverterFragment;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length is the page count: one title per page, in page order.
     */
    public static final String titles[] = {"Convert Area", "Add/Subtract"};

    /**
     * Holds only the fragments the pager currently has instantiated, keyed by page position.
     */
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new AreaConverterFragment();
        return new AddSubtractFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // The base class can return a fragment restored from saved state without calling getItem,
        // so the map is filled here instead.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        return titles.length;
    }
}
