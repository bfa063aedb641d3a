/*
 * Base for plugins: it keeps the context given at init and an inited flag that YmnSdk.callFunction
 * checks, and it routes results to YmnSdk.sendResult.
 */
package com.renvanex.ymnsdk.feature;

import android.app.Activity;
import android.content.Context;

import com.renvanex.ymnsdk.YmnSdk;

/**
 * Base of the plugins that YmnSdk registers.
 */
public abstract class YmnPluginWrapper {
    private Context context;
    /**
     * This stays false until setInited(true) is called; onInit does not set it, and while it is
     * false callFunction passes this plugin over.
     */
    private boolean inited = false;
    private boolean initing = false;

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();

    public void onInit(Context context) {
        this.context = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // This is null before onInit and throws ClassCastException if the context is not an
        // Activity; the one from YmnSdk.init always is.
        return (Activity) context;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public void setIniting(boolean initing) {
        this.initing = initing;
    }

    public void sendResult(int code, String msg) {
        YmnSdk.sendResult(this, code, msg);
    }
}
