package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class DbRestoreTask extends BaseRequestTask {
    private final AdsCreator creator;
    private final String url;

    public DbRestoreTask(TaskCallback manager, GsContext context,
                         AdsCreator creator, AppPreferences2 appPreferences,
                         SongLibrary dao, Analytics analytics, String url) {
        super(manager, context, appPreferences, dao, analytics, false);
        this.creator = creator;
        this.url = url;
    }

    private int importDatabase(StorageEntry storage) throws IOException {
        BaseRequestTask.publishProgressDefaults(this, getGsSession().getRestoring(), 0, false, 6, null);
        StorageEntry tmpDb = ContextExtKt.getTaskAndReset(getGsContext(), "restoreTmp.db");
        int err;
        BufferedSource raw = null;
        try {
            raw = storage.getInfo();
            err = readDatabase(new GzipStreamReader(raw), tmpDb);
        } catch (IOException notGzip) {
            // GzipStreamReader reads the gzip header at once: a plain backup fails here as readDatabase's other failures do.
            if (raw != null) {
                try {
                    raw.close();
                } catch (Throwable ignored) {
                }
            }
            // Setting an error code here sends control to the raw retry below, and this code is
            // reported if that retry fails too.
            err = 148;
        }
        // 65535 means success; on failure retry with the raw stream and report the first error
        if (err != 65535 && readDatabase(storage.getInfo(), tmpDb) != 65535) {
            tmpDb.isSelected();
            return err;
        }
        String dbPath = getAppPreferences().getDatabasePath();
        StorageEntry out = getGsContext().resolveStorageDir(dbPath + "/songs.db");
        // The database is closed before its file is overwritten and reopened in finally, so it is
        // open again even if the copy throws; a copy IOException still escapes execute.
        getDao().closeDatabase();
        try {
            FileUtils.copy(tmpDb, out);
            tmpDb.isSelected();
        } finally {
            getDao().openDatabase(false);
        }
        getAppPreferences().setSongsLanguagesList(Collections.emptyList());
        getAppPreferences().setLastSyncDate(0);
        return 65535;
    }

    /**
     * Turns parseBackup's outcome into a code: 65535 on success, the exception's own code for
     * ErrorCodeException, and 148 for any other Exception, each failure logged under its tag.
     * Throwables that are not Exceptions pass through.
     */
    private int readDatabase(BufferedSource stream, StorageEntry out) {
        int err = 65535;
        try {
            parseBackup(stream, out);
        } catch (ErrorCodeException backupError) {
            AnalyticsLoggingKt.logException(getAnalytics(), "RDbT",backupError);
            err = backupError.getErrorCode();
            
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(),"RDbT2", e);
            err = 148;
        }
        return err;
    }

    private void parseBackup(BufferedSource stream, StorageEntry target) throws ErrorCodeException, IOException {
        try {
            // The backup must start with exactly the companion key's bytes; a read returning fewer
            // bytes fails as a bad size before any bytes are compared.
            byte[] key = new byte[UrlDownloadTask.Companion.getKey().length];
            int len = stream.read(key, 0, key.length);
            if (len != UrlDownloadTask.Companion.getKey().length) {
                throw new ErrorCodeException(23, null, "Bad size = " + len);
            } else if (!Arrays.equals(UrlDownloadTask.Companion.getKey(), key)) {
                throw new ErrorCodeException(23, null, "Bad marker");
            }
            // One version byte follows, accepted only as 1 or 2; end of stream reads as -1 and
            // fails here.
            int file_version = stream.read();

            if (file_version != 1 && file_version != 2) {
                throw new ErrorCodeException(24, null, "Bad version " + file_version);
            }
            // The target is opened only after the header passes; the remaining bytes go to it
            // through transferTo, and a false result from that is a failure.
            ByteWriter out = target.openFile(false);
            boolean finished;
            try {
                finished = stream.transferTo(out);
            } catch (Throwable e) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
                throw e;
            }
            out.close();
            if (!finished) {
                throw new ErrorCodeException(23, null, "Bad result");
            }
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        stream.close();
    }

    @NotNull
    @Override
    public TypedBundle execute() throws IOException {
        StorageEntry storageEntry;
        if (url.startsWith("dropbox://")) {
            BaseRequestTask.publishProgressDefaults(this, getGsSession().getLoadingInProgress(), 0, false, 6, null);
            DiskCache diskCache = creator.createStorageProvider(getGsContext(), getAppPreferences());
            storageEntry = DropboxFile.Companion.fromPath(diskCache, url);
        } else if (url.startsWith("gdrive://")) {
            BaseRequestTask.publishProgressDefaults(this, getGsSession().getLoadingInProgress(), 0, false, 6, null);
            SongRepository songRepository = creator.createSongRepository();
            storageEntry = DriveFile.Companion.fromPath(songRepository, url);
        } else {
            storageEntry = getGsContext().resolveStorageDir(url);
        }
        return createBundle(importDatabase(storageEntry));
    }
}
