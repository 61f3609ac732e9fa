/*
 * Owns one SQLite connection and the table objects that share it. Open makes sure the database
 * folder exists and copies a gzip-packed songs.db out of the app assets when the file is absent.
 * It then opens the file, binds every table to the same connection and runs the version check in
 * CDbEngineMigrationHelper. An error code of 3011 from that check triggers one restore-from-assets
 * retry. Table getters need a successful Open first, and Close and DeleteAllData drop the
 * connection.
 */
package ru.garrimex.guitarsongs.dbengine;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.common.logger.IALogger;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.migration.CDbEngineMigrationHelper;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAccord;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthorExt;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableComment;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableHistory;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableLanguage;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableNews;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableNickname;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSetting;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableUrl;

public class CADbEngine {

    private final CAnalytics mAnalytics;
    private final IALogger mLogger;

    /**
     * Created once in the constructor and reopened or closed in place, so tables bound in Open
     * keep pointing at the same object after the retry path reopens it.
     */
    protected final CASdkDbConnection mDbConnection;
    protected final Context mContext;

    private CADbTableHistory mADbTableHistory;
    protected CADbTableSetting mADbTableSetting;
    protected CADbTableLanguage mADbTableLanguage;
    protected CADbTableAuthor mADbTableAuthor;
    protected CADbTableAuthorExt mADbTableAuthorExt;
    protected CADbTableSong mADbTableSong;
    protected CADbTableSongExt mADbTableSongExt;
    protected CADbTableComment mADbTableComment;
    protected CADbTableUrl mADbTableUrl;
    protected CADbTableSAConnection mADbTableSAConnection;
    protected CADbTablePlaylist mADbTablePlaylist;
    protected CADbTableFolder mADbTableFolder;
    protected CADbTableAccord mADbTableAccord;
    protected CADbTableNickname mADbTableNickname;
    protected CADbTableNews mADbTableNews;

    /**
     * Holds the folder path, not the songs.db path; set only at the end of a successful Open and
     * not cleared by Close, so it is null until then.
     */
    private String mCurrentDatabasePath;

    public CADbEngine(Context context) {
        // Reads the logger and analytics from the application singleton, so CAApplication must be
        // set up before any engine is built.
        mLogger = CAApplication.getInstance().getLogger();
        mAnalytics = CAApplication.getInstance().getAnalytics();
        mDbConnection = new CASdkDbConnection(mLogger, mAnalytics);
        mContext = context;
    }

    protected void checkConnection() throws CException {
        if (!isOpen()) {
            throw new CException(3001);
        }
    }

    public boolean isOpen() {
        return mDbConnection.isOpen();
    }

