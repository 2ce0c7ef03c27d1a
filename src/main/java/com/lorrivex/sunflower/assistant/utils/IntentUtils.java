package com.lorrivex.sunflower.assistant.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.toast.ToastUtils;
import me.app.xp.ad.hammer.R;

/** Starts screens and other apps. */
public class IntentUtils {

    /** Starts the intent; a missing target shows a toast instead of failing. */
    public static void startIntentSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(activity, R.string.no_app_for_intent);
        }
    }
}
