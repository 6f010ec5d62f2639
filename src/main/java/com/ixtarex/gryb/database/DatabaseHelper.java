/*
 * Opens the local SQLite file gryb.db at version 1 and, only when the file is first created,
 * builds two tables from the SQL returned by Database.ConnectionStatus and Database.Tracking.
 */
package com.ixtarex.gryb.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database and creates the connection status and tracking tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "gryb.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Database.ConnectionStatus.createConnectionStatusTable());
        db.execSQL(Database.Tracking.createTrackingTable());
    }

    /**
     * Empty, so raising DATABASE_VERSION reaches this method and leaves the existing tables as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