    public boolean Open(String dbPath) throws CException {
        // A second Open without Close is refused with 3006.
        if (isOpen()) {
            throw new CException(3006);
        }

        CAFileSystem folder = new CAFileSystem();
        folder.setPath(dbPath);
        if (!folder.exists()) {
            // A folder that cannot be created is reported to analytics and ends the open with
            // 3017.
            if (!folder.createDirectoryRecursive()) {
                mAnalytics.createErrorEvent("Open", "path="+dbPath);
                throw new CException(3017);
            }
        }

        // 70 * 1024 * 1024 = 73,400,320 bytes; it is checked only before the first copy from
        // assets, not on later opens of an existing file.
        final long necessarySpace = 70 * 1024 * 1024; // 70 Mb

        File file = folder.getFile("songs.db");
        if (!file.exists()) {
            if (!folder.checkFreeSpace(necessarySpace)) {
                throw new CException(1005);
            }
            // The boolean from moveFromAssets is not used here; the existence and writability
            // check below decides whether the copy worked.
            moveFromAssets(CAFileSystem.getCanonicalPath(file));
        }

        // One code, 1006, covers both a missing file and a read-only one; the analytics event
        // records which it was.
        if (!file.exists() || !file.canWrite()) {
            mAnalytics.createErrorEvent("DBFile", "file " + CAFileSystem.getCanonicalPath(file) + "isExist=" + file.exists() + ", isWritable=" + file.canWrite());
            throw new CException(1006);
        }

        // Throws 3015 if SQLite cannot open the file; the tables below are bound only after this
        // succeeds.
        mDbConnection.openOrCreate(file);

        mADbTableSetting = new CADbTableSetting();
        // setDbConnection throws 3001 on a closed connection, so this block must follow
        // openOrCreate; the settings table is also needed by the version check below.
        mADbTableSetting.setDbConnection(mDbConnection);

        mADbTableLanguage = new CADbTableLanguage();
        mADbTableLanguage.setDbConnection(mDbConnection);

        mADbTableAuthor = new CADbTableAuthor();
        mADbTableAuthor.setDbConnection(mDbConnection);

        mADbTableAuthorExt = new CADbTableAuthorExt();
        mADbTableAuthorExt.setDbConnection(mDbConnection);

        mADbTableSong = new CADbTableSong();
        mADbTableSong.setDbConnection(mDbConnection);

        mADbTableSongExt = new CADbTableSongExt();
        mADbTableSongExt.setDbConnection(mDbConnection);

        mADbTableComment = new CADbTableComment();
        mADbTableComment.setDbConnection(mDbConnection);

        mADbTableUrl = new CADbTableUrl();
        mADbTableUrl.setDbConnection(mDbConnection);

        mADbTableSAConnection = new CADbTableSAConnection();
        mADbTableSAConnection.setDbConnection(mDbConnection);

        mADbTablePlaylist = new CADbTablePlaylist();
        mADbTablePlaylist.setDbConnection(mDbConnection);

        mADbTableFolder = new CADbTableFolder();
        mADbTableFolder.setDbConnection(mDbConnection);

        mADbTableAccord = new CADbTableAccord();
        mADbTableAccord.setDbConnection(mDbConnection);

        mADbTableNickname = new CADbTableNickname();
        mADbTableNickname.setDbConnection(mDbConnection);

        mADbTableNews = new CADbTableNews();
        mADbTableNews.setDbConnection(mDbConnection);

        mADbTableHistory = new CADbTableHistory();
        mADbTableHistory.setDbConnection(mDbConnection);


        boolean isOk;
        try {
            isOk = CDbEngineMigrationHelper.checkDbVersion(mContext, mDbConnection, mADbTableSetting);
        } catch (CException ex) {
            mLogger.writeLog("checkDbVersion failed: " + ex);
            // Only 3011 is treated as recoverable; any other code closes the connection and is
            // rethrown unchanged.
            if (ex.getErrorCode() != 3011) {
                CAApplication.getInstance().getAnalytics().createErrorEvent("Exception on migrate db: ", ex.toString());
                Close();
                throw ex;
            }
            // Database file is unusable: restore it from assets and try again
            mDbConnection.close();
            try {
                moveFromAssets(CAFileSystem.getCanonicalPath(file));
                mDbConnection.openOrCreate(file);
                // Only one retry: any CException from the copy, reopen or second check closes the
                // connection and is rethrown.
                isOk = CDbEngineMigrationHelper.checkDbVersion(mContext, mDbConnection, mADbTableSetting);
            } catch (CException retryEx) {
                Close();
                throw retryEx;
            }
        }

        mLogger.writeLog("Open db:: isOk = " + isOk);
        mCurrentDatabasePath = folder.getAbsolutePath();
        return isOk;
    }

    private boolean moveFromAssets(String targetFilePath) throws CException {
        // Copies the bundled songs.zip asset to targetFilePath. When its extension is reported as
        // zip, the asset is read as a gzip stream, not as a ZIP archive. Any IOException becomes
        // 1007, and the copy result is returned.
        mLogger.writeLog("moveFromAssets");
        boolean isOk = true;
        try {
            InputStream inputStream = mContext.getAssets().open("songs.zip");
            if ("zip".equals(CAFileSystem.getFileExtension("songs.zip"))) {
                inputStream = new GZIPInputStream(inputStream);
            }
            InputStream bufferedInputStream = new BufferedInputStream(inputStream);
            isOk = CAFileSystem.copyFile(bufferedInputStream, targetFilePath);
        } catch (IOException ex) {
            throw new CException(1007);
        }
        return isOk;
    }

