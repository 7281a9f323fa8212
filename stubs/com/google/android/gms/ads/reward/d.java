// Stand-in for Google's mobile ads service, which is not rebuilt here: the rewarded ad's listener;
// a(b) gives the reward.
package com.google.android.gms.ads.reward;

public interface d {

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void a(int errorCode);

    void a(b reward);
}
