/*
 * Drives the AdMob plugin's banner, interstitial and rewarded functions through
 * UserInterfaceExecutor, against the com.google.android.gms.ads classes of this project, and
 * checks the exact sequence of result codes that YmnSdk forwards. Every call idles the main
 * looper, so each posted load has finished before the next call; the view checks look at the
 * activity's content FrameLayout.
 */
package com.renvanex.ymnadmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.renvanex.platform.AppActivity;
import com.renvanex.platform.jssupport.UserInterfaceExecutor;
import com.renvanex.ymnsdk.YmnSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YmnAdMobInterfaceTest {
    private final List<Integer> codes = new ArrayList<>();
    private AppActivity activity;

    @Before
    public void startApp() {
        // The activity is kept so the tests can inspect its content view.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        YmnSdk.setResultListener((code, msg) -> codes.add(code));
    }

    /**
     * At most one argument is forwarded; with none, the overload that takes only the name is used.
     */
    private void call(String name, String... arguments) {
        if (arguments.length == 0) {
            UserInterfaceExecutor.callFunction(name);
        } else {
            UserInterfaceExecutor.callFunction(name, arguments[0]);
        }
        // Idling completes both the queued call and any load posted by the ad classes, so codes
        // reflect the finished step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsShowsAtTheBottomHidesAndReportsClicks() {
        call("ymnadmob_request_banner_ad", "[\"my-unit\"]");
        call("ymnadmob_is_banner_ad_ready");
        call("ymnadmob_show_banner_ad");
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The last child is taken as the banner, on the assumption that the plugin adds it after
        // anything else in the content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        call("ymnadmob_show_banner_ad");
        call("ymnadmob_hide_banner_ad");
        assertNull(banner.getParent());
        // The whole list is compared in order, so an extra, missing or reordered result fails the
        // test.
        assertEquals(Arrays.asList(12320, 12326, 12322, 12327, 12323), codes);
        // The project's AdView reports onAdOpened and onAdClosed synchronously from its click
        // listener, so the sixth code is there without idling, even though the banner is detached.
        banner.performClick();
        assertEquals(12324, (int) codes.get(5));
        // An empty ad unit id makes the project's AdView fail the load as an invalid request, so a
        // different code ends the list.
        call("ymnadmob_request_banner_ad", "[\"\"]");
        assertEquals(12321, (int) codes.get(codes.size() - 1));
    }

    @Test
    public void bannerRequestedAgainWhileShownReplacesTheOldView() {
        call("ymnadmob_request_banner_ad", "[\"my-unit\"]");
        call("ymnadmob_show_banner_ad");
        FrameLayout content = activity.findViewById(android.R.id.content);
        View first = content.getChildAt(content.getChildCount() - 1);
        call("ymnadmob_request_banner_ad", "[\"my-unit\"]");
        // A second request while the banner is shown must detach the first view.
        assertNull(first.getParent());
        call("ymnadmob_show_banner_ad");
        call("ymnadmob_hide_banner_ad");
        // AppActivity sets no content view, so the FrameLayout starts empty and zero children
        // means neither banner remains.
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList(12320, 12322, 12320, 12322, 12323), codes);
    }

    @Test
    public void interstitialLoadsOnceShowsAndIsUsedUp() {
        call("ymnadmob_show_interstitial_ad");
        call("ymnadmob_request_interstitial_ad", "[\"my-unit\"]");
        // Because call idles in between, this second request comes after the first load has
        // completed.
        call("ymnadmob_request_interstitial_ad", "[\"my-unit\"]");
        call("ymnadmob_is_interstitial_ad_ready");
        call("ymnadmob_show_interstitial_ad");
        call("ymnadmob_is_interstitial_ad_ready");
        assertEquals(Arrays.asList(12306, 12300, 12305, 12303, 12302, 12306), codes);
    }

    @Test
    public void rewardedLoadsBothSlotsShowsAndReloadsTheUsedOne() {
        call("ymnadmob_request_reward_ad", "[\"my-unit\"]");
        call("ymnadmob_is_reward_ad_ready");
        // The project's RewardedAd reports opened, reward and closed synchronously, in that order,
        // during show.
        call("ymnadmob_show_reward_ad");
        call("ymnadmob_request_reward_ad", "[\"my-unit\"]");
        assertEquals(Arrays.asList(12307, 12307, 12313, 12309, 12312, 12310, 12307), codes);
    }

    @Test
    public void rewardedReadyAndShowBeforeAnyRequestAnswerNotReady() {
        call("ymnadmob_is_reward_ad_ready");
        call("ymnadmob_show_reward_ad");
        // Both calls come before any request, so no rewarded ad has been created or loaded.
        assertEquals(Arrays.asList(12314, 12314), codes);
    }
}
