/*
 * Maps rows of the GS_LANG2 table to CLanguageData objects and back. Each read runs rawQuery,
 * turns rows into objects with fetchRow, and closes the cursor in a finally block. Each write
 * builds ContentValues from a CLanguageData and passes them to the connection's insert or update.
 * Every public method calls checkConnection first, except getAll and getRemovedLangIds, which
 * reach it through getByWhereClause. Because both delegate to getByWhereClause, they share its
 * ordering by lang_sign and its exclusion of ids 42 and 44.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;

public class CADbTableLanguage extends CADbDataSet{

    /**
     * Reads the cursor's current row by column name, so every SELECT that feeds it must list all
     * five lang_ columns. Any failure, such as a missing column, is replaced by CException 3003
     * and the original cause is dropped.
     */
    private CLanguageData fetchRow(CASdkDbStatement cursor) throws CException {
        final CLanguageData lang = new CLanguageData();
        try {
            int col = cursor.getColumnIndex("lang_id");
            lang.setId(cursor.getInt(col));
            lang.setSign(cursor.getString(cursor.getColumnIndex("lang_sign")));
            lang.setNameEng(cursor.getString(cursor.getColumnIndex("lang_name_eng")));
            lang.setNameLoc(cursor.getString(cursor.getColumnIndex("lang_name_loc")));
            // Any stored value above zero counts as removed, not only 1.
            lang.setRemoved(cursor.getInt(cursor.getColumnIndex("lang_removed")) > 0);
            return lang;
        }
        catch (Exception e) {
            throw new CException(3003);
        }
    }

    public CLanguageData getById(int id) throws CException {
        // 1. Read lang by id
        checkConnection();
        // Ids of zero or below are refused through checkInData before any query runs.
        checkInData(id > 0);
        final String sqlText = "SELECT lang_id,lang_sign,lang_name_eng,lang_removed,lang_name_loc FROM GS_LANG2 WHERE lang_id = ?";
        // The id is bound as a string parameter to the single placeholder.
        CASdkDbStatement cursor = mConnection.rawQuery(sqlText, new String[] { String.valueOf(id) });
        try {
            // Only the first matching row is read, so lang_id is treated as unique.
            if (cursor.step()) {
                CLanguageData region = fetchRow(cursor);
                return region;
            }
        }
        finally {
            cursor.close();
        }
        // Reached only when no row matched; the cursor has already been closed by the finally
        // block.
        return null;
    }

    public ArrayList<CLanguageData> getAll(boolean withRemoved) throws CException{
        String whereClause = null;
        // When removed languages are wanted, whereClause stays null, so getByWhereClause adds no
        // WHERE and returns both removed and active rows.
        if(!withRemoved){
            whereClause = "lang_removed=0";
        }
        return getByWhereClause(whereClause);
    }

    /**
     * Collects the ids of removed languages. It returns an empty set when there are none, and it
     * never contains 42 or 44, because getByWhereClause drops them.
     */
    public Set<Integer> getRemovedLangIds() throws CException {
        final String whereClause = "lang_removed=1";
        final ArrayList<CLanguageData> removedLangs = getByWhereClause(whereClause);
        final Set<Integer> result = new HashSet<>();
        for(CLanguageData lang : removedLangs){
            result.add(lang.getId());
        }
        return result;
    }

    /**
     * The where clause is appended verbatim after WHERE, so it must be a complete SQL condition;
     * null or empty selects every row. For example, "lang_removed=0" gives "... FROM GS_LANG2
     * WHERE lang_removed=0 ORDER BY lang_sign".
     */
    public ArrayList<CLanguageData> getByWhereClause(String whereClause) throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Create sql query
        String query = "SELECT lang_id,lang_sign,lang_name_eng,lang_removed,lang_name_loc FROM GS_LANG2";
        if(whereClause != null && whereClause.length() > 0) {
            query += " WHERE " + whereClause;
        }
        query += " ORDER BY lang_sign";
        // 3. Do query
        CASdkDbStatement cursor = mConnection.rawQuery(query, null);
        final ArrayList<CLanguageData> result = new ArrayList<>();
        try {
            while (cursor.step()) {
                CLanguageData langData = fetchRow(cursor);
                // 4. Do check data
                if(langData.getId() != 42 && langData.getId() != 44) { // languages 42 and 44 are excluded from the list
                    result.add(langData);
                }
            }
        }
        finally {
            // Closing in finally releases the cursor even when fetchRow throws partway through the
            // loop; in that case the partly filled list is discarded.
            cursor.close();
        }
        return result;
    }

    /**
     * The count covers removed rows and ids 42 and 44 as well, so it can exceed the size of the
     * list from getAll(true).
     */
    public int getRowCount() throws CException {
        checkConnection();
        final CASdkDbStatement cursor = mConnection.rawQuery("SELECT count(*) FROM GS_LANG2", null);
        try {
            if (cursor.step()){
                int cnt = cursor.getInt(0);
                return cnt;
            }else{
                // A count query that yields no row is reported as CException 3071.
                throw new CException(3071);
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Builds the values for an insert and includes lang_id, because the caller supplies the key
     * explicitly. lang_removed is put as a Boolean value.
     */
    private static ContentValues getContentValues(final CLanguageData lang){
        ContentValues values = new ContentValues();
        values.put("lang_id", lang.getId());
        values.put("lang_sign", lang.getSign());
        values.put("lang_name_eng", lang.getNameEng());
        values.put("lang_name_loc", lang.getNameLoc());
        values.put("lang_removed", lang.isRemoved());
        return values;
    }

    /**
     * Omits lang_id because update identifies the row through its where clause, so the key column
     * is never rewritten.
     */
    private ContentValues getUpdateValues(final CLanguageData lang){
        ContentValues values = new ContentValues();
        values.put("lang_sign", lang.getSign());
        values.put("lang_name_eng", lang.getNameEng());
        values.put("lang_name_loc", lang.getNameLoc());
        values.put("lang_removed", lang.isRemoved());
        return values;
    }

    /**
     * The null check must come before the id check, which dereferences lang. The id must be
     * positive, and the method returns whatever the connection's insert returns.
     */
    public long Insert(final CLanguageData lang) throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Parameter check
        checkInData(lang != null);
        // 3. Parameter check
        checkInData(lang.getId() > 0);
        // 4. Do insert
        long result = mConnection.insert("GS_LANG2", getContentValues(lang));
        return result;
    }

    /**
     * Builds the where clause from the object's id and returns the number of rows the update
     * reports; an id with no matching row gives 0.
     */
    public int update(final CLanguageData lang) throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Parameter check
        checkInData(lang != null);
        // 3. Create where clause
        String whereClause = "lang_id = " + lang.getId();
        // 4. Do update
        int result = mConnection.update("GS_LANG2", getUpdateValues(lang), whereClause, null);
        return result;
    }

}
