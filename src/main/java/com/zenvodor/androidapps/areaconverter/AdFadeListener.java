/*
 * Fades the banner ad view in from fully transparent over 400 ms each time an ad finishes loading;
 * the other ad callbacks do nothing.
 */
package com.zenvodor.androidapps.areaconverter;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdFadeListener extends AdListener {

    Activity activity;

    public AdFadeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        View adView = activity.findViewById(R.id.adView);
        // Alpha is forced to 0 first so every load animates from invisible, even if the view was
        // already showing.
        adView.setAlpha(0);
        adView.animate().alpha(1).setDuration(400).start();
    }
}
