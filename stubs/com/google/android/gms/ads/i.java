// Stand-in for Google's mobile ads service, which is not rebuilt here: hands out a rewarded video
// ad that is loaded as soon as it is asked for and, when shown, plays to its end at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;

public class i {

    public static c a(Context context) {
        return new RewardedAd();
    }

    private static class RewardedAd implements c {

        private boolean loaded;

        private d listener;

        @Override
        public boolean a() {
            return loaded;
        }

        @Override
        public void b() {
            loaded = false;
            if (listener != null) {
                listener.a(new b() {
                });
            }
        }

        @Override
        public void a(String adUnitId, d_2 request) {
            loaded = true;
        }

        @Override
        public void a(d listener) {
            this.listener = listener;
        }
    }
}
