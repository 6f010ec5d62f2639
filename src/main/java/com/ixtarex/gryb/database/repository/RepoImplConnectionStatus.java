/*
 * Stores and reads connection status records (user, role, GPS status, network status, entry time)
 * in connection_table. Every method follows the same steps: get a database from the helper and
 * enable write-ahead logging. It then checks that the database is open, passes an integrity check
 * and is not already locked by this thread. It runs its statement inside a non-exclusive
 * transaction and finally closes both the database and the helper. SQLExceptions inside those
 * steps are logged with AppConstant.TAG and swallowed, so callers get 0, an empty list or nothing
 * instead of an exception.
 */
package com.ixtarex.gryb.database.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtarex.gryb.database.Database;
import com.ixtarex.gryb.database.DatabaseHelper;
import com.ixtarex.gryb.database.embeded.ConnectionStatusDto;
import com.ixtarex.gryb.util.AppConstant;

import java.util.ArrayList;

public class RepoImplConnectionStatus implements RepoConnectionStatus {

    private DatabaseHelper helper;

    /**
     * Write-ahead logging is turned on at the helper before any database opens, so readers can
     * work while one writer writes.
     */
    public RepoImplConnectionStatus(DatabaseHelper helper) {
        this.helper = helper;
        this.helper.setWriteAheadLoggingEnabled(true);
    }


    @Override
    public long insertStatus(ConnectionStatusDto connectionStatusDto) {
        long rowId = 0;
        SQLiteDatabase writeDb = null;

        // A failed open is logged and tried once more. If the second attempt also throws, the
        // exception leaves this method.
        try {
            writeDb = helper.getWritableDatabase();
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
            writeDb = helper.getWritableDatabase();
        }
        writeDb.enableWriteAheadLogging();

        try {
            if (writeDb.isOpen()) {
                if (writeDb.isDatabaseIntegrityOk()) {
                    // isDbLockedByCurrentThread is true when this thread already holds the
                    // connection, for example inside another transaction on the same helper. In
                    // that case the work is skipped and logged rather than started.
                    if (!writeDb.isDbLockedByCurrentThread()) {

                        // A non-exclusive (IMMEDIATE) transaction takes the write lock, but under
                        // write-ahead logging it still lets other connections read.
                        writeDb.beginTransactionNonExclusive();
                        try {
                            ContentValues values = new ContentValues();
                            values.put(Database.ConnectionStatus.COL_USER_ID, connectionStatusDto.getUserId());
                            values.put(Database.ConnectionStatus.COL_ROLE, connectionStatusDto.getRole());
                            values.put(Database.ConnectionStatus.COL_GPS_STATUS, connectionStatusDto.getGps_status());
                            values.put(Database.ConnectionStatus.COL_NET_STATUS, connectionStatusDto.getNet_status());
                            values.put(Database.ConnectionStatus.COL_ENT_DT, connectionStatusDto.getEnt_dt());

                            // insert() reports failures such as a duplicate ent_dt by returning -1
                            // rather than throwing, so the transaction still commits with nothing
                            // written.
                            rowId = writeDb.insert(Database.ConnectionStatus.TABLE_NAME, null, values);

                            // Only this call makes endTransaction commit. If anything throws
                            // before it, endTransaction in the finally block rolls the insert
                            // back.
                            writeDb.setTransactionSuccessful();
                        } catch (SQLException e) {
                            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
                        } finally {
                            writeDb.endTransaction();
                        }
                    } else {
                        Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                    }
                } else {
                    Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                }
            } else {
                Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
            }
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
        }

        // The database and the helper are closed after every call, so the next call reopens the
        // file and no method leaves a connection open.
        writeDb.close();
        helper.close();

        // The new row's id, -1 when the insert was rejected, or 0 when it was skipped.
        return rowId;
    }

