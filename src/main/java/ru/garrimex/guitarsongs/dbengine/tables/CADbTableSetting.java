/*
 * Keeps key-value settings in GS_SETTING, where _id holds a TTypSetting value and val holds the
 * value. GetById throws CException 3075 for a missing row instead of returning null;
 * updateSyncTime uses that to decide between insert and update, and getSyncTime uses it to fall
 * back to another setting. updateTableToVersion is a static migration step that works on a raw
 * connection.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbConnection;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.CASetting;
import ru.garrimex.guitarsongs.dbengine.TTypSetting;

public class CADbTableSetting extends CADbDataSet{

    /**
     * Converts _id back to a TTypSetting through getEnum. Any failure becomes CException 3003,
     * with the cause kept.
     */
    private CASetting fetchRow(CASdkDbStatement cursor) throws CException {
        final CASetting setting = new CASetting();
        try {
            setting.setId(TTypSetting.getEnum(cursor.getInt(cursor.getColumnIndex("_id"))));
            setting.setValStr(cursor.getString(cursor.getColumnIndex("val")));
            return setting;
        }
        catch (Exception e) {
            throw new CException(3003, e);
        }
    }

    public CASetting GetById(TTypSetting id) throws CException {
        return GetById(id.getValue());
    }

    public CASetting GetById(int id) throws CException {
        checkConnection();
        final String queryText = "SELECT _id, val FROM GS_SETTING WHERE _id = ?;";
        // The query is parameterized with the integer id written as a string.
        final CASdkDbStatement cursor = mConnection.rawQuery(queryText, new String[] { Integer.toString(id) });
        try {
            if (cursor.step()) {
                return fetchRow(cursor);
            }
            // Thrown inside the try block, so the finally block still closes the cursor.
            throw new CException(3075);
        }
        finally {
            cursor.close();
        }
    }


    /**
     * Includes _id, so Update rewrites the key with the value it already has.
     */
    private ContentValues getContentValues(CASetting setting){
        ContentValues values = new ContentValues();
        values.put("_id", setting.getId().getValue());
        values.put("val", setting.getValStr());
        return values;
    }

    /**
     * Matches on the setting's enum value and returns the number of rows updated.
     */
    public int Update(final CASetting setting) throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Parameter check
        checkInData(setting != null);
        // 3. Create where clause
        String whereClause = "_id = " + Integer.toString(setting.getId().getValue());
        // 4. Do update
        int result = mConnection.update("GS_SETTING", getContentValues(setting), whereClause, null);
        return result;
    }

    // This function needs for correct transfer from version to version of database
    public static void updateTableToVersion(final CASdkDbConnection connection, int version) throws CException {
        // A null or closed connection is refused with CException 3001 before any query runs.
        if(connection == null || !connection.isOpen()){
            throw new CException(3001);
        }
        switch(version){
            // Only version 24 does any work; every other version falls through to the default and
            // changes nothing.
            case 24:
                // 1. Get current sync time
                int id = TTypSetting.EServerSyncSongsTime.getValue();
                final String queryText = "SELECT _id, val FROM GS_SETTING WHERE _id = ?;";
                final CASdkDbStatement cursor = connection.rawQuery(queryText, new String[] { Integer.toString(id) });
                // Stays 0 when there is no EServerSyncSongsTime row. A val that is not numeric
                // makes Integer.valueOf throw NumberFormatException rather than a CException.
                int value = 0;
                try {
                    if (cursor.step()) {
                        String min = cursor.getString(cursor.getColumnIndex("val"));
                        value = Integer.valueOf(min);
                    }
                    // 2. Create two rows with the same value: EServerSyncAccordsTime and id 8
                }
                finally {
                    cursor.close();
                }
                // One ContentValues object serves both inserts. The second put replaces only _id,
                // so both rows get the same val.
                final ContentValues values = new ContentValues();
                values.put("_id", TTypSetting.EServerSyncAccordsTime.getValue());
                values.put("val", value);
                connection.insert("GS_SETTING", values);
                values.put("_id", 8);
                connection.insert("GS_SETTING", values);
                break;

            default:
                break;
        }
    }

    /**
     * Any CException from GetById, including the one for a missing row, leads to inserting a new
     * row with newTime. Otherwise the existing row is updated.
     */
    public void updateSyncTime(TTypSetting id, int newTime) throws CException {
        CASetting setting;
        try {
            setting = this.GetById(id.getValue());
        }catch(CException ex) {
            final ContentValues values = new ContentValues();
            values.put("_id", id.getValue());
            values.put("val", newTime);
            mConnection.insert("GS_SETTING", values);
            return;
        }
        setting.setValInt(newTime);
        this.Update(setting);
    }

    /**
     * Falls back when the requested row cannot be read. For example, a missing
     * EServerSyncAccordsTime returns the EServerSyncSongsTime value, and if that is missing too,
     * it returns 2. The recursion is at most one level deep, because the fallback asks for
     * EServerSyncSongsTime, which never recurses.
     */
    public int getSyncTime(TTypSetting time) {
        int res = 0;
        try {
            CASetting setting = this.GetById(time.getValue());
            res = setting.getValInt();
        }catch(CException e){
            if (time != TTypSetting.EServerSyncSongsTime) {
                res = getSyncTime(TTypSetting.EServerSyncSongsTime);
            }else {
                res = 2;
            }
        }
        return res;
    }

}
