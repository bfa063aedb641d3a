/*
 * Exposes AdMob banner, interstitial and rewarded ads as plugin functions: methods marked
 * @YFunction are the named entry points, and outcomes go back to the caller through sendResult as
 * an integer code plus a message. The interstitial and the banner each live in one field, which a
 * request call creates or replaces and the ready and show calls then check. Rewarded ads sit in a
 * list with one slot per entry of rewardIds; initRewardedAd fills and refills the slots, and
 * showing uses the first loaded slot. onInit initializes MobileAds and marks the plugin as inited.
 */
package com.renvanex.ymnadmob;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

@YPlugin(strategy = YPlugin.Policy.FORCE, entrance = YPlugin.Entrance.ACTIVITY)
public class YmnAdMobInterface extends YmnPluginWrapper {
    private final String TAG = "YMNADMOB";
    /**
     * Interstitial codes run from 12300 to 12306, reward codes from 12307 to 12314, and banner
     * codes from 12320 to 12327 with 12325 absent; each code goes out through sendResult alongside
     * a message.
     */
    private static final int YMNADMOB_INTERSTITIAL_REQUEST_SUCCESS = 12300;
    private static final int YMNADMOB_INTERSTITIAL_REQUEST_FAIL = 12301;
    private static final int YMNADMOB_INTERSTITIAL_CLOSE = 12302;
    private static final int YMNADMOB_INTERSTITIAL_DISPLAYED = 12303;
    private static final int YMNADMOB_INTERSTITIAL_CLICKED = 12304;
    private static final int YMNADMOB_INTERSTITIAL_READY = 12305;
    private static final int YMNADMOB_INTERSTITIAL_UNREADY = 12306;

    private static final int YMNADMOB_REWARD_REQUEST_SUCCESS = 12307;
    private static final int YMNADMOB_REWARD_REQUEST_ERROR = 12308;
    private static final int YMNADMOB_REWARD_DISPLAYED = 12309;
    private static final int YMNADMOB_REWARD_CLOSED = 12310;
    private static final int YMNADMOB_REWARD_CLICKED = 12311;
    private static final int YMNADMOB_REWARD_GETREWARD = 12312;
    private static final int YMNADMOB_REWARD_READY = 12313;
    private static final int YMNADMOB_REWARD_UNREADY = 12314;

    private static final int YMNADMOB_BANNER_REQUEST_SUCCESS = 12320;
    private static final int YMNADMOB_BANNER_REQUEST_ERROR = 12321;
    private static final int YMNADMOB_BANNER_DISPLAYED = 12322;
    private static final int YMNADMOB_BANNER_CLOSED = 12323;
    private static final int YMNADMOB_BANNER_CLICKED = 12324;
    private static final int YMNADMOB_BANNER_READY = 12326;
    private static final int YMNADMOB_BANNER_UNREADY = 12327;

    /**
     * Created on the first interstitial request and reused by every later request, so it is never
     * replaced.
     */
    private InterstitialAd mInterstitialAd;

    private AdView bannerAdView = null;
    private AdRequest bannerAdRequest = null;
    /**
     * isRequestedBanner is set by requestBannerAd and cleared by the first onAdLoaded that
     * follows. isBannerSuccess marks a loaded banner that has not yet been shown.
     */
    private boolean isRequestedBanner = false;
    private boolean isBannerSuccess = false;

    /**
     * The order of these ids fixes the slot order in rewardedAds: index i of that list holds the
     * ad built for rewardIds.get(i).
     */
    private List<String> rewardIds = new ArrayList<String>() {{
        add("YOUR_ADMOB_REWARD_AD_UNIT_ID");
        add("YOUR_ADMOB_REWARD_AD_UNIT_ID");
    }};
    private List<RewardedAd> rewardedAds = new ArrayList<>();
    private RewardedAd rewardedAd;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public String getPluginId() {
        return "67";
    }

    @Override
    public String getPluginName() {
        return "ymnadmob";
    }

