package com.lorrivex.sunflower.assistant.utils;

/** Loads AsyncTask on the calling (main) thread before a background task is made. */
public class TaskUiHelper {

    public static void prepare() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException ignored) {
            // part of the platform
        }
    }
}
