package com.lorrivex.sunflower.assistant.db.tables;

import android.content.ContentValues;

import app.rules.DbManager;

/** The base of the app's DAOs: row writes on the opened database. */
public class BaseTable<T> {

    /** Inserts a row; returns its row id, or -1 on error. */
    public static long insert(String table, ContentValues values) {
        return DbManager.getInstance().insert(table, values);
    }

    /** True when at least one row changed. */
    public static boolean update(String table, ContentValues values, String where, String[] whereArgs) {
        return DbManager.getInstance().update(table, values, where, whereArgs);
    }

    /** True when at least one row was deleted. */
    public static boolean delete(String table, String where, String[] whereArgs) {
        return DbManager.getInstance().delete(table, where, whereArgs) > 0;
    }

    /** Deletes the rows whose column holds the value; true when any was deleted. */
    public static boolean deleteWhere(String table, String column, String value) {
        return delete(table, column + " = ?", new String[]{value});
    }
}
