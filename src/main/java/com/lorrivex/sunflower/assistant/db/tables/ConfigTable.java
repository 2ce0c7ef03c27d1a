package com.lorrivex.sunflower.assistant.db.tables;

/** Table "configs": the app's settings as key and value. */
public class ConfigTable {

    public static String createSql() {
        return "create table if not exists configs (_id integer primary key autoincrement, k text, v text)";
    }
}
