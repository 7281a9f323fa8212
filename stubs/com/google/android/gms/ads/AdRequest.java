// Stand-in for Google's mobile ads service, which is not rebuilt here: a banner ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
