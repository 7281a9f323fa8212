package com.zenvodor.androidapps.areaconverter;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.b_2;

public class AdFadeListener extends b_2 {

    Activity activity;

    public AdFadeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int errorCode) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {
        // The activity's layout must contain R.id.adView, or this throws NullPointerException.
        View adView = activity.findViewById(R.id.adView);
        // Starts fully transparent and animates to opaque over 400 ms.
        adView.setAlpha(0);
        adView.animate().alpha(1).setDuration(400).start();
    }
}
