/*
 * Reads and writes news items in the GS_NEWS table, where news_group identifies each row. fetchRow
 * maps a cursor row to CNewsData; getContentValues and getUpdateValues go the other way, storing
 * the read flag as 1 or 0 and reading back any positive value as true. Lookups return null when
 * nothing matches. Deletes remove rows outright, either by group or for the whole table.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;

public class CADbTableNews extends CADbDataSet {
    /**
     * Needs all six news_ columns in the current row. Any read error becomes CException 3003
     * without its cause.
     */
    private CNewsData fetchRow(CASdkDbStatement cursor) throws CException {
        final CNewsData newsItem = new CNewsData();
        try {
            int col = cursor.getColumnIndex("news_group");
            newsItem.setGroupId(cursor.getInt(col));
            newsItem.setText(cursor.getString(cursor.getColumnIndex("news_text")));
            newsItem.setUrl1(cursor.getString(cursor.getColumnIndex("news_url1")));
            newsItem.setUrl2(cursor.getString(cursor.getColumnIndex("news_url2")));
            newsItem.setReaded(cursor.getInt(cursor.getColumnIndex("news_readed")) > 0);
            newsItem.setLangId(cursor.getInt(cursor.getColumnIndex("news_lang")));
            return newsItem;
        }
        catch (Exception e) {
            throw new CException(3003);
        }
    }

    private static ContentValues getContentValues(final CNewsData newsItem){
        final ContentValues values = new ContentValues();
        values.put("news_group", newsItem.getGroupId());
        values.put("news_text", newsItem.getText());
        values.put("news_url1", newsItem.getUrl1());
        values.put("news_url2", newsItem.getUrl2());
        // Stored as 1 or 0, which fetchRow reads back as true when the value is above zero.
        values.put("news_readed", newsItem.isReaded() ? 1 : 0);
        values.put("news_lang", newsItem.getLangId());
        return values;
    }
    private ContentValues getUpdateValues(final CNewsData newsItem){
        final ContentValues values = new ContentValues();
        //news_group identifies the row and is not updated
        values.put("news_text", newsItem.getText());
        values.put("news_url1", newsItem.getUrl1());
        values.put("news_url2", newsItem.getUrl2());
        values.put("news_readed", newsItem.isReaded() ? 1 : 0);
        values.put("news_lang", newsItem.getLangId());
        return values;
    }
    /**
     * The group must be positive. Only the first matching row is returned, or null when none
     * matches.
     */
    public CNewsData getByGroup(int group) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check In data
        checkInData(group > 0);
        // 3. Do request
        String query = "SELECT news_group,news_text,news_url1,news_url2,news_lang,news_readed FROM GS_NEWS WHERE news_group = ?";
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[] { String.valueOf(group) });
        try {
            if (cursor.step()) {
                return fetchRow(cursor);
            }
        }
        finally {
            cursor.close();
        }
        return null;
    }
    /**
     * Returns the item with the highest news_group, or null for an empty table. For example, with
     * groups 3, 5 and 9 stored, the item in group 9 is returned.
     */
    public CNewsData getLastNews() throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Do request
        String query = "SELECT news_group,news_text,news_url1,news_url2,news_lang,news_readed FROM GS_NEWS ORDER BY news_group DESC LIMIT 1";
        // An empty argument array is passed because the query has no placeholders.
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[] {  });
        try {
            if (cursor.step()) {
                return fetchRow(cursor);
            }
        }
        finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Requires a positive group id, since it becomes the row's key. Returns the connection's
     * insert result.
     */
    public long insert(final CNewsData newsItem) throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Parameter check
        checkInData(newsItem != null);
        // 3. Parameter check
        checkInData(newsItem.getGroupId() > 0);
        // 4. Do insert
        long result = mConnection.insert("GS_NEWS", getContentValues(newsItem));
        return result;
    }
    /**
     * Matches on news_group and rewrites only the other columns. Returns the number of rows
     * changed, which is 0 when the group is absent.
     */
    public int update(final CNewsData newsItem) throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Parameter check
        checkInData(newsItem != null);
        // 3. Create where clause
        String whereClause = "news_group = " + newsItem.getGroupId();
        // 4. Do update
        int result = mConnection.update("GS_NEWS", getUpdateValues(newsItem), whereClause, null);
        return result;
    }
    /**
     * A null where clause removes every row; the return value is the count the connection reports.
     */
    public int deleteAll() throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Do delete
        return mConnection.delete("GS_NEWS", null, null);
    }
    /**
     * The group must be positive. The where clause is built from that integer, and the method
     * returns the number of rows deleted.
     */
    public int delete(int group) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check params
        checkInData(group > 0);
        // 3. Create where clause
        String whereClause = "news_group = " + group;
        // 4. Do delete
        return mConnection.delete("GS_NEWS", whereClause, null);
    }
}
