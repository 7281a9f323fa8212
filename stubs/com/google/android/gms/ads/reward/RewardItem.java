// Stand-in for Google's mobile ads service, which is not rebuilt here: the reward of a rewarded ad.
package com.google.android.gms.ads.reward;

/**
 * Lacks the real interface's getType and getAmount.
 */
public interface RewardItem {
}
