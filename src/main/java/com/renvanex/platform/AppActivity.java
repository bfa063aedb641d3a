/*
 * Hands the activity's lifecycle to YmnSdk: creation registers and inits the AdMob plugin with
 * this activity, and resume, pause and destroy are passed on to every registered plugin.
 */
package com.renvanex.platform;

import android.app.Activity;
import android.os.Bundle;

import com.renvanex.ymnadmob.YmnAdMobInterface;
import com.renvanex.ymnsdk.YmnSdk;

/**
 * The activity the Android host starts: it sets the YmnSdk plugins going.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any callFunction, which posts through the activity that init
        // stores.
        YmnSdk.init(this, new YmnAdMobInterface());
    }

    @Override
    protected void onResume() {
        super.onResume();
        YmnSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YmnSdk.onPause();
    }

    @Override
    protected void onDestroy() {
        // Plugins are told before Activity.onDestroy runs, so they still see the activity as it
        // was before the base teardown.
        YmnSdk.onDestroy();
        super.onDestroy();
    }
}
