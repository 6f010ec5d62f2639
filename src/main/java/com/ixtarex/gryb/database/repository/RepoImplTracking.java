/*
 * Keeps location tracking points (user, role, latitude, longitude, address, entry time) in
 * tracking_table, mirroring the connection status repository step for step. Each call opens the
 * database through the helper, switches on write-ahead logging, and works only when the database
 * is open, intact and not held by the calling thread. It wraps its statement in a non-exclusive
 * transaction and closes the database and the helper at the end. Logged SQLExceptions become
 * default results: 0 for a skipped insert, -1 for a rejected one, and an empty list for a failed
 * read.
 */
package com.ixtarex.gryb.database.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtarex.gryb.database.Database;
import com.ixtarex.gryb.database.DatabaseHelper;
import com.ixtarex.gryb.database.embeded.TrackingDto;
import com.ixtarex.gryb.util.AppConstant;

import java.util.ArrayList;

public class RepoImplTracking implements RepoTracking {

    private DatabaseHelper helper;

    /**
     * Enabling write-ahead logging here, before the first open, applies it to every database the
     * helper opens later.
     */
    public RepoImplTracking(DatabaseHelper helper) {
        this.helper = helper;
        this.helper.setWriteAheadLoggingEnabled(true);
    }


    @Override
    public long insertTracking(TrackingDto trackingDto) {
        long rowId = 0;
        SQLiteDatabase writeDb = null;

        // One retry follows a failed open; a second SQLException is not caught and reaches the
        // caller.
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
                    // All three nested checks log the same message, so the log alone does not tell
                    // which check failed.
                    if (!writeDb.isDbLockedByCurrentThread()) {

                        // Writes through a non-exclusive transaction, so readers on other
                        // connections are not blocked while the row goes in.
                        writeDb.beginTransactionNonExclusive();
                        try {
                            ContentValues values = new ContentValues();
                            values.put(Database.Tracking.COL_USER_ID, trackingDto.getUserId());
                            values.put(Database.Tracking.COL_ROLE, trackingDto.getRole());
                            values.put(Database.Tracking.COL_LATITUDE, trackingDto.getLatitude());
                            values.put(Database.Tracking.COL_LONGITUDE, trackingDto.getLongitude());
                            values.put(Database.Tracking.COL_ADDRESS, trackingDto.getAddress());
                            values.put(Database.Tracking.COL_ENT_DT, trackingDto.getEnt_dt());

                            // Keeps the insert result. A duplicate ent_dt gives -1 with no
                            // exception, because ent_dt is UNIQUE.
                            rowId = writeDb.insert(Database.Tracking.TABLE_NAME, null, values);

                            // Without this call, endTransaction below would roll back instead of
                            // committing.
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

        // Closed on every call, so a database reference a caller keeps from earlier cannot be used
        // after this returns.
        writeDb.close();
        helper.close();

        return rowId;
    }

    @Override
    public ArrayList<TrackingDto> getTrackingData() {
        ArrayList<TrackingDto> trackingDataList = new ArrayList<>();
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
                            // The whole table is read in one query, and every row becomes a list
                            // entry held in memory at once.
                            Cursor cursor = readDb.rawQuery("SELECT * FROM " + Database.Tracking.TABLE_NAME, null);
                            if (cursor != null && !cursor.isClosed()) {
                                // Zero rows or zero columns skip the loop and leave the list
                                // empty; the cursor is still closed below.
                                if (cursor.getColumnCount() > 0 && cursor.getCount() > 0) {
                                    if (cursor.moveToFirst()) {
                                        do {
                                            TrackingDto data = new TrackingDto();
                                            // Each value is copied into a new TrackingDto, so
                                            // nothing refers to the cursor after it closes.
                                            data.setId(cursor.getInt(cursor.getColumnIndex(Database.Tracking.COL_ID)));
                                            data.setUserId(cursor.getString(cursor.getColumnIndex(Database.Tracking.COL_USER_ID)));
                                            data.setRole(cursor.getString(cursor.getColumnIndex(Database.Tracking.COL_ROLE)));
                                            data.setLatitude(cursor.getString(cursor.getColumnIndex(Database.Tracking.COL_LATITUDE)));
                                            data.setLongitude(cursor.getString(cursor.getColumnIndex(Database.Tracking.COL_LONGITUDE)));
                                            data.setAddress(cursor.getString(cursor.getColumnIndex(Database.Tracking.COL_ADDRESS)));
                                            data.setEnt_dt(cursor.getString(cursor.getColumnIndex(Database.Tracking.COL_ENT_DT)));
                                            trackingDataList.add(data);
                                        } while (cursor.moveToNext());
                                    }
                                } else {
                                    Log.d(AppConstant.TAG, "Tracking Cursor is 0");
                                }
                                cursor.close();
                            } else {
                                Log.d(AppConstant.TAG, "Tracking Cursor is null");
                            }
                            // Marking this read-only transaction successful just ends it cleanly;
                            // no data changes.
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

        return trackingDataList;
    }

    @Override
    public void deleteTrackingDataById(int id) {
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
                            // Removes only the row with that id. No match leaves the table
                            // unchanged, and the method gives no sign either way.
                            writeDb.execSQL("DELETE FROM " + Database.Tracking.TABLE_NAME + " WHERE " + Database.Tracking.COL_ID + "=" + id);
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
    public void deleteAllTrackingData() {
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
                            // Clears the table. AUTOINCREMENT keeps its counter, so ids after this
                            // continue from the last one used.
                            writeDb.execSQL("DELETE FROM " + Database.Tracking.TABLE_NAME);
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
