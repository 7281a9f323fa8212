package com.zenvodor.androidapps.areaconverter;

import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.r;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zenvodor.androidapps.areaconverter.fragments.AddSubtractFragment;
import com.zenvodor.androidapps.areaconverter.fragments.AreaConverterFragment;

public class SectionsPagerAdapter extends r {

    /**
     * Its length is the page count, so with one title only position 0 is ever created.
     */
    public static final String titles[] = {"Convert Area"};

    /**
     * Holds only fragments currently instantiated, keyed by page position. They are removed when
     * destroyed.
     */
    SparseArray<h> fragments = new SparseArray<h>();

    public SectionsPagerAdapter(m fm) {
        super(fm);
    }

    @Override
    public h a(int position) {
        // Any other position gets AddSubtractFragment.
        if (position == 0)
            return new AreaConverterFragment();
        return new AddSubtractFragment();
    }

    @Override
    public Object a(ViewGroup container, int position){
        h fragment = (h) super.a(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.a(container, position, object);
    }


    @Override
    public int b() {
        return titles.length;
    }
}
