// Stand-in for Google's mobile ads service, which is not rebuilt here: a rewarded ad request and
// its builder.
package com.google.android.gms.ads;

public class d_2 {

    public static class a {

        public d_2 a() {
            return new d_2();
        }
    }
}
