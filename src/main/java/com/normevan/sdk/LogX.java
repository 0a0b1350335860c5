package com.normevan.sdk;

import android.util.Log;

/**
 * android Log with a tag taken from the calling object: its simple class name.
 */
public class LogX {

    private static String tag(Object owner) {
        if (owner == null) {
            return "LogX";
        }
        return owner instanceof Class ? ((Class<?>) owner).getSimpleName() : owner.getClass().getSimpleName();
    }

    public static void i(Object owner, String msg) {
        Log.i(tag(owner), String.valueOf(msg));
    }

    public static void e(Object owner, String msg) {
        Log.e(tag(owner), String.valueOf(msg));
    }
}
