package com.lorrivex.sunflower.assistant.utils;

import android.util.Log;

/** Records failures of background work in the log. */
public class ErrorReporter {

    public static void reportException(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
