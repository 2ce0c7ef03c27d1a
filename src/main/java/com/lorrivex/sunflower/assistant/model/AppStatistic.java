package com.lorrivex.sunflower.assistant.model;

import android.database.Cursor;

import com.lorrivex.sunflower.assistant.utils.PackageUtils;

import java.io.Serializable;

public class AppStatistic implements Serializable {
    public String appName;
    public String packageName;
    public int count;

    /** A row of (package, count), named by the installed app's label. */
    public static AppStatistic fromCursor(Cursor cursor) {
        AppStatistic stat = new AppStatistic();
        stat.packageName = cursor.getString(0);
        stat.appName = PackageUtils.getAppName(stat.packageName);
        stat.count = cursor.getInt(1);
        return stat;
    }
}
