// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the plugin calls.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's ERROR_CODE constants for a failed show.
 */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
