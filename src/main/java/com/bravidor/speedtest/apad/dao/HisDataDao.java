/*
 * Stores, lists and deletes speed test results in the history table through DataDaoHelper. Each
 * data operation takes mLock, opens a handle into the shared database field, runs one statement or
 * query and closes the handle before leaving the lock, so callers need no open or close step.
 * Entities map field for field to MetaData columns on write and back on read. Rows are matched for
 * single deletes by their date text alone.
 */
package com.bravidor.speedtest.apad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravidor.speedtest.apad.bean.SpeedEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据操作
 *
 */
public class HisDataDao implements IHisData {
    public static final String TAG = "HisDataImpl ";
    /**
     * Guards the database field and each open-use-close cycle; the data methods synchronize on it,
     * but disconnect does not.
     */
    public Object mLock = new Object();
    public DataDaoHelper helper;
    /**
     * Holds the handle from the most recent operation; it is closed by the time that operation
     * returns normally.
     */
    public SQLiteDatabase database;

    public HisDataDao(Context context) {
        helper = new DataDaoHelper(context);
    }

    public long saveHisData(SpeedEntity entity) {
        synchronized (mLock) {
            database = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Net type goes in as text; the column's INTEGER affinity makes SQLite store a numeric
            // string like "1" as the integer 1, which getInt reads back.
            values.put(MetaData.NET_TYPE, Integer.toString(entity.getNetType()));
            values.put(MetaData.DATE, entity.getDate());
            values.put(MetaData.INNER_IP, entity.getINNER_IP());
            values.put(MetaData.OUTTER_IP, entity.getOUTTER_IP());
            values.put(MetaData.SERVER_PING, entity.getServerPing());
            values.put(MetaData.SERVER_DOWN, entity.getServerDown());
            values.put(MetaData.SERVER_UP, entity.getServerUp());
            values.put(MetaData.LAT, entity.getLat());
            values.put(MetaData.LON, entity.getLon());
            values.put(MetaData.LOCATION, entity.getLocation());
            values.put(MetaData.PING, entity.getPing());
            values.put(MetaData.DOWNLOAD, entity.getDownloadSpeed());
            values.put(MetaData.UPLOAD, entity.getUploadSpeed());
            values.put(MetaData.RANK, entity.getRank());
            values.put(MetaData.MEDAL, entity.getMedal());

            // insert returns -1 on failure, which is turned into an unchecked exception here
            // instead of being returned.
            long rowId = database.insert(MetaData.TABLE_HISTORY, null, values);
            if (-1 == rowId) {
                throw new RuntimeException(
                        "Excetion happened on insert databaselocation at Class :"
                                + TAG);
            }
            database.close();

            return rowId;
        }
    }

    public List<SpeedEntity> getAllHisData() {
        synchronized (mLock) {
            List<SpeedEntity> list = new ArrayList<SpeedEntity>();

            database = helper.getReadableDatabase();

            // Rows come back by date descending, compared as text because date is a VARCHAR
            // column, so the order is chronological only if the date format sorts lexically.
            Cursor cursor = database.query(MetaData.TABLE_HISTORY, null, null,
                    null, null, null, MetaData.DATE + " desc");
            // Both branches close the cursor and database and return the list; with no rows the
            // list is empty, never null.
            if (cursor.getCount() >= 1) {
                while (cursor.moveToNext()) {
                    SpeedEntity entity = new SpeedEntity();
                    entity.setNetType(cursor.getInt(cursor
                            .getColumnIndex(MetaData.NET_TYPE)));
                    entity.setDate(cursor.getString(cursor
                            .getColumnIndex(MetaData.DATE)));
                    entity.setINNER_IP(cursor.getString(cursor
                            .getColumnIndex(MetaData.INNER_IP)));
                    entity.setOUTTER_IP(cursor.getString(cursor
                            .getColumnIndex(MetaData.OUTTER_IP)));
                    entity.setServerPing(cursor.getString(cursor
                            .getColumnIndex(MetaData.SERVER_PING)));
                    entity.setServerDown(cursor.getString(cursor
                            .getColumnIndex(MetaData.SERVER_DOWN)));
                    entity.setServerUp(cursor.getString(cursor
                            .getColumnIndex(MetaData.SERVER_UP)));
                    entity.setLat(cursor.getString(cursor
                            .getColumnIndex(MetaData.LAT)));
                    entity.setLon(cursor.getString(cursor
                            .getColumnIndex(MetaData.LON)));
                    entity.setLocation(cursor.getString(cursor
                            .getColumnIndex(MetaData.LOCATION)));
                    entity.setPing(cursor.getString(cursor
                            .getColumnIndex(MetaData.PING)));
                    entity.setDownloadSpeed(cursor.getString(cursor
                            .getColumnIndex(MetaData.DOWNLOAD)));
                    entity.setUploadSpeed(cursor.getString(cursor
                            .getColumnIndex(MetaData.UPLOAD)));
                    entity.setRank(cursor
                            .getInt(cursor.getColumnIndex(MetaData.RANK)));
                    entity.setMedal(cursor
                            .getInt(cursor.getColumnIndex(MetaData.MEDAL)));
                    list.add(entity);
                }
                cursor.close();
                database.close();
                return list;
            } else {
                cursor.close();
                database.close();
                return list;
            }

        }
    }

    /**
     * Closes whatever handle the last operation left; it does not take mLock.
     */
    public void disconnect() {
        if (database != null) {
            database.close();
        }
    }

    @Override
    public long deleteHisData(SpeedEntity entity) {
        synchronized (mLock) {
            database = helper.getWritableDatabase();
            // Deletes every row whose date equals the entity's date, so two results saved with the
            // same date text are removed together; the int count is widened to long on return.
            int deleted = database.delete(MetaData.TABLE_HISTORY,
                    MetaData.DATE + "=?", new String[] { entity.getDate() });
            database.close();

            return deleted;
        }
    }

    @Override
    public int deleteAllHisData() {
        synchronized (mLock) {
            database = helper.getWritableDatabase();
            // A null where clause removes all rows while keeping the table.
            int deleted = database.delete(MetaData.TABLE_HISTORY, null, null);
            database.close();

            return deleted;
        }
    }

}
