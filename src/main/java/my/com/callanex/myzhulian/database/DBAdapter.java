/*
 * Stores and queries rows of the resources table, which maps a resource id and type to a
 * downloaded value. ResourceDB needs initDbManager to run first, because every method reaches the
 * database through the manager it sets. Lookups match on type alone or on id plus type, with
 * values bound through placeholders rather than spliced into the SQL.
 */
package my.com.callanex.myzhulian.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
    public static class ResourceDB {
        public DBManager dbManager;

        /**
         * Returns this so creation and initialisation can be chained in one expression.
         */
        public final ResourceDB initDbManager(Context context) {
            this.dbManager = DBManager.getInstance(context);
            return this;
        }

        public final void insertResource(String downloaded, String type, String id) {
            ContentValues values = new ContentValues();
            values.put("resource_downloaded", downloaded);
            values.put("resource_type", type);
            values.put("resource_id", id);
            // Nothing prevents duplicates here. The table has no unique constraint on id and type,
            // so inserting the same pair twice yields two rows.
            dbManager.dbHelper.getReadableDatabase().insert("resources", null, values);
        }

        public final List<String> getDownloadedByType(String type) {
            List<String> downloadedList = new ArrayList<>();
            String query = "Select resource_downloaded , resource_type , resource_id from resources where resource_type = ?";
            SQLiteDatabase db = dbManager.dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(type)});
            // When no row has this type, the cursor has no first row and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    downloadedList.add(cursor.getString(0));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            return downloadedList;
        }

        public final int countResources() {
            // Counts every row in the table, whatever its type.
            return (int) DatabaseUtils.queryNumEntries(dbManager.dbHelper.getReadableDatabase(), "resources");
        }

        public final String getDownloaded(String id, String type) {
            String downloaded = "";
            String query = "Select resource_downloaded from resources where resource_id = ? AND resource_type = ?";
            SQLiteDatabase db = dbManager.dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id), String.valueOf(type)});
            if (cursor.moveToFirst()) {
                do {
                    // When several rows match, the loop keeps overwriting, so the last row's value
                    // is returned. With no match, the result stays the empty string.
                    downloaded = cursor.getString(0);
                }
                while (cursor.moveToNext());

            }
            cursor.close();
            return downloaded;
        }

        public final void deleteResource(String id, String type) {
            String query = "Delete from resources where resource_id = ? and resource_type = ?";
            SQLiteDatabase db = dbManager.dbHelper.getReadableDatabase();
            // String.valueOf on a null argument yields the text "null", so a null id would match
            // only rows whose id is literally that text.
            db.execSQL(query, new Object[]{String.valueOf(id), String.valueOf(type)});
        }

        public final void updateDownloaded(String resource_downloaded, String resource_type, String resource_id) {

            // Every row matching the id and type is changed. If none match, nothing is inserted.
            String query = "update resources set resource_downloaded = ? where resource_id = ? and resource_type = ?";
            SQLiteDatabase db = dbManager.dbHelper.getReadableDatabase();
            db.execSQL(query, new Object[]{String.valueOf(resource_downloaded), String.valueOf(resource_id),
                    String.valueOf(resource_type)});

        }
    }
}
