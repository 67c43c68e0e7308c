/*
 * Defines the SQLite schema for a data table of tasks and an itemList table of lists, and brings
 * older database files up to version 5. SQLiteOpenHelper calls onCreate on a fresh file, and calls
 * onUpgrade or onDowngrade when the stored version differs from the constant.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion, so
     * each new schema step needs a matching branch there.
     */
    private final static int _DBVersion = 5;
    private static final String _DBName = "Data.db";

    DatabaseHelper(Context context) {
        super(context, _DBName, null, _DBVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds ",c1 TEXT,c2 TEXT,...,c10 TEXT", which the data table appends after comment,
        // giving the fourteen columns that TaskDao.dataColumns names in the same order.
        StringBuilder tableColumns = new StringBuilder("");

        // Generic text columns c1 to c10
        for (int i = 1; i <= 10; i++) {
            tableColumns.append(",c").append(i).append(" TEXT");
        }

        db.execSQL("CREATE TABLE data (" +
                "_id INTEGER PRIMARY KEY" +
                ",date TEXT" +
                ",data TEXT" +
                ",comment TEXT" + tableColumns + ")");

        db.execSQL("CREATE TABLE itemList (" +
                "_id INTEGER PRIMARY KEY" +
                ",comment TEXT" +
                ",position TEXT" +
                ",color TEXT" +
                ",list TEXT" +
                ",c1 TEXT" +
                ",c2 TEXT" +
                ",c3 TEXT" +
                ",c4 TEXT" +
                ")");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper throws on a downgrade by default. Here a downgrade runs the upgrade
        // steps instead, which only act when the old version is below 5.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The columns step runs only from version 1; the itemList step runs from any older version.
        if (oldVersion == 1) {
            // These add c6 to c10, which onCreate gives every fresh database, so an upgraded
            // version 1 table ends with the same columns.
            db.execSQL("ALTER TABLE data ADD c6 TEXT;");
            db.execSQL("ALTER TABLE data ADD c7 TEXT;");
            db.execSQL("ALTER TABLE data ADD c8 TEXT;");
            db.execSQL("ALTER TABLE data ADD c9 TEXT;");
            db.execSQL("ALTER TABLE data ADD c10 TEXT;");
        }

        if (oldVersion < 5) {
            // If CREATE TABLE fails, for example because itemList already exists, the error is
            // logged and the upgrade still completes instead of throwing.
            try {
                db.execSQL("CREATE TABLE itemList (" +
                        "_id INTEGER PRIMARY KEY" +
                        ",comment TEXT" +
                        ",position TEXT" +
                        ",color TEXT" +
                        ",list TEXT" +
                        ",c1 TEXT" +
                        ",c2 TEXT" +
                        ",c3 TEXT" +
                        ",c4 TEXT" +
                        ")");
            } catch (Exception exception) {
                Log.e("DB ERROR", exception.getMessage());
            }
        }
    }

}
