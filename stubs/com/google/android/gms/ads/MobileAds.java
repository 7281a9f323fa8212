// Stand-in for Google's mobile ads service, which is not rebuilt here: there is nothing to set up,
// and it hands out a rewarded video ad that is loaded as soon as it is asked for and, when shown,
// plays to its end at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new StandInRewardedVideoAd();
    }

    private static class StandInRewardedVideoAd implements RewardedVideoAd {

        private boolean loaded;

        private RewardedVideoAdListener listener;

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            loaded = false;
            // Only onRewarded fires here; the real ad also reports opening, completion and
            // closing.
            if (listener != null) {
                listener.onRewarded(new RewardItem() {
                });
            }
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            // Unlike the real ad, onRewardedVideoAdLoaded is never called.
            loaded = true;
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
