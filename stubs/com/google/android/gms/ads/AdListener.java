// Stand-in for Google's mobile ads service, which is not rebuilt here: the banner's listener;
// onAdLoaded() is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
