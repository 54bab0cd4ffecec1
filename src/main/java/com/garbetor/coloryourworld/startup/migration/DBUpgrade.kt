/*
 * Reads favorite colors back out of an existing on-device database named DB_NAME. getFavoritesInfo
 * checks that the file opens, returns an empty list when its stored version is above DB_VERSION,
 * and reopens it read-write. It then queries COLOR and turns each row into a ColorItemInfo, with
 * getVendorName adding the vendor's name. All of these share one sqLiteDatabase field, so
 * getVendorName works only while getFavoritesInfo holds the database open. The file is opened
 * directly by path, not through the helper's own open methods.
 */
package com.garbetor.coloryourworld.startup.migration

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.garbetor.coloryourworld.model.ColorEnums
import com.garbetor.coloryourworld.model.ColorItemInfo
import timber.log.Timber

class DBUpgrade(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    var context: Context = context

    /**
     * Shared handle set by openSQLiteDB and isColorDataBaseExist and read by getFavoritesInfo and
     * getVendorName; it stays unset until one of those opens succeeds.
     */
    private lateinit var sqLiteDatabase: SQLiteDatabase


    override fun onCreate(db: SQLiteDatabase?) {
        // Nothing to do here
    }


    /**
     * Opens the file that the context reports for DB_NAME read-write, stores it in the shared
     * field and returns it; a missing or unreadable file throws.
     */
    @Throws(SQLException::class)
    fun openSQLiteDB(): SQLiteDatabase {
        val dbPath: String = context.getDatabasePath(DB_NAME).path
        sqLiteDatabase =
            SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE)
        return sqLiteDatabase
    }

    /**
     * Method which opens the old database for validation
     *
     * @return true; fails if the database was never opened
     */
    private fun isColorDataBaseExist(): Boolean {
        val dbValidate: String = context.getDatabasePath(DB_NAME).path
        // A failed open is only logged, so the shared field keeps whatever handle it held before.
        try {
            sqLiteDatabase =
                SQLiteDatabase.openDatabase(dbValidate, null, SQLiteDatabase.OPEN_READWRITE)
        } catch (e: Exception) {
            if (Timber.treeCount() != 0) {
                Timber.e("No DB found during migration : ${e.message}")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
        }

        return sqLiteDatabase != null;

    }


    fun getFavoritesInfo(oldColorIds: String): ArrayList<ColorItemInfo>? {
        val colorList = ArrayList<ColorItemInfo>()
        lateinit var cursor: Cursor
        var getColorQuery = ""
        try {
            // oldColorIds goes into the IN list as is, so it must already be a comma-separated
            // list; for example, "12,34" gives IN (12,34).
            getColorQuery = "SELECT * FROM COLOR where COLOR_VALUE IN ("+oldColorIds+")"

            if (isColorDataBaseExist()) {
                //opening new database
                if (sqLiteDatabase.version > DB_VERSION) {
                    return colorList
                }

                sqLiteDatabase.close()
                sqLiteDatabase = openSQLiteDB()


                cursor = sqLiteDatabase.rawQuery(getColorQuery, null);

                var colorItemInfo: ColorItemInfo
                // Columns are read by position in the SELECT * result, so the indexes depend on
                // the COLOR table's column order; a row that fails is logged and skipped while the
                // loop goes on.
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            colorItemInfo = ColorItemInfo()
                            colorItemInfo.colorName = cursor.getString(3)
                            colorItemInfo.vendorColorId = cursor.getString(5)
                            colorItemInfo.red = cursor.getString(6)
                            colorItemInfo.green = cursor.getString(7)
                            colorItemInfo.blue = cursor.getString(8)
                            colorItemInfo.colorValue = cursor.getString(9)
                            colorItemInfo.vendorID = cursor.getString(17)
                            colorItemInfo.vendorName = getVendorName(cursor.getString(17))

                            colorList.add(colorItemInfo)


                        } catch (ex: Exception) {
                            if (Timber.treeCount() != 0) {
                                Timber.e(ex.message.toString())
                            } else {
                                Log.wtf("THDLogger", "Logger has not been initialized")
                            }
                        }

                    } while (cursor.moveToNext())
                }
            }

        } catch (ex: Exception) {
            if (Timber.treeCount() != 0) {
                Timber.e(ex.message.toString())
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            // Null marks a failure, while an empty list means no match or a newer database.
            return null

        } finally {
            // The cursor stays unset when the database check fails or the version is newer, so the
            // close is wrapped and its exception is only logged.
            try {
                cursor.close()
            } catch (ex: Exception) {
                if (Timber.treeCount() != 0) {
                    Timber.e(ex.message.toString())
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
            }
            if (this::sqLiteDatabase.isInitialized && sqLiteDatabase.isOpen) {
                sqLiteDatabase.close()
            }

        }
        return colorList

    }


    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TODO("Changed to new schema")
    }

    /**
     * Checks the flags in the order p, s, r and passes 1, 2 or 3 for the first that equals "1";
     * for example, p="0", s="1", r="1" gives action(2), while null or no match gives action(0).
     */
    private fun colorType(p: String?, s: String?, r: String?, action: (type: Int) -> ColorEnums.ColorType): ColorEnums.ColorType {
        return if (p == "1") {
            action(1)
        } else if (s == "1") {
            action(2)
        } else if (r == "1") {
            action(3)
        } else {
            action(0)
        }
    }

    /**
     * Looks up the vendor's NAME by _id on the already-open shared database and returns "NA" when
     * no row matches or the name is null; use closes the cursor.
     */
    fun getVendorName(vendorId: String): String {


        val query = "SELECT NAME FROM 'VENDOR' WHERE _id=?"

        val v_cursor = sqLiteDatabase.rawQuery(query, arrayOf(vendorId))

        return v_cursor.use { if (v_cursor.moveToFirst()) {
            v_cursor.getString(0) ?: "NA"
        } else {
            "NA"
        } }


    }
}
