/*
 * Checks the path from UserInterfaceExecutor through YmnSdk to the AdMob plugin. Each test starts
 * a fresh AppActivity, whose init replaces the plugin list, and collects result codes through the
 * listener. idle runs the queued main-looper work, and logged searches the lines logged under
 * YmnSdk's tag.
 */
package com.renvanex.platform.jssupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvanex.platform.AppActivity;
import com.renvanex.ymnsdk.YmnSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceExecutorTest {
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The listener is static in YmnSdk, so each test replaces it and results land in that
        // test's own list.
        YmnSdk.setResultListener((code, msg) -> codes.add(code));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean logged(String text) {
        return ShadowLog.getLogsForTag("YmnSdk").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void startRegistersAndInitsTheAdMobPlugin() {
        // This matches the line YmnSdk.init logs for each plugin, so changing that format breaks
        // the check.
        assertTrue(logged("plugin ymnadmob id: 67 version: 5 sdk: 17.1.1"));
    }

    @Test
    public void callWithNoArgumentsRunsThePluginFunctionOnTheUiThread() throws Exception {
        // Called from another thread, the work is only queued on the main looper: nothing arrives
        // before idle, and joining first makes sure the call has been made.
        Thread jsThread = new Thread(() -> UserInterfaceExecutor.callFunction("ymnadmob_is_banner_ad_ready"));
        jsThread.start();
        jsThread.join();
        assertEquals(Arrays.asList(), codes);
        idle();
        assertEquals(Arrays.asList(12327), codes);
    }

    @Test
    public void callWithJsonArrayPassesItsElements() {
        UserInterfaceExecutor.callFunction("ymnadmob_request_banner_ad", "[7]");
        idle();
        assertEquals(Arrays.asList(12320), codes);
    }

    @Test
    public void malformedJsonForwardsNothing() {
        UserInterfaceExecutor.callFunction("ymnadmob_request_banner_ad", "[\"unit\"");
        idle();
        assertEquals(Arrays.asList(), codes);
        // Neither a failure line nor a not-supported line may name the function, and no result may
        // arrive.
        assertFalse(logged("ymnadmob_request_banner_ad"));
    }

    @Test
    public void isSupportFunctionAnswersForRegisteredNames() {
        // This is asserted without idling, since the answer comes back on the calling thread.
        assertTrue(UserInterfaceExecutor.isSupportFunction("ymnadmob_show_reward_ad"));
        assertFalse(UserInterfaceExecutor.isSupportFunction("vibrate"));
    }

    @Test
    public void unknownNameWrongArgumentCountAndLoginAreLoggedNotSent() {
        UserInterfaceExecutor.callFunction("vibrate");
        // Without its argument the reflective invoke has the wrong argument count, which YmnSdk
        // logs as failed; login is logged as not supported because no registered plugin marks a
        // method with that name.
        UserInterfaceExecutor.callFunction("ymnadmob_request_banner_ad");
        UserInterfaceExecutor.login();
        idle();
        assertEquals(Arrays.asList(), codes);
        assertTrue(logged("vibrate is not supported"));
        assertTrue(logged("callFunction ymnadmob_request_banner_ad failed"));
        assertTrue(logged("login is not supported"));
    }
}
