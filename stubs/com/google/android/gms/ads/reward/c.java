// Stand-in for Google's mobile ads service, which is not rebuilt here: a rewarded video ad; a()
// tells whether one is loaded, b() shows it, a(id, request) loads one, a(listener) sets the listener.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.d_2;

public interface c {

    boolean a();

    void b();

    void a(String adUnitId, d_2 request);

    void a(d listener);
}
