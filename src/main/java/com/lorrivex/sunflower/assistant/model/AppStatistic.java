package com.lorrivex.sunflower.assistant.model;

import android.database.Cursor;

import java.io.Serializable;

public class AppStatistic implements Serializable {
    public String appName;
    public String packageName;
    public int count;

    /** A row of (package, count). */
    public static AppStatistic fromCursor(Cursor cursor) {
        AppStatistic stat = new AppStatistic();
        stat.packageName = cursor.getString(0);
        stat.count = cursor.getInt(1);
        return stat;
    }
}
