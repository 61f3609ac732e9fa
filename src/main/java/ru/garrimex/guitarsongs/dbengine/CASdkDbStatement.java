package ru.garrimex.guitarsongs.dbengine;

import android.database.Cursor;

import ru.garrimex.common.error.CException;

/**
 * Forward-only reader over a query cursor. Callers loop while step returns true and read columns
 * of the current row. getInt and isNull swallow cursor errors, while getLong and getString raise
 * 3024. close releases the cursor.
 */
public class CASdkDbStatement {

    protected Cursor mCursor;
    protected boolean mMovedToFirst = false;
    protected boolean mMovedToLast = false;

    public void SetCursor(Cursor pCursor) throws CException {
        if (pCursor == null) {
            throw new CException(3023);
        }
        mCursor = pCursor;
    }

    public boolean step() throws CException {
        if (mCursor == null) {
            throw new CException(3023);
        }

        // For a two-row result, the calls give true (row 0), true (row 1), then false. An empty
        // result gives false on the first call.
        if (mMovedToFirst == false) {
            mMovedToFirst = true;
            return mCursor.moveToFirst();
        }

        return mCursor.moveToNext();
    }

    public int getColumnIndex(String field) throws CException {
        if (mCursor == null) {
            throw new CException(3001);
        }
        // Returns -1 for an unknown column name; passing that on to getInt yields 0 rather than an
        // error.
        return mCursor.getColumnIndex(field);
    }

    public int getInt(int index) throws CException {
        if (mCursor == null) {
            throw new CException(3001);
        }
        int ret = 0;
        try {
            // Any read error leaves the default 0, so a failed read and a stored 0 look the same.
            ret = mCursor.getInt(index);
        } catch (Exception e1) {
        }
        return ret;
    }

    public boolean isNull(int index) throws CException {
        if (mCursor == null) {
            throw new CException(3001);
        }
        boolean ret = true;
        try {
            // A failed check reports true, so the column is treated as null.
            ret = mCursor.isNull(index);
        } catch (Exception e1) {
        }
        return ret;
    }

    public long getLong(int index) throws CException {
        if (mCursor == null) {
            throw new CException(3001);
        }
        try {
            return mCursor.getLong(index);
        } catch (Exception e) {
            throw new CException(3024);
        }
    }

    public String getString(int index) throws CException {
        if (mCursor == null) {
            throw new CException(3001);
        }
        try {
            return mCursor.getString(index);
        } catch (Exception e) {
            throw new CException(3024);
        }
    }

    public void close() throws CException {
        // Throws 3001 if SetCursor was never called; otherwise it closes the cursor taken from
        // rawQuery.
        if (mCursor == null) {
            throw new CException(3001);
        }
        mCursor.close();
    }

}
