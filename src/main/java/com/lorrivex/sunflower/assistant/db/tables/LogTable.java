package com.lorrivex.sunflower.assistant.db.tables;

/** Table "events": what the app did, one row per event of a package (at: the kind). */
public class LogTable {

    public static String createSql() {
        return "create table if not exists events (_id integer primary key autoincrement, pkg text, act text, at integer, t integer)";
    }
}
