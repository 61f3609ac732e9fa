// Stand-in for the sqlite.org Android bindings (org.sqlite.database), which are not on Maven: the error that
// the stand-in SQLiteDatabase throws in place of the platform's android.database.sqlite.SQLiteException.
package org.sqlite.database.sqlite;

import android.database.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
