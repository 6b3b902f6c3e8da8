/*
 * Writes a debug-level message under the given tag through Android's Log.
 */
package com.pritatix.sdk.util;

import android.util.Log;

public class BaseUtil {
    public static void logDebugMsg(String tag, String msg) {
        Log.d(tag, msg);
    }
}
