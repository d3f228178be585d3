/*
 * SQLite open helper for the speed history database. The constructors fill in MetaData's name and
 * version and a null cursor factory. The platform calls onCreate on first open and onUpgrade when
 * the version rises, and both build the single history table from the DDL strings assembled below.
 */
package com.bravidor.speedtest.apad.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库存储
 *
 */
public class DataDaoHelper extends SQLiteOpenHelper {

    public DataDaoHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DataDaoHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DataDaoHelper(Context context, String name) {
        this(context, name, MetaData.VERSION);
    }

    public DataDaoHelper(Context context) {
        this(context, MetaData.DB_NAME);
    }

    /**
     * Runs only when the database file does not yet exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createHisTable());
    }

    /**
     * Drops and recreates the table, so raising MetaData.VERSION discards every stored history
     * row; oldVersion and newVersion are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(dropHisTale());
        db.execSQL(createHisTable());
    }
    
    /**
     * Yields e.g. "CREATE TABLE IF NOT EXISTS speedhistory(_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,date VARCHAR(50),...,medal INTEGER);" and logs it before returning.
     */
    public String createHisTable() {
        StringBuilder build = new StringBuilder();
        build.append(MetaData.PREFIX_CREATE).append(MetaData.TABLE_HISTORY)
                .append("(");
        build.append(MetaData.ID).append(" ").append("INTEGER PRIMARY KEY AUTOINCREMENT,");
        build.append(MetaData.DATE).append(" ").append("VARCHAR(50),");

        build.append(MetaData.NET_TYPE).append(" ").append("INTEGER,");
        build.append(MetaData.INNER_IP).append(" ").append("VARCHAR(20),");
        build.append(MetaData.OUTTER_IP).append(" ").append("VARCHAR(20),");
        // SQLite does not enforce VARCHAR lengths, so longer values are stored in full.
        build.append(MetaData.LAT).append(" ").append("VARCHAR(20),");
        build.append(MetaData.LON).append(" ").append("VARCHAR(20),");
        build.append(MetaData.LOCATION).append(" ").append("VARCHAR(50),");
        build.append(MetaData.SERVER_PING).append(" ").append("VARCHAR(50),");
        build.append(MetaData.PING).append(" ").append("VARCHAR(10),");
        build.append(MetaData.SERVER_DOWN).append(" ").append("VARCHAR(50),");
        build.append(MetaData.DOWNLOAD).append(" ").append("VARCHAR(20),");
        build.append(MetaData.SERVER_UP).append(" ").append("VARCHAR(50),");
        build.append(MetaData.UPLOAD).append(" ").append("VARCHAR(20),");
        build.append(MetaData.RANK).append(" ").append("INTEGER,");
        // No trailing comma here, since this column closes the list.
        build.append(MetaData.MEDAL).append(" ").append("INTEGER");

        build.append(");");
        Log.d("table name", build.toString());
        return build.toString();
    }

    /**
     * Produces "DROP TABLE IF EXISTS speedhistory"; IF EXISTS keeps it from failing when the table
     * is absent.
     */
    public String dropHisTale() {
        StringBuilder build = new StringBuilder();
        build.append(MetaData.PREFIX_DROP).append(MetaData.TABLE_HISTORY);

        return build.toString();
    }

}
