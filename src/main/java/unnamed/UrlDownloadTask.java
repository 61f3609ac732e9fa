/*
 * Copies the app's songs.db file into a target chosen from the url: a Dropbox path, a Drive path,
 * or a storage directory resolved by the context. It gzip-wraps the output for zip or gs2 targets.
 * execute closes the database before reading the file and reopens it in a finally block, so the
 * DAO is reopened on success and failure alike. flags decides whether playlist tables are cleared
 * first and whether a key header is written.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UrlDownloadTask extends BaseRequestTask {

    private final AdsCreator creator;

    private final String url;
    private final int flags;
    /**
     * These are the header bytes written before the database content when flags is above zero.
     * Companion.getKey returns this same array object.
     */
    private static final byte[] key = {5, 34, 67, 113, 88};

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final byte[] getKey() {
            return UrlDownloadTask.key;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public TypedBundle execute() throws ErrorCodeException {
        StorageEntry driveFile;
        StorageEntry storageDir;
        // When neither ee.t test passes, the url goes to resolveStorageDir on the context.
        if (ee.t(this.url, "dropbox://", false, 2, (Object) null)) {
            DropboxFile.Companion companion = DropboxFile.Companion;
            DiskCache diskCache = this.creator.createStorageProvider(getGsContext(), getAppPreferences());
            storageDir = companion.fromPath(diskCache, this.url);
        } else {
            if (ee.t(this.url, "gdrive://", false, 2, (Object) null)) {
                DriveFile.Companion companion2 = DriveFile.Companion;
                SongRepository songRepository = this.creator.createSongRepository();
                driveFile = companion2.fromPath(songRepository, this.url);
            } else {
                driveFile = getGsContext().resolveStorageDir(this.url);
            }
            storageDir = driveFile;
        }
        StorageEntry file = storageDir;
        publishProgressDefaults(this, getGsSession().getCreatingBackup(), 0, false, 6, null);
        String dbPath = getAppPreferences().getDatabasePath();
        // A negative flags value resumes the DAO and empties the playlist tables before the
        // database is closed; zero or positive skips this.
        if (this.flags < 0) {
            getDao().onResume(false);
            getDao().clearPlaylistTables();
        }
        // The database is closed before its file is read; the finally below reopens it even if the
        // copy fails.
        getDao().closeDatabase();
        try {
            DbPath dbPath2 = new DbPath(Intrinsics.stringPlus(dbPath, "/songs.db"));
            BufferedSource source = dbPath2.getInfo();
            try {
                String format = FileUtils.getExtension(file);
                ByteWriter writer = file.openFile(false);
                // The extension must match exactly, so for example "ZIP" or "gz" is written
                // uncompressed.
                if (Intrinsics.areEqual(format, "zip") || Intrinsics.areEqual(format, "gs2")) {
                    writer = new GzipStreamWrapper(writer);
                }
                try {
                    // optional file header followed by a format byte
                    if (this.flags > 0) {
                        // With flags 1, the output begins with the key bytes, then the byte 2,
                        // then the database file; with flags 0 or less, only the file is written.
                        ByteWriter.Defaults.writeWithDefaults(writer, Companion.getKey(), 0, 0, 6, null);
                        writer.write(2);
                    }
                    source.transferTo(writer);
                } catch (Throwable th2) {
                    try {
                        writer.close();
                    } catch (Throwable ignoredClose) {
                    }
                    throw th2;
                }
                writer.close();
            } catch (Throwable th) {
                try {
                    source.close();
                } catch (Throwable ignoredClose) {
                }
                throw th;
            }
            source.close();
        } catch (Exception e) {
            Exception ex = e;
            AnalyticsLoggingKt.logException(getAnalytics(), "runTask0", ex);
            // Any Exception, including a failed open or gzip setup, is logged under runTask0 and
            // raised again as ErrorCodeException with code 30.
            throw new ErrorCodeException(30, ex, null, 4, null);
        } finally {
            getDao().openDatabase(true);
        }
        return createBundle(65535);
    }

    public UrlDownloadTask(TaskCallback manager, GsContext context, AdsCreator creator, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, String url, int flags) {
        super(manager, context, appPreferences, dao, analytics, false);
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(url, "url");
        this.creator = creator;
        this.url = url;
        this.flags = flags;
    }
}
