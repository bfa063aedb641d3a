/*
 * Holds a static registry of plugins and the activity passed to init, and runs calls by name
 * through reflection on public methods marked @YFunction. init must come first, because
 * callFunction posts through the stored activity. Plugins report back through sendResult to the
 * single listener, and the lifecycle methods reach every plugin in registration order.
 */
package com.renvanex.ymnsdk;

import android.app.Activity;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the plugins and runs their @YFunction methods by name; their results go to the
 * result listener.
 */
public class YmnSdk {
    private static final String TAG = "YmnSdk";
    private static final List<YmnPluginWrapper> plugins = new ArrayList<>();
    /**
     * This is null until init, and callFunction dereferences it, so a call before init throws
     * NullPointerException on the caller's thread.
     */
    private static Activity activity;
    private static ResultListener resultListener;

    public interface ResultListener {
        void onResult(int code, String msg);
    }

    /**
     * Registers the plugins in place of any registered before, and inits each with the activity.
     */
    public static void init(Activity activity, YmnPluginWrapper... wrappers) {
        YmnSdk.activity = activity;
        // A second init, as from a recreated activity, drops the earlier plugins without calling
        // their onDestroy.
        plugins.clear();
        for (YmnPluginWrapper plugin : wrappers) {
            plugins.add(plugin);
            plugin.onInit(activity);
            Logger.i(TAG, "plugin " + plugin.getPluginName() + " id: " + plugin.getPluginId() + " version: "
                    + plugin.getPluginVersion() + " sdk: " + plugin.getSdkVersion());
        }
    }

    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * Runs on the UI thread. No match, a wrong argument count or a throw in the plugin is logged.
     */
    public static void callFunction(final String name, final String... params) {
        // Activity.runOnUiThread runs the body at once when already on the UI thread and otherwise
        // queues it, so from another thread nothing has happened yet when callFunction returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plugins are tried in registration order and the first inited one with a matching
                // method wins; a match on an uninited plugin is passed over, and if nothing else
                // matches, the name is logged as not supported.
                for (YmnPluginWrapper plugin : plugins) {
                    Method method = findFunction(plugin, name);
                    if (method != null && plugin.isInited()) {
                        try {
                            // The params array becomes the argument list, so its length must equal
                            // the method's parameter count. A mismatch throws
                            // IllegalArgumentException, and a throw inside the plugin arrives
                            // wrapped in InvocationTargetException; both are caught below, and any
                            // return value is dropped.
                            method.invoke(plugin, (Object[]) params);
                        } catch (Exception e) {
                            Logger.i(TAG, "callFunction " + name + " failed: " + e);
                        }
                        // Returning here means at most one plugin runs per call, even if several
                        // declare the name.
                        return;
                    }
                }
                Logger.i(TAG, name + " is not supported");
            }
        });
    }

    /**
     * This runs on the caller's thread and, unlike callFunction, ignores isInited, so it can
     * answer true for a name that callFunction would log as not supported.
     */
    public static boolean isSupportFunction(String name) {
        for (YmnPluginWrapper plugin : plugins) {
            if (findFunction(plugin, name) != null) {
                return true;
            }
        }
        return false;
    }

    public static void login() {
        callFunction("login");
    }

    /**
     * The result is always logged, then forwarded on the caller's thread; with no listener set it
     * is only logged.
     */
    public static void sendResult(YmnPluginWrapper plugin, int code, String msg) {
        Logger.i(TAG, plugin.getPluginName() + " result " + code + " " + msg);
        if (resultListener != null) {
            resultListener.onResult(code, msg);
        }
    }

    public static void onResume() {
        for (YmnPluginWrapper plugin : plugins) {
            plugin.onResume();
        }
    }

    public static void onPause() {
        for (YmnPluginWrapper plugin : plugins) {
            plugin.onPause();
        }
    }

    public static void onDestroy() {
        for (YmnPluginWrapper plugin : plugins) {
            plugin.onDestroy();
        }
    }

    private static Method findFunction(YmnPluginWrapper plugin, String name) {
        // getMethods lists only public methods, inherited ones included, and the name must match
        // exactly; if two methods carry the same name, which one is found is not fixed, because
        // getMethods gives no set order.
        for (Method method : plugin.getClass().getMethods()) {
            YFunction function = method.getAnnotation(YFunction.class);
            if (function != null && function.name().equals(name)) {
                return method;
            }
        }
        return null;
    }
}
