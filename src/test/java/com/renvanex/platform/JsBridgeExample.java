/*
 * Runs as a Robolectric test and is started with the js system property set. setup drives create
 * and resume, so YmnSdk.init registers the plugin before any call, and every call goes through
 * UserInterfaceExecutor.
 */
package com.renvanex.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvanex.platform.jssupport.UserInterfaceExecutor;
import com.renvanex.ymnsdk.YmnSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game's JS engine: starts AppActivity as the host does, then makes the calls given in
 * -Djs, separated by ';', and prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeExample {
    @Test
    public void run() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // The listener is set after setup, so any result sent during onCreate is only logged, not
        // printed.
        YmnSdk.setResultListener((code, msg) -> System.out.println("result " + code + " " + msg));
        // With js unset, the default empty string splits to one empty entry, which matches no
        // branch and is skipped.
        for (String call : System.getProperty("js", "").split(";")) {
            // The limit of 3 keeps everything after the function name as one argument, so JSON
            // with spaces survives: callFunction ymnadmob_request_banner_ad ["my unit"] gives the
            // name and ["my unit"].
            String[] words = call.trim().split(" ", 3);
            if (words[0].equals("callFunction") && words.length == 3) {
                UserInterfaceExecutor.callFunction(words[1], words[2]);
            } else if (words[0].equals("callFunction")) {
                UserInterfaceExecutor.callFunction(words[1]);
            } else if (words[0].equals("isSupportFunction")) {
                System.out.println(call.trim() + " " + UserInterfaceExecutor.isSupportFunction(words[1]));
            } else if (words[0].equals("login")) {
                UserInterfaceExecutor.login();
            } else if (!words[0].isEmpty()) {
                System.out.println("unknown call: " + call.trim());
            }
            // Idling after each call runs the queued UI-thread work and any posted ad loads, so
            // results print in call order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This drives onPause, onStop and onDestroy, which reach the plugins through YmnSdk.
        app.pause().stop().destroy();
    }
}