    @Override
    public int getPluginVersion() {
        return 5;
    }

    /**
     * Builds a RewardedAd for the unit and starts loading it at once. The object is returned
     * before loading finishes, so the caller places it in slot index, and the callbacks report the
     * outcome later.
     */
    public RewardedAd getRewardedAd(final int index, String adUnit) {
        RewardedAd rewardedAd = new RewardedAd(getActivity(), adUnit);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded");
                sendResult(YMNADMOB_REWARD_REQUEST_SUCCESS, "AdMob奖励式广告加载成功");
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {
                Log.e(TAG, "AdMob奖励式广告加载失败");
                // A failed slot is set to null, so the next initRewardedAd reloads it and the show
                // and ready checks skip it. The size check keeps get() and set() in range when this
                // callback runs before the first-pass add() for this index, and a slot that a later
                // request has already refilled is left alone.
                if (rewardedAds.size() > index && rewardedAds.get(index) == rewardedAd) {
                    rewardedAds.set(index, null);
                }
                sendResult(YMNADMOB_REWARD_REQUEST_ERROR, "AdMob奖励式广告加载失败");
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    @Override
    public String getSdkVersion() {
        return "17.1.1";
    }

    @YFunction(name = "ymnadmob_hide_banner_ad")
    public void hideBannerAd() {
        // The closed code is sent whenever a banner view exists, whether or not it is currently
        // attached; neither the reference nor isBannerSuccess is reset here.
        if (bannerAdView != null) {
            ViewGroup contentFrame = this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            contentFrame.removeView(bannerAdView);
            sendResult(YMNADMOB_BANNER_CLOSED, "关闭了admob的bannar广告");
        }
    }

    /**
     * The unit id is applied only when the interstitial is first created; on later calls the
     * passed id is not read, and only a reload may happen.
     */
    public void initInterstitialAd(String unitid) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(unitid);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    Log.e(TAG, "点击了AdMob插屏广告");
                    sendResult(YMNADMOB_INTERSTITIAL_CLICKED, "点击了AdMob插屏广告");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Error codes other than these four send no result; only the log line below
                    // runs.
                    if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                        sendResult(YMNADMOB_INTERSTITIAL_REQUEST_FAIL, "AdMob插屏-内部出现问题；例如，收到广告服务器的无效响应");
                    } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                        sendResult(YMNADMOB_INTERSTITIAL_REQUEST_FAIL, "AdMob插屏-广告请求无效；例如，广告单元 ID 不正确");
                    } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        sendResult(YMNADMOB_INTERSTITIAL_REQUEST_FAIL, "AdMob插屏-由于网络连接问题，广告请求失败");
                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        sendResult(YMNADMOB_INTERSTITIAL_REQUEST_FAIL, "AdMob插屏广告请求成功，但由于缺少广告资源，未返回广告");
                    }
                    Log.e(TAG, "AdMob插屏加载失败");
                }

                @Override
                public void onAdOpened() {
                    Log.e(TAG, "AdMob插屏广告展示");
                    sendResult(YMNADMOB_INTERSTITIAL_DISPLAYED, "AdMob插屏加载成功");
                }

                @Override
                public void onAdClosed() {
                    Log.e(TAG, "关闭AdMob插屏广告");
                    sendResult(YMNADMOB_INTERSTITIAL_CLOSE, "关闭了AdMob插屏广告");
                }

                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "AdMob插屏加载成功");
                    sendResult(YMNADMOB_INTERSTITIAL_REQUEST_SUCCESS, "AdMob插屏加载成功");
                }
            });
        }
        // Skipping while a load is pending or an ad is ready avoids a second request. After a
        // shown ad is no longer loaded, the next request call loads a fresh one.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * The first call appends one freshly loading ad per id. Later calls replace only the slots
     * that are null or not loaded. For example, with two ids where slot 0 is loaded and slot 1
     * failed (null), only slot 1 is rebuilt.
     */
    public void initRewardedAd() {
        if (rewardedAds.size() > 0) {
            for (int i = 0; i < rewardIds.size(); i++) {

                RewardedAd ad = rewardedAds.get(i);
                // A slot whose ad is still loading also counts as not loaded, so it is replaced
                // and a new load starts.
                if (ad == null || !ad.isLoaded()) {
                    Log.e(TAG, "request rewardedAd = " + rewardIds.get(i));
                    rewardedAds.set(i, getRewardedAd(i, rewardIds.get(i)));
                }
            }
        } else {
            for (int i = 0; i < rewardIds.size(); i++) {
                rewardedAds.add(getRewardedAd(i, rewardIds.get(i)));
            }
        }
    }

    @YFunction(name = "ymnadmob_is_banner_ad_ready")
    public void isBannerAdReady() {
        // This reports the flag, not the state of the AdView, so after a banner has been shown
        // this answers unready until a new request loads.
        if (isBannerSuccess) {
            sendResult(YMNADMOB_BANNER_READY, "admobbannar准备完毕");
        } else {
            sendResult(YMNADMOB_BANNER_UNREADY, "admobbannar未准备完毕");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        // The plugin is marked inited right after initialize is called, without waiting for any
        // completion callback.
        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");
        setInited(true);
        setIniting(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @YFunction(name = "ymnadmob_request_banner_ad")
    public void requestBannerAd(String adUnit) {
        // Setting this before the view is built lets only the first onAdLoaded of this request
        // report success.
        isRequestedBanner = true;
        // A banner from an earlier request is taken off the screen and destroyed before its
        // reference is replaced.
        if (bannerAdView != null) {
            ViewGroup contentFrame = this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            contentFrame.removeView(bannerAdView);
            bannerAdView.destroy();
        }
        bannerAdView = new AdView(getContext());
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerAdView.setAdUnitId(adUnit);
        bannerAdRequest = new AdRequest.Builder().build();
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                // Later onAdLoaded calls on the same view report nothing until requestBannerAd is
                // called again.
                if (isRequestedBanner) {
                    isBannerSuccess = true;
                    isRequestedBanner = false;
                    sendResult(YMNADMOB_BANNER_REQUEST_SUCCESS, "bannar请求成功");
                }
            }

            @Override
            public void onAdOpened() {
                sendResult(YMNADMOB_BANNER_CLICKED, "点击了admob的bannar广告");
            }

            @Override
            public void onAdClosed() {
                // Closing goes through hideBannerAd, so the view is removed from the screen and
                // BANNER_CLOSED is sent.
                hideBannerAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The ready flag is cleared for every failure code, but only the four codes below
                // send a result.
                isBannerSuccess = false;
                if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    sendResult(YMNADMOB_BANNER_REQUEST_ERROR, "AdMobBannar-内部出现问题；例如，收到广告服务器的无效响应");
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    sendResult(YMNADMOB_BANNER_REQUEST_ERROR, "AdMobBannar-广告请求无效；例如，广告单元 ID 不正确");
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    sendResult(YMNADMOB_BANNER_REQUEST_ERROR, "AdMobBannar-由于网络连接问题，广告请求失败");
                } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    sendResult(YMNADMOB_BANNER_REQUEST_ERROR, "AdMobBannar广告请求成功，但由于缺少广告资源，未返回广告");
                }
            }
        });
        bannerAdView.loadAd(bannerAdRequest);
    }

    /**
     * Shows the given ad over the activity; the callback turns its events into reward result
     * codes, including REWARD_GETREWARD when the user earns the reward.
     */
    public void showRewardAd(RewardedAd rewardedAd) {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdClosed() {
                Log.e(TAG, "关闭了AdMob奖励式广告");
                sendResult(YMNADMOB_REWARD_CLOSED, "关闭了AdMob奖励式广告");
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.e(TAG, "看完了AdMob奖励式广告,获得奖励");
                sendResult(YMNADMOB_REWARD_GETREWARD, "看完了AdMob奖励式广告,获得奖励");
            }

            // A failure to show is reported with the same code used for "not ready".
            @Override
            public void onRewardedAdFailedToShow(int i) {
                sendResult(YMNADMOB_REWARD_UNREADY, "AdMob奖励式广告加载失败");
            }

            @Override
            public void onRewardedAdOpened() {
                Log.e(TAG, "onRewardedVideoAdOpened");
                sendResult(YMNADMOB_REWARD_DISPLAYED, "AdMob奖励式广告展示");
            }
        };
        rewardedAd.show(YmnAdMobInterface.this.getActivity(), adCallback);
    }

    @YFunction(name = "ymnadmob_show_banner_ad")
    public void showBannerAd() {
        if (isBannerSuccess) {
            sendResult(YMNADMOB_BANNER_DISPLAYED, "admob横幅展示");
            // Clearing the flag before attaching means a second show without a new request reports
            // unready instead of adding the same view again.
            isBannerSuccess = false;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            // The banner is laid over the activity's content frame, full width at the bottom, on
            // top of the existing content.
            ViewGroup contentFrame = this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            contentFrame.addView(bannerAdView, layoutParams);
        } else {
            sendResult(YMNADMOB_BANNER_UNREADY, "admobbannar未准备完毕");
        }
    }

    @YFunction(name = "ymnadmob_is_interstitial_ad_ready")
    public void ymnadmob_is_interstitial_ad_ready() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            sendResult(YMNADMOB_INTERSTITIAL_READY, "AdMob插屏广告准备完毕");
        } else {
            sendResult(YMNADMOB_INTERSTITIAL_UNREADY, "AdMob插屏广告未准备完毕");
        }
    }

    @YFunction(name = "ymnadmob_request_interstitial_ad")
    public void ymnadmob_request_interstitial_ad(String unitId) {
        initInterstitialAd(unitId);
    }

    @YFunction(name = "ymnadmob_show_interstitial_ad")
    public void ymnadmob_show_interstitial_ad() {
        // A not-ready interstitial is only reported here; no load starts, so the caller has to
        // request again.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            sendResult(YMNADMOB_INTERSTITIAL_UNREADY, "AdMob插屏广告未准备完毕");
        }
    }

    @YFunction(name = "ymnadmob_show_reward_ad")
    public void ymnadmob_show_reward_ad() {
        boolean isReady = false;
        // Slots are scanned in rewardIds order and the first loaded one is shown, so slot 0 wins
        // when several are ready. Null slots left by failed loads are skipped.
        for (int i = 0; i < rewardedAds.size(); i++) {
            RewardedAd ad = rewardedAds.get(i);
            if (ad != null && ad.isLoaded()) {
                showRewardAd(ad);
                isReady = true;
                break;
            }
        }
        if (isReady == false) {
            sendResult(YMNADMOB_REWARD_UNREADY, "AdMob奖励广告未准备完毕");
        }
    }

    @YFunction(name = "ymnadmob_is_reward_ad_ready")
    public void ymnadmob_is_reward_ad_ready() {
        boolean isReady = false;
        // Uses the same test as ymnadmob_show_reward_ad, so "ready" here means that a show call
        // would find a slot to display.
        for (int i = 0; i < rewardedAds.size(); i++) {
            RewardedAd ad = rewardedAds.get(i);
            if (ad != null && ad.isLoaded()) {
                isReady = true;
                break;
            }
        }
        if (isReady) {
            sendResult(YMNADMOB_REWARD_READY, "AdMob奖励广告准备完毕");
        } else {
            sendResult(YMNADMOB_REWARD_UNREADY, "AdMob奖励广告未准备完毕");
        }
    }

    @YFunction(name = "ymnadmob_request_reward_ad")
    public void ymnadmob_request_reward_ad(String unitId) {
        // The unit id argument is not used; the ids in rewardIds decide which units load.
        initRewardedAd();
    }
}
