/*
 * Holds one SQLiteDatabase behind a static instance so the app shares a single connection. init
 * builds the DbHelper, open fetches the writable database from it, and each helper below forwards
 * straight to that database.
 */
package app.rules;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Process-wide singleton. init must run before getInstance, and open() must run before any query,
 * because database stays null until then.
 */
public class DbManager {
    private static DbManager instance;

    private DbHelper helper;
    private SQLiteDatabase database;

    private DbManager(Context context) {
        helper = new DbHelper(context);
    }

    public static SQLiteDatabase getDatabase() {
        return getInstance().database;
    }

    public static DbManager getInstance() {
        if (instance == null) {
            // instance is set only by init.
            throw new IllegalStateException("must call init(Context)...");
        }
        return instance;
    }

    /**
     * Each call builds a new instance whose database is null, so open must run again after any
     * repeat init.
     */
    public static void init(Context context) {
        instance = new DbManager(context);
    }

    public int delete(String table, String where, String[] whereArgs) {
        return database.delete(table, where, whereArgs);
    }

    /**
     * name is pasted into the SQL as a column name while val is bound, e.g. name "pkg" and val "x"
     * give pkg = ? with argument x; true means at least one row went.
     */
    public boolean deleteEquals(String table, String name, String val) {
        String whereClause = name + " = ?";
        String[] whereArgs = {val};
        return database.delete(table, whereClause, whereArgs) > 0;
    }

    public void execSql(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    /**
     * With CONFLICT_REPLACE a row clashing on a unique key replaces the stored one instead of
     * failing; the result is the new row id, or -1 on error.
     */
    public long insert(String table, ContentValues values) {
        return database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * If task.run throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
     * back the task's writes; the task's result is returned only after a successful run.
     */
    public <T> T runInTransaction(DbTask<T> task) {
        database.beginTransaction();
        try {
            T obj = task.run();
            database.setTransactionSuccessful();
            return obj;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fetches a database only when there is none or it was closed, so repeat calls reuse the
     * connection; the first getWritableDatabase call is where DbHelper's onCreate or onUpgrade
     * runs.
     */
    public DbManager open() throws SQLException {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return this;
    }

    public Cursor query(String tableName, String[] columns) {
        return database.query(false, tableName, columns, null, null, null, null, null, null);
    }

    public Cursor queryWhere(String tableName, String[] columns, String where, String[] whereArgs) {
        return database.query(false, tableName, columns, where, whereArgs, null, null, null, null);
    }

    public Cursor queryGrouped(String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having,
                               String orderBy) {

        return database.query(false, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, null);
    }

    public Cursor queryFull(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {

        return database.query(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor queryDistinct(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs) {
        return database.query(distinct, table, columns, selection, selectionArgs, null, null, null, null);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * True when at least one row matched; CONFLICT_REPLACE lets an update that breaks a unique key
     * remove the clashing row instead of failing.
     */
    public boolean update(String tableName, ContentValues values, String where, String[] whereArgs) {
        return database.updateWithOnConflict(tableName, values, where, whereArgs, SQLiteDatabase.CONFLICT_REPLACE) > 0;
    }

}
