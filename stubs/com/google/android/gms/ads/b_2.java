// Stand-in for Google's mobile ads service, which is not rebuilt here: the banner's listener;
// d() is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class b_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
