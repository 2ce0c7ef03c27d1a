package com.lorrivex.sunflower.assistant.db.tables;

/** Table "adHosts": the domains that the DNS proxy blocks (s = 1) or lets through. */
public class ActionTable {

    public static String createSql() {
        return "create table if not exists adHosts (_id integer primary key autoincrement, host text, s integer default 1)";
    }
}
