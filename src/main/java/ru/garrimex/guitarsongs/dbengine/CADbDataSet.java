/*
 * Base class that holds a database connection for its subclasses. setDbConnection accepts only an
 * open connection, and both connection checks report failure as 3001. checkInData rejects bad
 * arguments with 3004.
 */
package ru.garrimex.guitarsongs.dbengine;

import ru.garrimex.common.error.CException;

public class CADbDataSet {

    protected CASdkDbConnection mConnection;

    public void setDbConnection(CASdkDbConnection connection) throws CException {
        if (connection == null || !connection.isOpen()) {
            throw new CException(3001);
        } else {
            mConnection = connection;
        }
    }

    /**
     * Rechecks at use time, because the shared connection can be closed after it was set.
     */
    protected void checkConnection() throws CException {
        if (mConnection == null || !mConnection.isOpen()) {
            throw new CException(3001);
        }
    }

    protected static void checkInData(boolean val) throws CException {
        if (!val) {
            throw new CException(3004);
        }
    }

}
