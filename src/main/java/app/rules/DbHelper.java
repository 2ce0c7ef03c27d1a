/*
 * Opens the SQLite file "wk_wars" at DbVersion.version and builds its schema. onCreate makes all
 * six tables for a new file, while onUpgrade brings an older file forward through version-gated
 * steps. SQLiteOpenHelper calls these itself when DbManager.open first asks for the writable
 * database.
 */
package app.rules;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrivex.sunflower.assistant.db.tables.ActionTable;
import com.lorrivex.sunflower.assistant.db.tables.ConfigTable;
import com.lorrivex.sunflower.assistant.db.tables.LogTable;
import com.lorrivex.sunflower.assistant.db.tables.PackageRuleTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.assistant.db.tables.SkipTable;
import com.lorrivex.sunflower.none.ui.AA;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "wk_wars", null, DbVersion.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PackageRuleTable.createSql());
        db.execSQL(RulesTable.createSql());
        db.execSQL(ConfigTable.createSql());
        db.execSQL(ActionTable.createSql());
        db.execSQL(LogTable.createSql());
        db.execSQL(SkipTable.createSql());
    }

    /**
     * Each step is guarded by its own threshold rather than chained with else, so an old file runs
     * every later step in ascending order; a file already at the fourth threshold runs only the
     * last two steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 20191211) {
            db.execSQL(ActionTable.createSql());
        }
        if (oldVersion < 20191223) {
            db.execSQL(LogTable.createSql());
        }
        if (oldVersion < 20201130) {
            AA.migrateData(newVersion);
        }
        if (oldVersion < 20220107) {
            PackageRuleTable.migrate(db);
        }
        if (oldVersion < 20220711) {
            db.execSQL(SkipTable.createSql());
        }
        if (oldVersion < 20240125) {
            RulesTable.migrate(db);
        }
    }

}
