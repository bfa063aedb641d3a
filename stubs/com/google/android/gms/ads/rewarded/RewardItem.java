// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the plugin calls.
package com.google.android.gms.ads.rewarded;

/**
 * Declares no methods here; the SDK's RewardItem has getType and getAmount.
 */
public interface RewardItem {
}
