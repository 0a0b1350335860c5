/*
 * Forwards tag and message to android.util.Log at debug, verbose or error level; String.valueOf
 * turns a null message into the text "null".
 */
package com.fenberix.imageloader;

import android.util.Log;

/**
 * The library's log calls, by level.
 */
public class LogUtils {

    public static void LOGD(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void LOGV(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
