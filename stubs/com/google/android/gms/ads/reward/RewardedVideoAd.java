// Stand-in for Google's mobile ads service, which is not rebuilt here: a rewarded video ad.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Real interface adds pause, resume, destroy.
 */
public interface RewardedVideoAd {

    boolean isLoaded();

    void show();

    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
}
