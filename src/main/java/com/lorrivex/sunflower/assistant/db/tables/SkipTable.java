/*
 * Maps ex_rules rows to NodeData and back. fromCursor reads each column at its index(), its
 * position in a columns() query, so that projection is required. toValues keys by name and leaves
 * _id to the database.
 */
package com.lorrivex.sunflower.assistant.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import me.app.skip.model.NodeData;

/** Table "ex_rules": the whitelist rules, one row per package and activity; c1 remark, z1 enabled. */
public enum SkipTable {
    _id, pkg, act, c1, z1, view, text, vid;

    /** The column's position in {@link #columns()}. */
    public int index() {
        return ordinal();
    }

    public static String tableName() {
        return "ex_rules";
    }

    public static String[] columns() {
        SkipTable[] values = values();
        String[] columns = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            columns[i] = values[i].name();
        }
        return columns;
    }

    public static String createSql() {
        // z1 defaults to 1, so a row inserted without it is enabled.
        return "create table if not exists ex_rules (_id integer primary key autoincrement, pkg text, act text,"
                + " c1 text, z1 integer default 1, view text, text text, vid text)";
    }

    public static NodeData fromCursor(Cursor cursor) {
        NodeData node = new NodeData();
        node.id = cursor.getString(_id.index());
        node.pkg = cursor.getString(pkg.index());
        node.act = cursor.getString(act.index());
        node.remark = cursor.getString(c1.index());
        // Only the value 1 reads as enabled.
        node.isEnable = cursor.getInt(z1.index()) == 1;
        node.view = cursor.getString(view.index());
        node.text = cursor.getString(text.index());
        node.vid = cursor.getString(vid.index());
        return node;
    }

    /**
     * No _id is written, so an insert creates a new key and an update keeps the old one.
     */
    public static ContentValues toValues(NodeData node) {
        ContentValues cv = new ContentValues();
        cv.put(pkg.name(), node.pkg);
        cv.put(act.name(), node.act);
        cv.put(c1.name(), node.remark);
        cv.put(z1.name(), node.isEnable ? 1 : 0);
        cv.put(view.name(), node.view);
        cv.put(text.name(), node.text);
        cv.put(vid.name(), node.vid);
        return cv;
    }
}