    public void Close() {
        // Works whether or not the connection is open, because CASdkDbConnection.close checks
        // first. The table fields are kept, but the getters below throw 3001 until the next Open.
        mLogger.writeLog("Close db");
        mDbConnection.close();
    }

    public CADbTableSetting getTableSetting() throws CException {
        // Each getter checks the connection first, so callers get 3001 instead of a table bound to
        // a closed database.
        checkConnection();
        return mADbTableSetting;
    }

    public CADbTableLanguage getTableLanguage() throws CException {
        checkConnection();
        return mADbTableLanguage;
    }

    public CADbTableNews getTableNews() throws CException {
        checkConnection();
        return mADbTableNews;
    }

    public CADbTableHistory getTableHistory() throws CException {
        checkConnection();
        return mADbTableHistory;
    }

    public CADbTableAuthor getTableAuthor() throws CException {
        checkConnection();
        return mADbTableAuthor;
    }

    public CADbTableAuthorExt getTableAuthorExt() throws CException {
        checkConnection();
        return mADbTableAuthorExt;
    }

    public CADbTableSong getTableSong() throws CException {
        checkConnection();
        return mADbTableSong;
    }

    public CADbTableSongExt getTableSongExt() throws CException {
        checkConnection();
        return mADbTableSongExt;
    }

    public CADbTableComment getTableComment() throws CException {
        checkConnection();
        return mADbTableComment;
    }

    public CADbTableUrl getTableUrl() throws CException {
        checkConnection();
        return mADbTableUrl;
    }

    public CADbTableSAConnection getTableSAConnection() throws CException {
        checkConnection();
        return mADbTableSAConnection;
    }

    public CADbTablePlaylist getTablePlaylist() throws CException {
        checkConnection();
        return mADbTablePlaylist;
    }

    public CADbTableFolder getTableFolder() throws CException {
        checkConnection();
        return mADbTableFolder;
    }

    public CADbTableAccord getTableAccord() throws CException {
        checkConnection();
        return mADbTableAccord;
    }

    public CADbTableNickname getTableNickname() throws CException {
        checkConnection();
        return mADbTableNickname;
    }


    public void DeleteAllData(String dbPath) {
        // Closes the connection before deleting the folder that holds songs.db. It then removes
        // the cache directory and dbPath with their contents, so a later Open recreates the folder
        // and copies the database from assets again.
        Close();

        // Temp folder
        CAFileSystem fileSys = new CAFileSystem();
        File dirTemp = mContext.getCacheDir();
        fileSys.setPath(CAFileSystem.getCanonicalPath(dirTemp));
        if (fileSys.exists()) {
            if (!fileSys.deleteDirectoryWithFilesRecursive()) {
            }
        }

        // DB folder
        fileSys.setPath(dbPath);
        if (fileSys.exists()) {
            if (!fileSys.deleteDirectoryWithFilesRecursive()) {
            }
        }
    }

    public void beginTransaction() {
        // Transaction calls skip the open check and must only be used while open. The usual order
        // is begin, the work, setTransactionSuccessful, then endTransaction in a finally block;
        // without the success mark, endTransaction rolls back.
        mDbConnection.beginTransaction();
    }

    public void endTransaction() {
        mDbConnection.endTransaction();
    }

    public void setTransactionSuccessful() {
        mDbConnection.setTransactionSuccessful();
    }

    public boolean checkFreeSpace(long needSpace) {
        // Measures free space in the folder recorded by the last successful Open.
        return CAFileSystem.checkFreeSpace(mCurrentDatabasePath, needSpace);
    }

}
