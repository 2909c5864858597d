/*
 * Creates the database helper once, on first use, and hands out that single instance. It also
 * reads the distinct resource types from the resources table.
 */
package my.com.callanex.myzhulian.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The one open helper of AppData.db.
 */
public class DBManager {
    private static DBManager instance;
    /**
     * Built from the application context, so the singleton holds on to no activity.
     */
    public DBHelper dbHelper;

    private DBManager(Context context) {
        dbHelper = new DBHelper(context.getApplicationContext());
    }

    /**
     * synchronized so that two threads calling first at the same time cannot create two helpers.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /**
     * The distinct types of the downloaded resources.
     */
    public List<String> getResourceTypes() {
        List<String> types = new ArrayList<>();
        // DISTINCT removes repeated types; without an ORDER BY the order of the result is not
        // fixed.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT DISTINCT resource_type FROM resources", null);
        while (cursor.moveToNext()) {
            types.add(cursor.getString(0));
        }
        // The cursor is closed only after the loop; an exception during the loop leaves it open.
        cursor.close();
        return types;
    }
}
