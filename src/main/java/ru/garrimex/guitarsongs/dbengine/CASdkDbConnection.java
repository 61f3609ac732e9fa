/*
 * Wraps one SQLite database handle from the bundled sqliteX library and turns its failures into
 * CException codes. openOrCreate must run before the SQL methods, which check isOpen, throw 3001
 * otherwise and log each statement. rawQuery hands back its cursor inside a CASdkDbStatement. Only
 * openOrCreate and close are synchronized, so the handle is swapped under the lock but used
 * without it.
 */
package ru.garrimex.guitarsongs.dbengine;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.io.File;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteException;

import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.common.logger.IALogger;

public class CASdkDbConnection {

    protected SQLiteDatabase mDatabase;
    protected String mDatabaseFilePath;
    private final IALogger mLogger;
    private final CAnalytics mAnalytics;

    static {
        // Loads the native library when the class is first initialised; the SQLiteDatabase calls
        // below depend on it.
        System.loadLibrary("sqliteX");
    }

    public CASdkDbConnection(IALogger logger, CAnalytics analytics) {
        mLogger = logger;
        mAnalytics = analytics;
    }

    public synchronized void openOrCreate(File file) throws CException {
        String filePath = CAFileSystem.getCanonicalPath(file);
        mLogger.writeLog("openOrCreate:: path=" + filePath);
        // Refuses to replace a handle that is still open; callers must close first.
        if (mDatabase != null && mDatabase.isOpen()) {
            throw new CException(3013);
        }

        SQLiteDatabase sqliteDatabase;
        try {
            // The flags carry no create-if-necessary bit, so a missing file fails here as 3015,
            // which is why CADbEngine copies the file into place first. NO_LOCALIZED_COLLATORS
            // skips setting up the locale collator.
            sqliteDatabase = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        catch (SQLiteException e) {
            mLogger.writeLog("SQLiteException: " + e);
            mAnalytics.createErrorEvent("openOrCreate::", "path=" + filePath + ", err=" + e.getMessage());
            throw new CException(3015, e);
        }

        // Fields are set only after a successful open, so a failure leaves the previous state
        // unchanged.
        mDatabase = sqliteDatabase;
        mDatabaseFilePath = filePath;
    }


    public synchronized void close() {
        // Clears both fields even when the handle was already closed, so repeated calls end in the
        // same state.
        if (isOpen()) {
            mDatabase.close();
        }
        mDatabase = null;
        mDatabaseFilePath = null;
    }

    public boolean isOpen() {
        return ((mDatabase != null) && (mDatabase.isOpen()));
    }

    public void execSQL(final String sql) throws CException {
        execSQL(sql, null);
    }

    public void execSQL(final String sql, final Object bindArgs[]) throws CException {
        if (!isOpen()) {
            throw new CException(3001);
        }
        mLogger.writeLog("DB: sql: " + sql);
        try {
            // A null bindArgs takes the plain overload; SQLite errors become 3002 with the cause
            // attached.
            if (bindArgs == null) {
                mDatabase.execSQL(sql);
            } else {
                mDatabase.execSQL(sql, bindArgs);
            }
        } catch (SQLiteException x) {
            Log.e("CASdkDbConnection", x.getMessage());
            throw new CException(3002, x);
        }
    }

    public int delete(final String table, final String whereClause, final String[] whereArgs) throws CException {
        if (!isOpen()) {
            Log.e("CASdkDbConnection", "Database is not open");
            throw new CException(3001);
        }
        mLogger.writeLog("DB: delete: " + table + ", where: " + whereClause);
        // Unlike execSQL, SQLite exceptions from delete, insert and update are not wrapped and
        // propagate as unchecked exceptions.
        return mDatabase.delete(table, whereClause, whereArgs);
    }

    public long insert(final String table, final ContentValues values) throws CException {
        if (!isOpen()) {
            Log.e("CASdkDbConnection", "Database is not open");
            throw new CException(3001);
        }
        mLogger.writeLog("DB: insert: " + table + ", vals: " + values);
        // insertOrThrow throws on a constraint failure instead of returning -1.
        return mDatabase.insertOrThrow(table, null, values);
    }


    public int update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) throws CException {
        if (!isOpen()) {
            Log.e("CASdkDbConnection", "Database is not open");
            throw new CException(3001);
        }
        mLogger.writeLog("DB: update: " + table + ", where: " + whereClause);
        return mDatabase.update(table, values, whereClause, whereArgs);
    }

    public CASdkDbStatement rawQuery(final String sql, final String[] selectionArgs) throws CException {
        if (!isOpen()) {
            throw new CException(3001);
        }
        mLogger.writeLog("DB: rawQuery: " + sql);
        try {
            // Any failure, not only SQLiteException, becomes 3018 and is sent to analytics. The
            // caller owns the returned statement and must close it to release the cursor.
            final Cursor cursor = mDatabase.rawQuery(sql, selectionArgs);
            final CASdkDbStatement result = new CASdkDbStatement();
            result.SetCursor(cursor);
            return result;
        } catch (Exception e) {
            mLogger.writeLog("rawQuery:: sql=" + sql + ", err=" + e.getMessage());
            mAnalytics.createErrorEvent("CSDC::rawQuery error", e);
            throw new CException(3018, e);
        }
    }

    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    public void endTransaction() {
        mDatabase.endTransaction();
    }

    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

}
