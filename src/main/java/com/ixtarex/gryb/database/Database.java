/*
 * Holds the table and column names for two local SQLite tables, one for connection status records
 * and one for location tracking records, plus the CREATE TABLE statement for each. The
 * repositories use these constants both when writing ContentValues and when reading cursors, so a
 * name changed here changes both sides together.
 */
package com.ixtarex.gryb.database;

public class Database {

    /*************************************************
     *************************************************
     ****************** Connection Status ************
     *************************************************
    ************************************************* */
    public static class ConnectionStatus {
        public static final String TABLE_NAME = "connection_table";
        public static final String COL_ID = "id";
        public static final String COL_USER_ID = "user_id";
        public static final String COL_ROLE = "role";
        public static final String COL_GPS_STATUS = "gps_status";
        public static final String COL_NET_STATUS = "net_status";
        /**
         * ent_dt is UNIQUE, so a second row with the same ent_dt is refused and the repository
         * insert returns -1.
         */
        public static final String COL_ENT_DT = "ent_dt";

        // Create Table For Query
        static String createConnectionStatusTable() {
            return "CREATE TABLE " + TABLE_NAME +
                    "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    COL_USER_ID + " TEXT ," +
                    COL_ROLE + " TEXT ," +
                    COL_GPS_STATUS + " TEXT ," +
                    COL_NET_STATUS + " TEXT ," +
                    COL_ENT_DT + " TEXT UNIQUE )";
        }
    }


    /*************************************************
     *************************************************
     ****************** Tracking Data ****************
     *************************************************
    ************************************************* */
    public static class Tracking {
        public static final String TABLE_NAME = "tracking_table";
        public static final String COL_ID = "id";
        public static final String COL_USER_ID = "user_id";
        public static final String COL_ROLE = "role";
        public static final String COL_LATITUDE = "latitude";
        /**
         * Latitude and longitude are TEXT columns, so they come back as the same strings that were
         * written, with no numeric rounding.
         */
        public static final String COL_LONGITUDE = "longitude";
        public static final String COL_ADDRESS = "address";
        public static final String COL_ENT_DT = "ent_dt";

        // Create Table For Query
        static String createTrackingTable() {
            return "CREATE TABLE " + TABLE_NAME +
                    "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    COL_USER_ID + " TEXT ," +
                    COL_ROLE + " TEXT ," +
                    COL_LATITUDE + " TEXT ," +
                    COL_LONGITUDE + " TEXT ," +
                    COL_ADDRESS + " TEXT ," +
                    COL_ENT_DT + " TEXT UNIQUE )";
        }

    }


}
