package com.google.android.datatransport.runtime.logging;

import android.util.Log;

/** Stand-in for datatransport's logging: formatted messages to the Android log. */
public final class Logging {
    public static void d(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void i(String tag, String format, Object arg) {
        Log.i(tag, String.format(format, arg));
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
