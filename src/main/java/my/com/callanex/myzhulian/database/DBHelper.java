/*
 * Creates the local SQLite file AppData.db at version 1 with two tables, resources and banner,
 * each holding an integer primary key and three text columns. When the stored version differs on
 * an upgrade, both tables are dropped and rebuilt, so all saved rows are lost.
 */
package my.com.callanex.myzhulian.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String db_name = "AppData";
    private static final int DB_VERSION = 1;

    String resourcesTableSql = "CREATE TABLE resources(id INTEGER PRIMARY KEY, resource_downloaded " +
            "TEXT, resource_id TEXT, resource_type TEXT)";
    String bannerTableSql = "CREATE TABLE banner(id INTEGER PRIMARY KEY, banner_downloaded " +
            "TEXT, banner_id TEXT, banner_type TEXT)";

    public DBHelper(Context context) {
        // The file name is built as "AppData" plus ".db". No cursor factory is given, so the
        // default cursors are used.
        super(context,db_name + ".db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(resourcesTableSql);
        db.execSQL(bannerTableSql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS resources");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS banner");
        onCreate(sqLiteDatabase);
    }
}
