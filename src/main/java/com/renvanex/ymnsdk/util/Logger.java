/*
 * Sends every message to Android's log at info level.
 */
package com.renvanex.ymnsdk.util;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