    @Override
    public ArrayList<ConnectionStatusDto> getStatusData() {
        ArrayList<ConnectionStatusDto> statusDataList = new ArrayList<>();
        SQLiteDatabase readDb = null;

        try {
            readDb = helper.getReadableDatabase();
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
            readDb = helper.getReadableDatabase();
        }
        readDb.enableWriteAheadLogging();

        try {
            if (readDb.isOpen()) {
                if (readDb.isDatabaseIntegrityOk()) {
                    if (!readDb.isDbLockedByCurrentThread()) {
                        readDb.beginTransactionNonExclusive();
                        try {
                            // Reads every row with no WHERE or ORDER BY, inside a transaction so
                            // all rows come from one consistent snapshot.
                            Cursor cursor = readDb.rawQuery("SELECT * FROM " + Database.ConnectionStatus.TABLE_NAME, null);
                            if (cursor != null && !cursor.isClosed()) {
                                // An empty table only logs, and the method returns an empty list
                                // rather than null.
                                if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                                    if (cursor.moveToFirst()) {
                                        do {
                                            ConnectionStatusDto data = new ConnectionStatusDto();
                                            // Columns are found by name, so the mapping does not
                                            // depend on their order in the CREATE TABLE statement.
                                            data.setId(cursor.getInt(cursor.getColumnIndex(Database.ConnectionStatus.COL_ID)));
                                            data.setUserId(cursor.getString(cursor.getColumnIndex(Database.ConnectionStatus.COL_USER_ID)));
                                            data.setRole(cursor.getString(cursor.getColumnIndex(Database.ConnectionStatus.COL_ROLE)));
                                            data.setGps_status(cursor.getString(cursor.getColumnIndex(Database.ConnectionStatus.COL_GPS_STATUS)));
                                            data.setNet_status(cursor.getString(cursor.getColumnIndex(Database.ConnectionStatus.COL_NET_STATUS)));
                                            data.setEnt_dt(cursor.getString(cursor.getColumnIndex(Database.ConnectionStatus.COL_ENT_DT)));
                                            statusDataList.add(data);
                                        } while (cursor.moveToNext());
                                    }
                                } else {
                                    Log.d(AppConstant.TAG, "Cursor Count is 0");
                                }
                                // The cursor is closed inside the transaction, before
                                // endTransaction runs.
                                cursor.close();
                            } else {
                                Log.d(AppConstant.TAG, "Cursor is null");
                            }
                            readDb.setTransactionSuccessful();
                        } catch (SQLException e) {
                            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
                        } finally {
                            readDb.endTransaction();
                        }
                    } else {
                        Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                    }
                } else {
                    Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                }
            } else {
                Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
            }
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
        }

        readDb.close();
        helper.close();

        return statusDataList;
    }

    @Override
    public void deleteStatusDataById(int id) {
        SQLiteDatabase writeDb = null;

        try {
            writeDb = helper.getWritableDatabase();
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
            writeDb = helper.getWritableDatabase();
        }
        writeDb.enableWriteAheadLogging();

        try {
            if (writeDb.isOpen()) {
                if (writeDb.isDatabaseIntegrityOk()) {
                    if (!writeDb.isDbLockedByCurrentThread()) {

                        writeDb.beginTransactionNonExclusive();
                        try {
                            // Because id is an int, the built statement can hold only a number. An
                            // id that matches no row deletes nothing and raises no error, and
                            // callers get no count back.
                            writeDb.execSQL("DELETE FROM " + Database.ConnectionStatus.TABLE_NAME + " WHERE " + Database.ConnectionStatus.COL_ID + " = " + id);
                            writeDb.setTransactionSuccessful();
                        } catch (SQLException e) {
                            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
                        } finally {
                            writeDb.endTransaction();
                        }
                    } else {
                        Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                    }
                } else {
                    Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                }
            } else {
                Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
            }
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
        }

        writeDb.close();
        helper.close();
    }

    @Override
    public void deleteAllStatusData() {
        SQLiteDatabase writeDb = null;

        try {
            writeDb = helper.getWritableDatabase();
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
            writeDb = helper.getWritableDatabase();
        }
        writeDb.enableWriteAheadLogging();

        try {
            if (writeDb.isOpen()) {
                if (writeDb.isDatabaseIntegrityOk()) {
                    if (!writeDb.isDbLockedByCurrentThread()) {

                        writeDb.beginTransactionNonExclusive();
                        try {
                            // Empties the table. With AUTOINCREMENT, new rows keep counting up
                            // from the highest id ever used rather than starting again at 1.
                            writeDb.execSQL("DELETE FROM " + Database.ConnectionStatus.TABLE_NAME);
                            writeDb.setTransactionSuccessful();
                        } catch (SQLException e) {
                            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
                        } finally {
                            writeDb.endTransaction();
                        }
                    } else {
                        Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                    }
                } else {
                    Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
                }
            } else {
                Log.e(AppConstant.TAG, "DB is Locked or DB does not pass integrity check or DB is close");
            }
        } catch (SQLException e) {
            Log.e(AppConstant.TAG, "SQL Exception : " + e.getMessage());
        }

        writeDb.close();
        helper.close();
    }
}
