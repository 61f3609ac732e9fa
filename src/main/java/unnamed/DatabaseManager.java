/*
 * Opens one SQLite song database file, exposes sixteen table DAOs, and wraps transactions,
 * maintenance queries and suspend/resume around a single SqliteDatabase helper. open locates
 * songs.db in the given folder, seeds it from an asset when absent, opens the helper, creates
 * every DAO on that helper through registerTables and, unless skipCheck is set, runs the migration
 * in checkVersion. Each DAO sits in a delegate whose getter first requires the helper to be open,
 * so table access after close or suspend fails with error 3001. currentFolder and the opened flag
 * are the state that checkVersion, resume and hasFreeSpace rely on, so open must succeed before
 * any of them runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class DatabaseManager {

    /**
     * Reflective property references filled by the static block; each getter and setter must pass
     * the same index the block assigns to its field (0 tableSetting through 15 tableHistory), and
     * the delegate getter uses it for the property name in its not-initialized message.
     */
    static final KProperty<Object>[] properties = new KProperty[16];

    private final GsContext context;
    private final PrefManager prefManager;
    private final Analytics analytics;
    private final ReadWriteProperty tableSetting;
    private final ReadWriteProperty tableLanguage;
    private final ReadWriteProperty tableAuthor;
    private final ReadWriteProperty tableAuthorExt;
    private final ReadWriteProperty tableOwnSongsGuids;
    private final ReadWriteProperty tableSong;
    private final ReadWriteProperty tableSed;
    private final ReadWriteProperty tableComment;
    private final ReadWriteProperty tableUrl;
    private final ReadWriteProperty tableSA;
    private final ReadWriteProperty tablePlaylist;
    private final ReadWriteProperty tableFolder;
    private final ReadWriteProperty tableAccord;
    private final ReadWriteProperty tableNickname;
    private final ReadWriteProperty tableNews;
    private final ReadWriteProperty tableHistory;
    private final Logger2 logTag;
    /**
     * The one helper passed to every DAO; it is created once and kept for the manager's life, so
     * reopening after suspend or a migration retry reuses the same object the DAOs were built
     * with.
     */
    private final SqliteDatabase dbHelper;
    /**
     * Holds the songs.db file entry stored by open; checkVersion overwrites it from the asset,
     * resume reopens it and hasFreeSpace checks its parent.
     */
    private StorageEntry currentFolder;
    /**
     * True only between a suspend that closed the helper and the next resume or close; resume
     * reopens only when it is set.
     */
    private boolean opened;

    /**
     * Creates all sixteen delegates empty and the helper unopened; no DAO is usable until open has
     * called registerTables.
     */
    public DatabaseManager(GsContext context, PrefManager prefManager, Analytics analytics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefManager, "prefManager");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.context = context;
        this.prefManager = prefManager;
        this.analytics = analytics;
        this.tableSetting = tableProperty();
        this.tableLanguage = tableProperty();
        this.tableAuthor = tableProperty();
        this.tableAuthorExt = tableProperty();
        this.tableOwnSongsGuids = tableProperty();
        this.tableSong = tableProperty();
        this.tableSed = tableProperty();
        this.tableComment = tableProperty();
        this.tableUrl = tableProperty();
        this.tableSA = tableProperty();
        this.tablePlaylist = tableProperty();
        this.tableFolder = tableProperty();
        this.tableAccord = tableProperty();
        this.tableNickname = tableProperty();
        this.tableNews = tableProperty();
        this.tableHistory = tableProperty();
        this.logTag = analytics.getTracker();
        this.dbHelper = new SqliteDatabase(analytics);
    }

    /**
     * Builds a fresh DAO for each of the sixteen delegates on the shared helper, replacing any
     * from an earlier open; it must run before checkVersion, which reads the settings DAO.
     */
    private void registerTables() throws ErrorCodeException {
        setTableSetting(new SettingsDao(dbHelper));
        setTableLanguage(new LanguageDao(dbHelper));
        setTableAuthor(new AuthorDao(dbHelper));
        setTableAuthorExt(new AuthorExtDao(dbHelper));
        setTableOwnSongsGuids(new OwnSongsGuidsDao(dbHelper));
        setTableSong(new SongDao(dbHelper));
        setTableSed(new SongExtDao(dbHelper));
        setTableComment(new CommentDao(dbHelper));
        setTableUrl(new SongUrlDao(dbHelper));
        setTableSA(new SongAuthorDao(dbHelper));
        setTablePlaylist(new PlaylistDao(dbHelper));
        setTableFolder(new FolderDao(dbHelper));
        setTableAccord(new AccordDao(dbHelper));
        setTableNickname(new AuthorAliasDao(dbHelper));
        setTableNews(new NewsDao(dbHelper));
        setTableHistory(new HistoryRepository(dbHelper));
    }

    /**
     * Overwrites target with the named asset. An IOException becomes error 27, and callers
     * ignore the boolean result.
     */
    private boolean copyFromAssets(String assetName, StorageEntry target) throws ErrorCodeException {
        LogExtensionsKt.debug(logTag, "moveFromAssets:: " + assetName + " -> " + target.getName2());
        try {
            // Try-with-resources closes destination and then source even when transferTo throws,
            // so both handles are released after a partial copy.
            try (BufferedSource source = context.openAsset(assetName);
                 ByteWriter destination = target.openFile(false)) {
                return source.transferTo(destination);
            }
        } catch (Exception ex) {
            // The stream calls throw their IOExceptions undeclared.
            if (!(ex instanceof java.io.IOException)) throw sneakyThrow(ex);
            throw new ErrorCodeException(27, ex, "CANT_COPY_FILE");
        }
    }

    /**
     * Throws ErrorCodeException 3001 when the helper is closed; sneakyThrow lets that checked
     * exception leave a method that declares none, which is what the delegate getter needs.
     */
    private void checkOpen() {
        try {
            if (!isOpen())
                throw new ErrorCodeException(3001, null, null, 6, null);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Called by every delegate getter before it hands out a DAO.
     */
    public static void requireOpen(DatabaseManager manager) {
        manager.checkOpen();
    }

    // Delegate that demands an open database before handing out the table.
    private <T extends BaseDao> ReadWriteProperty<DatabaseManager, T> tableProperty() {
        // Each call yields an independent holder with its own value slot, so the sixteen fields
        // never share a DAO.
        return new ReadWriteProperty<DatabaseManager, T>() {
            private T value;

            @Override
            public T getValue(DatabaseManager thisRef, KProperty<?> property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                // Checks the enclosing manager, not thisRef; the open check comes before the null
                // check, so a closed database reports 3001 even for a table that was never set.
                DatabaseManager.requireOpen(DatabaseManager.this);
                T result = this.value;
                // Null here means registerTables has not run since construction; for example
                // properties[5] makes the message name tableSong.
                if (result == null)
                    throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
                return (T)result;
            }

            @Override
            public void setValue(DatabaseManager thisRef, KProperty<?> property, T value) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                Intrinsics.checkNotNullParameter(value, "value");
                // Setting needs no open database; only reads are guarded.
                this.value = value;
            }
        };
    }

    public final boolean isOpen() {
        return dbHelper.isOpen();
    }

    /**
     * Runs DbMigration against the settings DAO. Codes 3011 and 3023 trigger one recovery: the
     * helper is closed, the file recorded by open is overwritten from the asset, reopened with
     * skipCheck false and migrated again; a second failure closes the manager and rethrows. Any
     * other code is reported to analytics, closes the manager and is rethrown.
     */
    private void checkVersion() throws ErrorCodeException {
        DbMigration migration = new DbMigration(prefManager, analytics);
        try {
            migration.migrate(context.getSettings(), dbHelper, getTableSetting2());
        } catch (ErrorCodeException migrationError) {
            LogExtensionsKt.logError(logTag, "checkDbVersion failed", migrationError);
            int errorCode = migrationError.getErrorCode();
            if (errorCode == 3011 || errorCode == 3023) {
                // The helper is closed before copyFromAssets overwrites the file it has open.
                dbHelper.close();
                StorageEntry folder = currentFolder;
                Intrinsics.checkNotNull(folder);
                copyFromAssets(context.getDbAssetName(), folder);
                dbHelper.open(folder, false);
                try {
                    migration.migrate(context.getSettings(), dbHelper, getTableSetting2());
                } catch (ErrorCodeException retryError) {
                    // close also clears the opened flag, so a later resume will not reopen the
                    // file that failed migration.
                    close();
                    throw retryError;
                }
            } else {
                AnalyticsLoggingKt.logException(analytics, "Exception on migrate db: ", migrationError);
                close();
                throw migrationError;
            }
        }
    }

    /**
     * Precondition: not already open, else error 3006. For example, with an existing folder and no
     * songs.db, setModified(73400320) must return true, the asset is copied, and if the file then
     * exists and reports isExternal the helper opens it, the file is recorded, DAOs are registered
     * and checkVersion runs unless skipCheck is true.
     */
    public final void open(StorageEntry folder, boolean skipCheck) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        try {
            if (isOpen())
                throw new ErrorCodeException(3006, null, null, 6, null);
            // Error 3022 is thrown when the folder does not exist and is not readable; the
            // path is logged first.
            if (!folder.exists() && !folder.isReadable()) {
                AnalyticsLoggingKt.logError(analytics, "Open", Intrinsics.stringPlus("path=", folder.getName2()));
                throw new ErrorCodeException(3022, null, null, 6, null);
            }
            // The database always lives as songs.db directly inside the given folder.
            StorageEntry dbFile = folder.child("songs.db");
            Intrinsics.checkNotNull(dbFile);
            // If dbFile does not exist, the asset is copied to it. setModified must first
            // accept 73400320 (70 × 1024 × 1024) or error 25 follows. hasFreeSpace passes its byte
            // count to the same call.
            if (!dbFile.exists()) {
                if (!folder.setModified(73400320L))
                    throw new ErrorCodeException(25, null, null, 6, null);
                copyFromAssets(context.getDbAssetName(), dbFile);
            }
            // Existence is checked again because the copy above may not have produced the file; if
            // it is missing or isExternal is false, error 26 is raised with the path and both
            // flags in its message.
            if (dbFile.exists() && dbFile.isExternal()) {
                dbHelper.open(dbFile, skipCheck);
                // Recorded only after the helper opened, so a failed open keeps the earlier value.
                currentFolder = dbFile;
                registerTables();
                // skipCheck also bypasses checkVersion, so the asset recovery for codes 3011 and
                // 3023 never runs on that route.
                if (!skipCheck) {
                    checkVersion();
                    return;
                }
                return;
            }
            String message = "file " + dbFile.getName2() + ", isExist=" + dbFile.exists() + ", isWritable=" + dbFile.isExternal();
            AnalyticsLoggingKt.logError(analytics, "DBFile", message);
            throw new ErrorCodeException(26, null, message, 2, null);
        } catch (Throwable error) {
            // Rethrows unchanged, so ErrorCodeException reaches callers although open declares no
            // checked exception.
            throw sneakyThrow(error);
        }
    }

    /**
     * Closes the helper and marks it for resume to reopen; a second call, or a call on a closed
     * manager, does nothing.
     */
    public final void suspend() {
        if (!opened && isOpen()) {
            dbHelper.close();
            opened = true;
        }
    }

    /**
     * Reopens the recorded file only after a suspend; it neither rebuilds DAOs nor reruns
     * checkVersion, and skipCheck goes only to the helper.
     */
    public final void resume(boolean skipCheck) {
        if (!opened)
            return;
        SqliteDatabase db = dbHelper;
        StorageEntry folder = currentFolder;
        Intrinsics.checkNotNull(folder);
        db.open(folder, skipCheck);
        opened = false;
    }

    /**
     * Like every table getter below, throws 3001 if the helper is closed and IllegalStateException
     * if open has never registered tables.
     */
    public final SongUrlDao getTableUrl2() {
        return (SongUrlDao)tableUrl.getValue(this, properties[8]);
    }

    /**
     * In this class only registerTables calls the setters; each passes the index the static block
     * gives the same field.
     */
    public final void setTableAccord(AccordDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableAccord.setValue(this, properties[12], value);
    }

    public final void setTableAuthor(AuthorDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableAuthor.setValue(this, properties[2], value);
    }

    public final void setTableAuthorExt(AuthorExtDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableAuthorExt.setValue(this, properties[3], value);
    }

    public final void setTableComment(CommentDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableComment.setValue(this, properties[7], value);
    }

    public final void setTableFolder(FolderDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableFolder.setValue(this, properties[11], value);
    }

    public final void setTableHistory(HistoryRepository value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableHistory.setValue(this, properties[15], value);
    }

    public final void setTableLanguage(LanguageDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableLanguage.setValue(this, properties[1], value);
    }

    public final void setTableNews(NewsDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableNews.setValue(this, properties[14], value);
    }

    public final void setTableNickname(AuthorAliasDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableNickname.setValue(this, properties[13], value);
    }

    public final void setTableOwnSongsGuids(OwnSongsGuidsDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableOwnSongsGuids.setValue(this, properties[4], value);
    }

    public final void setTablePlaylist(PlaylistDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tablePlaylist.setValue(this, properties[10], value);
    }

    public final void setTableSA(SongAuthorDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableSA.setValue(this, properties[9], value);
    }

    public final void setTableSed(SongExtDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableSed.setValue(this, properties[6], value);
    }

    public final void setTableSetting(SettingsDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableSetting.setValue(this, properties[0], value);
    }

    public final void setTableSong(SongDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableSong.setValue(this, properties[5], value);
    }

    public final void setTableUrl(SongUrlDao value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        tableUrl.setValue(this, properties[8], value);
    }

    /**
     * Only marks the current transaction successful and ends nothing; in this class endTransaction
     * is called only by rollback.
     */
    public final void commit() {
        dbHelper.setTransactionSuccessful();
    }

    /**
     * SQLite refuses VACUUM inside an open transaction, so this must run outside a transaction
     * begun by initialize.
     */
    public final void vacuum() {
        dbHelper.execSql("VACUUM", null);
    }

    /**
     * Starts a transaction on the helper; rollback is the only method here that ends one.
     */
    public final void initialize() {
        dbHelper.beginTransaction();
    }

    /**
     * checkNotNull throws NullPointerException if open has never recorded a file or that file has
     * no parent.
     */
    public final boolean hasFreeSpace(long bytes) {
        StorageEntry folder = currentFolder;
        Intrinsics.checkNotNull(folder);
        StorageEntry parent = folder.getParent();
        Intrinsics.checkNotNull(parent);
        return parent.setModified(bytes);
    }

    /**
     * Closes the helper only when open, but always clears the opened flag, so a manager closed
     * while suspended is not reopened by resume.
     */
    public final void close() {
        LogExtensionsKt.debug(logTag, "Close db");
        if (isOpen())
            dbHelper.close();
        opened = false;
    }

    public final void rollback() {
        dbHelper.endTransaction();
    }

    /**
     * Deletes every song whose text exceeds the limit and reports whether any were found.
     * length(hex(text)) counts two hex digits per byte, so 512000 is exceeded only by texts over
     * 256000 bytes; a 300000-byte text gives 600000 and is removed. Guids are all collected before
     * deleting, so no delete runs while the cursor is being stepped.
     */
    public final boolean removeOversizedSongs() {
        CursorReader cursor = dbHelper.rawQuery(
                "SELECT song_guid_lo_id, song_guid_hi_id, length(hex(text)) AS ppp from GS_SONGS2 WHERE ppp > 512000",
                null
        );
        try {
            ArrayList list = new ArrayList();
            while (cursor.moveNext()) {
                int lo = cursor.getColumnIndex("song_guid_lo_id");
                int hi = cursor.getColumnIndex("song_guid_hi_id");
                // Guid takes the hi column first, then lo.
                list.add(new Guid(cursor.getLong(hi), cursor.getLong(lo)));
            }
            boolean removed = list.size() > 0;
            if (removed) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    getTableSong2().deleteByGuid((Guid)iterator.next());
                }
            }
            return removed;
        } finally {
            // Runs even if a delete throws, so the cursor is never left open.
            cursor.close();
        }
    }

    public final byte[] getDbBytes() {
        return dbHelper.getJournal();
    }

    /**
     * Lists (name, sql) pairs from sqlite_master; rows with NULL sql, such as SQLite's automatic
     * indexes, are filtered out by the query, and columns 0 and 1 follow the select order.
     */
    public final List<Pair<String, String>> getSchemaEntries() {
        ArrayList result = new ArrayList();
        CursorReader cursor = dbHelper.rawQuery(
                "select name, sql from sqlite_master where sql is not null",
                null
        );
        try {
            while (cursor.moveNext()) {
                String name = cursor.getStringOrEmpty(0);
                String sql = cursor.getStringOrEmpty(1);
                result.add(new Pair<>(name, sql));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    public final AccordDao getTableAccord2() {
        return (AccordDao)tableAccord.getValue(this, properties[12]);
    }

    public final AuthorDao getTableAuthor2() {
        return (AuthorDao)tableAuthor.getValue(this, properties[2]);
    }

    public final AuthorExtDao getTableAuthorExt2() {
        return (AuthorExtDao)tableAuthorExt.getValue(this, properties[3]);
    }

    public final CommentDao getTableComment2() {
        return (CommentDao)tableComment.getValue(this, properties[7]);
    }

    public final FolderDao getTableFolder2() {
        return (FolderDao)tableFolder.getValue(this, properties[11]);
    }

    public final HistoryRepository getTableHistory2() {
        return (HistoryRepository)tableHistory.getValue(this, properties[15]);
    }

    public final LanguageDao getTableLanguage2() {
        return (LanguageDao)tableLanguage.getValue(this, properties[1]);
    }

    public final NewsDao getTableNews2() {
        return (NewsDao)tableNews.getValue(this, properties[14]);
    }

    public final AuthorAliasDao getTableNickname2() {
        return (AuthorAliasDao)tableNickname.getValue(this, properties[13]);
    }

    public final OwnSongsGuidsDao getTableOwnSongsGuids2() {
        return (OwnSongsGuidsDao)tableOwnSongsGuids.getValue(this, properties[4]);
    }

    public final PlaylistDao getTablePlaylist2() {
        return (PlaylistDao)tablePlaylist.getValue(this, properties[10]);
    }

    public final SongAuthorDao getTableSA2() {
        return (SongAuthorDao)tableSA.getValue(this, properties[9]);
    }

    public final SongExtDao getTableSed2() {
        return (SongExtDao)tableSed.getValue(this, properties[6]);
    }

    public final SettingsDao getTableSetting2() {
        return (SettingsDao)tableSetting.getValue(this, properties[0]);
    }

    public final SongDao getTableSong2() {
        return (SongDao)tableSong.getValue(this, properties[5]);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown as is; T is inferred
        // as RuntimeException at each call site and the return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // Each reference is passed through Reflection.mutableProperty1 and stored at its index;
        // this order, 0 tableSetting to 15 tableHistory, fixes the indices every getter and setter
        // uses.
        MutablePropertyReference1Impl tableSettingRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableSetting",
                "getTableSetting()Lru/garrimex/guitarsongs/db/tables/DbTableSetting;"
        );
        Reflection.mutableProperty1(tableSettingRef);
        properties[0] = tableSettingRef;
        MutablePropertyReference1Impl tableLanguageRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableLanguage",
                "getTableLanguage()Lru/garrimex/guitarsongs/db/tables/DbTableLanguage;"
        );
        Reflection.mutableProperty1(tableLanguageRef);
        properties[1] = tableLanguageRef;
        MutablePropertyReference1Impl tableAuthorRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableAuthor",
                "getTableAuthor()Lru/garrimex/guitarsongs/db/tables/DbTableAuthor;"
        );
        Reflection.mutableProperty1(tableAuthorRef);
        properties[2] = tableAuthorRef;
        MutablePropertyReference1Impl tableAuthorExtRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableAuthorExt",
                "getTableAuthorExt()Lru/garrimex/guitarsongs/db/tables/DbTableAuthorExt;"
        );
        Reflection.mutableProperty1(tableAuthorExtRef);
        properties[3] = tableAuthorExtRef;
        MutablePropertyReference1Impl tableOwnSongsGuidsRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableOwnSongsGuids",
                "getTableOwnSongsGuids()Lru/garrimex/guitarsongs/db/tables/DbTableOwnSongsGuids;"
        );
        Reflection.mutableProperty1(tableOwnSongsGuidsRef);
        properties[4] = tableOwnSongsGuidsRef;
        MutablePropertyReference1Impl tableSongRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableSong",
                "getTableSong()Lru/garrimex/guitarsongs/db/tables/DbTableSong;"
        );
        Reflection.mutableProperty1(tableSongRef);
        properties[5] = tableSongRef;
        MutablePropertyReference1Impl tableSedRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableSed",
                "getTableSed()Lru/garrimex/guitarsongs/db/tables/DbTableSed;"
        );
        Reflection.mutableProperty1(tableSedRef);
        properties[6] = tableSedRef;
        MutablePropertyReference1Impl tableCommentRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableComment",
                "getTableComment()Lru/garrimex/guitarsongs/db/tables/DbTableComment;"
        );
        Reflection.mutableProperty1(tableCommentRef);
        properties[7] = tableCommentRef;
        MutablePropertyReference1Impl tableUrlRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableUrl",
                "getTableUrl()Lru/garrimex/guitarsongs/db/tables/DbTableUrl;"
        );
        Reflection.mutableProperty1(tableUrlRef);
        properties[8] = tableUrlRef;
        MutablePropertyReference1Impl tableSARef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableSA",
                "getTableSA()Lru/garrimex/guitarsongs/db/tables/DbTableSA;"
        );
        Reflection.mutableProperty1(tableSARef);
        properties[9] = tableSARef;
        MutablePropertyReference1Impl tablePlaylistRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tablePlaylist",
                "getTablePlaylist()Lru/garrimex/guitarsongs/db/tables/DbTablePlaylist;"
        );
        Reflection.mutableProperty1(tablePlaylistRef);
        properties[10] = tablePlaylistRef;
        MutablePropertyReference1Impl tableFolderRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableFolder",
                "getTableFolder()Lru/garrimex/guitarsongs/db/tables/DbTableFolder;"
        );
        Reflection.mutableProperty1(tableFolderRef);
        properties[11] = tableFolderRef;
        MutablePropertyReference1Impl tableAccordRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableAccord",
                "getTableAccord()Lru/garrimex/guitarsongs/db/tables/DbTableAccord;"
        );
        Reflection.mutableProperty1(tableAccordRef);
        properties[12] = tableAccordRef;
        MutablePropertyReference1Impl tableNicknameRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableNickname",
                "getTableNickname()Lru/garrimex/guitarsongs/db/tables/DbTableNickname;"
        );
        Reflection.mutableProperty1(tableNicknameRef);
        properties[13] = tableNicknameRef;
        MutablePropertyReference1Impl tableNewsRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableNews",
                "getTableNews()Lru/garrimex/guitarsongs/db/tables/DbTableNews;"
        );
        Reflection.mutableProperty1(tableNewsRef);
        properties[14] = tableNewsRef;
        MutablePropertyReference1Impl tableHistoryRef = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DatabaseManager.class),
                "tableHistory",
                "getTableHistory()Lru/garrimex/guitarsongs/db/tables/DbTableHistory;"
        );
        Reflection.mutableProperty1(tableHistoryRef);
        properties[15] = tableHistoryRef;
    }
}
