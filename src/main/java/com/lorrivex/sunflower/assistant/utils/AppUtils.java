package com.lorrivex.sunflower.assistant.utils;

import android.content.Context;

import me.app.xp.ad.hammer.R;

/** Facts about this app. */
public class AppUtils {

    /** Where users send rules and questions. */
    public static String getSupportEmail(Context context) {
        return context.getString(R.string.support_email);
    }
}
