package com.lorrivex.sunflower.assistant.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table "apps": one row per package and rule type (a rule group). n is the app name, h its home
 * activity, vc/vn its version, z4 the rule state (2 = locked), z5 the last sync time.
 */
public enum PackageRuleTable {
    _id, pkg, n, rt, s, h, vc, vn, c1, z1, z2, z4, z5, ex, m, ut;

    public static String tableName() {
        return "apps";
    }

    public static String[] projection() {
        PackageRuleTable[] values = values();
        String[] columns = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            columns[i] = values[i].name();
        }
        return columns;
    }

    public static String createSql() {
        return "create table if not exists apps (_id integer primary key autoincrement, pkg text, n text,"
                + " rt integer, s integer default 1, h text, vc integer default 0, vn text, c1 text,"
                + " z1 integer default 0, z2 integer default 0, z4 integer default 0, z5 integer default 0,"
                + " ex integer default 0, m text, ut text)";
    }

    /** Adds the columns that the 20220107 schema brought. */
    public static void migrate(SQLiteDatabase db) {
        for (String column : new String[]{"z4 integer default 0", "z5 integer default 0", "ex integer default 0", "m text", "ut text"}) {
            try {
                db.execSQL("alter table apps add column " + column);
            } catch (android.database.SQLException ignored) {
                // the column is there already
            }
        }
    }
}
