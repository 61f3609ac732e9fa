/*
 * Wraps one DatabaseManager and turns app-level requests about songs, authors, folders, playlists,
 * languages, comments, URLs and news into calls on its per-table DAOs. openDatabase has to run
 * first. It resolves the stored path, falling back to a default that it writes back to
 * preferences, then opens the manager. It records any failure so that onResume can rethrow it
 * later. Multi-table changes call dao.initialize, then commit when the work succeeds, with
 * rollback in a finally block. Several read and write helpers send ErrorCodeException or other
 * failures to analytics and return empty or null results instead of throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SongLibrary {
    private final GsContext appContext;
    private final AppPreferences2 appPreferences;
    /**
     * Every table accessor below comes from this manager. It is built in the constructor but only
     * opened by openDatabase.
     */
    private final DatabaseManager dao;
    private final Analytics analytics;
    /**
     * Taken from the analytics tracker. It receives the open failure and the default-path debug
     * line.
     */
    private final Logger2 logger;
    /**
     * Set when an open fails and cleared when one succeeds. While it is non-null, each onResume
     * call rethrows it instead of resuming.
     */
    @Nullable
    private Exception openError;

    /**
     * Only builds the manager from the context, the preference manager and analytics; opening
     * happens later in openDatabase.
     */
    public SongLibrary(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics) {
        this.appContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.logger = analytics.getTracker();
        this.dao = new DatabaseManager(gsContext, appPreferences.getPrefManager(), analytics);
        analytics.setScreenName("Dao: init");
    }

    /**
     * An already open manager returns at once, so the path is not resolved again. fast=true opens
     * without sending the path event or the schema statistics. On failure the exception is logged,
     * stored in openError and rethrown unchanged.
     */
    public final void openDatabase(boolean fast) {
        if (this.dao.isOpen()) return;
        DbPath dbPath;
        try {
            dbPath = this.resolveDbPath();
            this.dao.open(dbPath, fast);
            // Clearing the stored error here means that an earlier failed open no longer makes
            // onResume throw.
            this.openError = null;
            if (!fast) {
                this.analytics.trackAction("path", dbPath.getName2());
                this.reportSettings();
            }
        } catch (Exception e1) {
            LogExtensionsKt.logError(this.logger, "Can't open db", e1);
            // remembered so that onResume can report the failure
            this.openError = e1;
            throw e1;
        }
    }

    /**
     * Falls back to defaultDbPath when the stored path is empty or names nothing that exists, and
     * saves the fallback so later calls find it. Example: a stored "" gives the default path,
     * which is then written to preferences. A stored path that exists is used as is, and
     * preferences are left alone.
     */
    private final DbPath resolveDbPath() {
        String dbPl = this.appPreferences.getDatabasePath();
        DbPath dbPath;
        String path;
        if (dbPl.length() == 0) {
            path = this.defaultDbPath();
            this.appPreferences.setDatabasePath(path);
            dbPath = new DbPath(path);
        } else {
            dbPath = new DbPath(dbPl);
            if (!dbPath.exists()) {
                path = this.defaultDbPath();
                this.appPreferences.setDatabasePath(path);
                dbPath = new DbPath(path);
            }
        }
        return dbPath;
    }

    /**
     * Whether the database's storage keeps enough room after requiredSpace bytes more (a sync
     * asks before it writes).
     */
    public final boolean hasFreeSpace(long requiredSpace) {
        // The path is resolved again on each call, so, as in openDatabase, an empty or vanished
        // stored path is replaced in preferences by the default.
        return this.resolveDbPath().setModified(requiredSpace);
    }

    /**
     * Taken from getName2 of the app's files directory and logged at debug level.
     */
    private final String defaultDbPath() {
        String path = this.appContext.getFilesDir().getName2();
        LogExtensionsKt.debug(this.logger, "cdp:: dbpath = " + path);
        return path;
    }

    @NotNull
    public final List<Author> getAllAuthors() {
        return this.dao.getTableAuthor2().findVisible();
    }

    @NotNull
    public final List<Author> searchAuthors(@NotNull String partOfText, boolean withCount) {
        return this.dao.getTableSA2().findAuthorsByText(partOfText, withCount);
    }

    /**
     * The manager is closed before anything is deleted. Then the stored database path and the
     * downloads directory are removed recursively, and the database is reopened with fast=false.
     * Because the stored path no longer exists, resolveDbPath picks the default path and saves it,
     * and the path and schema analytics are sent again.
     */
    public final void resetDatabase() {
        this.closeDatabase();
        String dbPl = this.appPreferences.getDatabasePath();
        DbPath dbPath = new DbPath(dbPl);
        if (dbPath.exists()) {
            dbPath.deleteRecursively();
        }

        DbPath dbDir = new DbPath(this.appContext.getDownloadsDir().getName2());
        if (dbDir.exists()) {
            dbDir.deleteRecursively();
        }

        this.openDatabase(false);
    }

    public final void closeDatabase() {
        this.dao.close();
    }

    @NotNull
    public final byte[] exportDatabase() {
        return this.dao.getDbBytes();
    }

    /**
     * Sends each schema entry pair (first, second) as one structure statistic. An exception part
     * way through stops the remaining entries but never reaches openDatabase.
     */
    private final void reportSettings() {
        try {
            for (Pair<String, String> item : this.dao.getSchemaEntries()) {
                AnalyticsLoggingKt.logDbStructStat(this.analytics, item.getFirst(), item.getSecond());
            }
        } catch (Exception ignored) {
            // statistics are optional
        }
    }

    public final boolean isDbOpen() {
        return this.dao.removeOversizedSongs();
    }

    @NotNull
    public final List<SongRecord> getCustomSongs() {
        return this.dao.getTableHistory2().listHistory();
    }

    public final void removeCustomSong(@NotNull Guid songGuid) {
        this.dao.getTableHistory2().deleteByGuid(songGuid);
    }

    /**
     * The history timestamp is Clock.nowSeconds. An insert failure is reported to analytics under
     * "CUSTT" and not rethrown.
     */
    public final void addHistoryEntry(@NotNull SongRecord sa) {
        int time = Clock.nowSeconds();
        try {
            this.dao.getTableHistory2().insertHistoryFor(sa, time);
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(this.analytics, "CUSTT", e);
        }
    }

    /**
     * Marks the session as not resumed in analytics before suspending the manager.
     */
    public final void onPause() {
        this.analytics.setUserProperty("isResumed", false);
        this.dao.suspend();
    }

    /**
     * While an earlier openDatabase failure is stored, it is rethrown unchecked through
     * sneakyThrow, and the manager is not resumed. The field is not cleared here, so every later
     * call throws again until an open succeeds.
     */
    public final void onResume(boolean initialized) {
        Exception error = this.openError;
        if (error != null) {
            throw SongLibrary.<RuntimeException>sneakyThrow(error);
        } else {
            this.analytics.setUserProperty("isResumed", true);
            this.dao.resume(initialized);
        }
    }

    @NotNull
    public final List<SongStat> getSongStats() {
        return this.dao.getTableSong2().getTopSenders();
    }

    /**
     * Imports folders inside one transaction. The GsFolder objects are changed in place, and
     * folderMap is filled for appendPlaylists, which needs this map. An ErrorCodeException is
     * logged and swallowed, and any other exception propagates. The rollback in finally runs on
     * every exit, including after a successful commit.
     */
    public final void appendFolders(@NotNull final Map<Integer, Integer> folderMap, @NotNull final List<GsFolder> folders) {
        this.dao.initialize();

        try {
            FolderDao tableFolder2 = this.dao.getTableFolder2();
            for (GsFolder folder : folders) {
                int oldId = folder.getId();
                // move the folder to the first free id
                while (tableFolder2.getFolder(folder.getId()) != null) {
                    // Example: an incoming folder with id 5, where ids 5 and 6 are already stored,
                    // is saved as 7.
                    folder.setId(folder.getId() + 1);
                }

                // Records old id to new id, for example 5→7, so that playlist items that referred
                // to folder 5 can be moved later.
                folderMap.put(oldId, folder.getId());
                tableFolder2.insertFolder(folder);
            }

            this.dao.commit();
        } catch (Exception e) {
            if (!(e instanceof ErrorCodeException)) {
                throw e;
            }
            AnalyticsLoggingKt.logException(this.analytics, "CUDFFT::appendFolders", e);
        } finally {
            this.dao.rollback();
        }
    }

    /**
     * Expects folderMap from appendFolders. Items whose folder id has no entry in the map are
     * skipped and not inserted. Items that are kept have their folderId rewritten in place before
     * the insert. Transaction and error handling work as in appendFolders.
     */
    public final void appendPlaylists(@NotNull final Map<Integer, Integer> folderMap, @NotNull final List<PlaylistItem> plList) {
        this.dao.initialize();

        try {
            PlaylistDao tablePlaylist2 = this.dao.getTablePlaylist2();
            for (PlaylistItem item : plList) {
                Integer newFolderId = folderMap.get(item.getFolderId());
                if (newFolderId == null) {
                    continue;
                }
                item.setFolderId(newFolderId);
                tablePlaylist2.insert(item);
            }

            this.dao.commit();
        } catch (Exception e) {
            if (!(e instanceof ErrorCodeException)) {
                throw e;
            }
            AnalyticsLoggingKt.logException(this.analytics, "CUDFFT::appendPlaylists", e);
        } finally {
            this.dao.rollback();
        }
    }

    /**
     * Clears the playlist, song-author, song, author, URL, comment, nickname, setting and language
     * tables one after another, with no transaction around them. vacuum runs last.
     */
    public final void clearAllTables() {
        this.dao.getTableSed2().count();
        this.dao.getTablePlaylist2().deleteAll();
        this.dao.getTableSA2().deleteAll();
        this.dao.getTableSong2().deleteAll();
        this.dao.getTableAuthor2().deleteAll();
        this.dao.getTableUrl2().deleteAll();
        this.dao.getTableComment2().deleteAll();
        this.dao.getTableNickname2().clearAll();
        this.dao.getTableSetting2().clearAll();
        this.dao.getTableLanguage2().clearAll();
        this.dao.vacuum();
    }

    public final int countCustomSongs() {
        return this.dao.getTableUrl2().count2();
    }

    @NotNull
    public final List<GsUrl> getUrlsForSong(@NotNull Guid songGuid) {
        return this.dao.getTableUrl2().findAllByGuid(songGuid);
    }

    @NotNull
    public final List<Author> getAuthorsForSong(@NotNull Guid songGuid) {
        return this.dao.getTableSA2().findAuthorsOfSong(songGuid);
    }

    @NotNull
    public final List<SyncRecord> getAuthorEditDataList() {
        return this.dao.getTableAuthorExt2().getUnsynced();
    }

    /**
     * Any failure is logged under "MainMySongLoader" and turns into an empty list, so callers
     * never see the exception.
     */
    @NotNull
    public final List<SongRecord> getMySongs(boolean withCount) {
        try {
            return this.dao.getTableSA2().findUserSongs(withCount);
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(this.analytics, "MainMySongLoader", e);
            return CollectionsKt.emptyList();
        }
    }

    public final void removeAuthorAndLinks(@NotNull Author author) {
        AuthorDao tableAuthor2 = this.dao.getTableAuthor2();
        SongDao tableSong2 = this.dao.getTableSong2();
        SongAuthorDao tableSa2 = this.dao.getTableSA2();
        tableAuthor2.update(author);
        for (Song song : tableSa2.findSongsByAuthor(author, true)) {
            Guid songGuid = song.getGuid();
            tableSong2.clearModified(songGuid);
        }
    }

    @NotNull
    public final List<Accord> getAccordsByName(@NotNull String name) {
        return this.dao.getTableAccord2().findByName(name);
    }

    @NotNull
    public final List<Accord> getAccordsByType(@NotNull Instrument type, @NotNull String accordName) {
        return this.dao.getTableAccord2().findByTypeAndName(type, accordName);
    }

    @NotNull
    public final List<Accord> getAccordsByTypeAndNames(@NotNull Instrument type, @NotNull String accordName1, @NotNull String accordName2) {
        return this.dao.getTableAccord2().findByTypeAndNames(type, accordName1, accordName2);
    }

    /**
     * Runs one song query per custom-song guid. Guids without a song row are dropped, and the
     * result keeps the order of getAllGuids.
     */
    @NotNull
    public final List<Song> getFreeSongs() {
        List<Song> result = new ArrayList<>();
        for (Guid guid : this.getAllCustomSongGuids()) {
            Song song = this.dao.getTableSong2().getSongByGuid(guid);
            // only songs without local modifications
            if (song != null && song.getModifiedTime() <= 0L) {
                result.add(song);
            }
        }
        return result;
    }

    public final boolean isSongFavorite(@NotNull Guid songGuid) {
        return this.dao.getTableOwnSongsGuids2().containsGuid(songGuid);
    }

    @NotNull
    public final List<PlaylistItem> getPlaylists() {
        return this.dao.getTablePlaylist2().getUnsynced();
    }

    /**
     * A null song is ignored. The entry is written with the given folder and order, followed by 0L
     * and false. An insert failure becomes an "astp" warning in analytics and is not rethrown.
     */
    public final void insertPlaylistEntry(@Nullable Song song, int folderId, int orderNumber) {
        if (song != null) {
            try {
                PlaylistDao playlistDao = this.dao.getTablePlaylist2();
                Guid songGuid = song.getGuid();

                playlistDao.insertPlaylist(folderId, songGuid, orderNumber, 0L, false);
            } catch (Exception e) {
                AnalyticsLoggingKt.logWarning(this.analytics, "DM", "astp " + e);
            }
        }
    }

    @Nullable
    public final Song getSongByGuid(@Nullable Guid guid) {
        if (guid == null) return null;
        try {
            SongDao tableSong2 = this.dao.getTableSong2();
            SongExtDao tableSed2 = this.dao.getTableSed2();
            SedRecord data2 = tableSed2.getSongExt(guid);
            Song song = tableSong2.getSongByGuid(guid);
            if (data2 != null && !data2.isDefault() && song != null) {
                song.setSed(data2);
            }
            return song;
        } catch (Exception e) {
            if (!(e instanceof ErrorCodeException)) {
                throw e;
            }
            AnalyticsLoggingKt.logException(this.analytics, "CDM::getSongByGuid", e);
            return null;
        }
    }

    public final int countAccordsByType(@NotNull Instrument instrument) {
        return this.dao.getTableAccord2().countByType(instrument);
    }

    /**
     * Always inserts a new custom author with a fresh Guid and langId 0, even when an author with
     * the same name already exists. Compare getOrCreateAuthor.
     */
    @NotNull
    public final Author createAuthor(@NotNull String name) {
        AuthorDao tableAuthor2 = this.dao.getTableAuthor2();
        Author newAuthor = new Author((Guid)null, (String)null, false, 0, false, false, 0L, 127, null);
        newAuthor.setName(name);
        newAuthor.setLangId(0);
        newAuthor.setGuid(new Guid());
        newAuthor.setSystem(false);
        tableAuthor2.insert(newAuthor);
        return newAuthor;
    }

    /**
     * System request: returns the first visible system author matching the name, or inserts a new
     * system author. Custom request: returns a visible custom author, or else inserts a custom
     * copy of a matching system author with a new Guid, or else a bare author with langId 0.
     * Example: "X" exists only as a system author, so a custom clone of it is inserted and
     * returned, and the system row stays as it is.
     */
    @NotNull
    public final Author getOrCreateAuthor(@NotNull String author, boolean isSystem) {
        Author newAuthor;
        if (isSystem) {
            newAuthor = this.findMatchingAuthor(author, isSystem);
            if (newAuthor == null) {
                newAuthor = new Author((Guid)null, (String)null, false, 0, false, false, 0L, 127, null);
                newAuthor.setGuid(new Guid());
                newAuthor.setName(author);
                newAuthor.setSystem(isSystem);
                this.dao.getTableAuthor2().insert(newAuthor);
            }
        } else {
            newAuthor = this.findMatchingAuthor(author, false);
            if (newAuthor == null) {
                Author systemAuthor = this.findMatchingAuthor(author, true);
                if (systemAuthor == null) {
                    newAuthor = new Author((Guid)null, (String)null, false, 0, false, false, 0L, 127, null);
                    newAuthor.setName(author);
                    newAuthor.setLangId(0);
                } else {
                    newAuthor = new Author(systemAuthor);
                }

                newAuthor.setGuid(new Guid());
                newAuthor.setSystem(false);
                this.dao.getTableAuthor2().insert(newAuthor);
            }
        }

        return newAuthor;
    }

    @Nullable
    private final Author findMatchingAuthor(String name, boolean isSystem) {
        for (Author author : this.findAuthorsByName(name)) {
            if (author.isHidden() || author.isSystem() != isSystem) {
                continue;
            }
            return author;
        }
        return null;
    }

    /**
     * Hidden authors are skipped. System authors are removed only when removeDefault is set, and
     * custom ones only when removeCustom is set. deleteAuthor's result is ignored, so a failed
     * removal gives no sign to the caller.
     */
    public final void removeAuthorsNamed(@NotNull String name, boolean removeDefault, boolean removeCustom) {
        Iterator<Author> iterator = this.findAuthorsByName(name).iterator();
        Author author;
        while(iterator.hasNext()){
            author = iterator.next();
            if(!author.isHidden()){
                if(author.isSystem()){
                    if(!removeDefault){
                        continue;
                    }
                }else if(!removeCustom){
                    continue;
                }
                deleteAuthor(author);
            }
        }
    }

    /**
     * Returns the row count reported by setHiddenForGuid or deleteAuthor, or -1 on any exception.
     * The author's songs are fetched before the transaction starts. A system author is kept as a
     * hidden row and gets an extension record flagged removed with sync time 0. A custom author's
     * row is deleted. In both branches the rollback in finally also runs after commit.
     */
    private final int deleteAuthor(Author author) {
        try {
            SongDao tableSong2 = this.dao.getTableSong2();
            SongExtDao tableSed2 = this.dao.getTableSed2();
            SongAuthorDao tableSa2 = this.dao.getTableSA2();
            AuthorDao tableAuthor2 = this.dao.getTableAuthor2();
            AuthorExtDao tableAuthorExt2 = this.dao.getTableAuthorExt2();
            PlaylistDao tablePlaylist2 = this.dao.getTablePlaylist2();
            int result;
            if (author.isSystem()) {
                // system authors are only hidden and marked for sync
                List<Song> songs = tableSa2.findSongsByAuthor(author, true);
                this.dao.initialize();
                try {
                    // For each song of the system author, the song row is deleted, its state is
                    // cleared, its playlist entries are marked removed, and countSongAuthor is
                    // called with this author's guid.
                    for (Song song : songs) {
                        Guid songGuid = song.getGuid();
                        tableSong2.deleteByGuid(songGuid);
                        tableSed2.clearSongState(songGuid);
                        tablePlaylist2.markSongRemoved(songGuid);
                        Guid authorGuid = author.getGuid();
                        tableSa2.countSongAuthor(songGuid, authorGuid);
                    }
                    Guid authorGuid = author.getGuid();
                    tableAuthorExt2.insertRecord(authorGuid, true, 0L);
                    result = tableAuthor2.setHiddenForGuid(authorGuid, true);
                    this.dao.commit();
                } finally {
                    this.dao.rollback();
                }
            } else {
                List<Song> songs = tableSa2.findSongsByAuthor(author, true);
                this.dao.initialize();
                try {
                    // A custom author's songs are hidden with their modified mark cleared, not
                    // deleted. Their state, playlist entries and links get the same handling as in
                    // the system branch.
                    for (Song song : songs) {
                        Guid songGuid = song.getGuid();
                        tableSong2.hideAndClearModified(songGuid);
                        tableSed2.clearSongState(songGuid);
                        tablePlaylist2.markSongRemoved(songGuid);
                        Guid authorGuid = author.getGuid();
                        tableSa2.countSongAuthor(songGuid, authorGuid);
                    }
                    result = tableAuthor2.deleteAuthor(author);
                    this.dao.commit();
                } finally {
                    this.dao.rollback();
                }
            }
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Deletes only the author row. Unlike deleteAuthor, it leaves songs, links and playlists
     * untouched and uses no transaction.
     */
    public final void removeAuthor(@NotNull Author author) {
        this.dao.getTableAuthor2().deleteAuthor(author);
    }

    /**
     * A hidden incoming author loses its local row. In every case an extension record with
     * removed=false and sync time 0 is then inserted.
     */
    public final void applyAuthorEdit(@NotNull Author parsedAuthor) {
        if (parsedAuthor.isHidden()) {
            this.dao.getTableAuthor2().deleteAuthor(parsedAuthor);
        }
        AuthorExtDao tableAuthorExt2 = this.dao.getTableAuthorExt2();
        Guid authorGuid = parsedAuthor.getGuid();
        tableAuthorExt2.insertRecord(authorGuid, false, 0L);
    }

    /**
     * Clears playlists, folders, non-system authors, news and history. System authors are kept.
     */
    public final void clearPlaylistTables() {
        this.dao.getTablePlaylist2().deleteAll();
        this.dao.getTableFolder2().deleteAllFolders();
        this.dao.getTableSed2().count();
        this.dao.getTableAuthor2().deleteNonSystem();
        this.dao.getTableSong2().countVisible();
        this.dao.getTableNews2().deleteAll();
        this.dao.getTableHistory2().clearAll();
    }

    @NotNull
    public final List<PlaylistItem> getPlaylistSongs(int folderId) {
        List<PlaylistItem> playlist = this.getPlaylistEntries(folderId);
        AuthorDao authorDao = this.dao.getTableAuthor2();
        SongAuthorDao songAuthorDao = this.dao.getTableSA2();

        for (PlaylistItem entry : playlist) {
            Guid authorGuid = entry.getGuidAuthor();
            Author author = authorDao.findByGuid(authorGuid);
            if (author == null) {
                // relink the song to the placeholder author
                author = authorDao.getDeletedAuthor();
                songAuthorDao.countSongAuthor(entry.resolveGuidSong(), entry.resolveGuidAuthor());
                entry.setGuidAuthor(author.getGuid());
                songAuthorDao.insertSong(new SongRecord(entry.resolveGuidSong(), author.getGuid(), (Song)null, (Author)null, 0, false, 0L, 124, null));
            }

            entry.setAuthor(author);
            // The rating comes from the link record for the entry's song and current author. When
            // no record exists, the entry's rating is left unchanged.
            SongRecord record = songAuthorDao.findSongAuthor(entry.resolveGuidSong(), entry.resolveGuidAuthor());
            if (record != null) {
                entry.setRating(record.getRating());
            }
        }

        return playlist;
    }

    public final void setCustomSongTime(@NotNull Guid guid, long timeMillis) {
        this.dao.getTableOwnSongsGuids2().setTimestamp(guid, timeMillis);
    }

    @NotNull
    public final SongRecord attachSong(@NotNull Song song, @NotNull Author origAuthor) {
        song.setGuid(new Guid());
        Song origSong = this.getSongByGuid(song.getRefGuid());
        if (origSong != null) {
            Guid origGuid = origSong.getGuid();
            // origAuthor is used directly only when it is a custom author with a guid. A system
            // author or one without a guid is swapped for a custom author found or created by
            // name.
            Author author = !origAuthor.isSystem() && origAuthor.getGuid() != null ? origAuthor : this.getOrCreateAuthor(origAuthor.getName(), false);
            this.dao.getTableSong2().insertSong(song);
            SongRecord record = new SongRecord(song, author);
            this.dao.getTableSA2().insertSong(record);
            if (!song.getSed().isDefault()) {
                this.dao.getTableSed2().saveSongExt(song.getSed());
            }

            // Favourite status moves from the original to the copy, so the original is unmarked in
            // memory and in the table.
            if (song.getSed().isFavorite()) {
                origSong.getSed().setFavorite(false);
                this.setSongFavorite(origSong.getGuid(), false);
            }

            // move playlist entries to the new song
            PlaylistDao tablePlaylist2 = this.dao.getTablePlaylist2();
            // Each playlist entry of the original is stored again under the new guid with sync
            // time 0, and the original's entries are then marked removed.
            for (PlaylistItem item : tablePlaylist2.getBySong(origGuid, false)) {
                item.setGuidSong(song.getGuid());
                item.setSyncTime(0L);
                tablePlaylist2.insert(item);
            }

            tablePlaylist2.markSongRemoved(origGuid);
            return record;
        } else if (this.dao.getTableSong2().insertSong(song) > 0L) {
            // Without a reference song, only a missing guid on origAuthor leads to a lookup by
            // name; any author with a guid, system or not, is linked as given.
            Author author = origAuthor.getGuid() == null ? this.getOrCreateAuthor(origAuthor.getName(), false) : origAuthor;
            SongRecord record = new SongRecord(song, author);
            this.dao.getTableSA2().insertSong(record);
            return record;
        } else {
            return new SongRecord(song, origAuthor);
        }
    }

    @NotNull
    public final List<Author> getAuthorsWithFlag(boolean withCount) {
        return this.dao.getTableSA2().findFavouriteAuthors(withCount);
    }

    @NotNull
    public final List<Author> getAuthorsByLangs(@NotNull String langs) {
        return this.dao.getTableAuthor2().findHiddenByLangs(langs);
    }

    /**
     * Applies an incoming song state. If the song is not stored locally, it is inserted only when
     * saveIt is set and it is not hidden. If it is stored and visible, its fields are copied onto
     * the local row. If the incoming song is hidden, the local row is removed, and a custom copy
     * is kept first when the extension is a favourite or the song sits in any playlist.
     */
    public final void updateSongAuthors(@NotNull List<Author> removedAuthors, @Nullable Song song, boolean saveIt) {
        if (song == null) {
            return;
        }
        Guid oldGuid = song.getGuid();
        SongDao tableSong2 = this.dao.getTableSong2();
        SongExtDao tableSed2 = this.dao.getTableSed2();
        PlaylistDao playlistDao = this.dao.getTablePlaylist2();
        Song oldSong = tableSong2.getSongByGuid(oldGuid);
        if (oldSong == null) {
            if (saveIt && !song.isHidden()) {
                tableSong2.insertSong(song);
            }
        } else if (!song.isHidden()) {
            oldSong.setName(song.getName());
            oldSong.setText(song.getText());
            oldSong.setSender(song.getSender());
            oldSong.setDuration(song.getDuration());
            oldSong.setDelay(song.getDelay());
            oldSong.setDelay(song.getDelay());
            oldSong.setComments(song.getComments());
            oldSong.setAbusive(song.isAbusive());
            oldSong.setNotation(song.getNotation());
            // saveIt also makes a locally hidden row visible again. Without it, the row keeps its
            // hidden flag.
            if (saveIt) {
                oldSong.setHidden(false);
            }

            tableSong2.updateSong(oldSong);
        } else {
            // the song was removed: keep a custom copy if the user still uses it
            SedRecord sedRecord = tableSed2.getSongExt(oldGuid);
            Song newSong;
            if (sedRecord != null && !sedRecord.isDefault() && sedRecord.isFavorite()) {
                newSong = new Song(song);
                newSong.setGuid(new Guid());
                newSong.setSystem(false);
                newSong.setHidden(false);

                // The extension's duration override moves into the copy's own duration and is
                // cleared on the record before mergeFrom, so the merged extension no longer holds
                // it.
                if (sedRecord.hasDuration()) {
                    newSong.setDuration(sedRecord.getDuration());
                    sedRecord.clearDuration();
                }

                newSong.getSed().mergeFrom(sedRecord);
            } else {
                newSong = null;
            }

            // Each playlist entry is copied to point at the replacement song. When no favourite
            // copy exists, the first entry creates a plain custom copy. Example: a non-favourite
            // song in two folders gets one copy holding two entries.
            for (PlaylistItem oldItem : playlistDao.getBySong(oldGuid, false)) {
                PlaylistItem pli = new PlaylistItem(oldItem);
                if (newSong == null) {
                    newSong = new Song(song);
                    newSong.setGuid(new Guid());
                    newSong.setSystem(false);
                    newSong.setHidden(false);
                }

                pli.setGuidSong(newSong.getGuid());
                pli.setSong(newSong);
                playlistDao.insert(pli);
            }

            if (newSong != null) {
                tableSong2.insertSong(newSong);
                if (newSong.getSed().isFavorite()) {
                    tableSed2.saveSongExt(newSong.getSed());
                }

                SongAuthorDao tableSa2 = this.dao.getTableSA2();
                AuthorDao tableAuthor2 = this.dao.getTableAuthor2();
                List<Author> songAuthors = CollectionsKt.toMutableList(tableSa2.findAuthorsOfSongObj(song));
                // An author from removedAuthors counts as an author of this song when
                // findSongsByAuthor still lists the song under that author.
                for (Author removedAuthor : removedAuthors) {
                    for (Song authorSong : tableSa2.findSongsByAuthor(removedAuthor, true)) {
                        if (Intrinsics.areEqual(authorSong.getGuid(), song.getGuid())) {
                            songAuthors.add(removedAuthor);
                        }
                    }
                }

                Author systemAuthor = null;
                Author customAuthor = null;
                // Keeps the last visible custom author and the last visible system author in list
                // order; hidden ones are ignored.
                for (Author authorR : songAuthors) {
                    if (authorR.isHidden()) {
                        continue;
                    }
                    if (!authorR.isSystem()) {
                        customAuthor = authorR;
                        continue;
                    }
                    systemAuthor = authorR;
                }

                // When only a system author is visible, a custom clone with a new Guid is inserted
                // so the copy still has an author. With no visible author at all, the copy is left
                // without a link.
                if (customAuthor == null && systemAuthor != null) {
                    customAuthor = new Author(systemAuthor);
                    customAuthor.setSystem(false);
                    customAuthor.setGuid(new Guid());
                    tableAuthor2.insert(customAuthor);
                }

                if (customAuthor != null) {
                    Guid newSongGuid = newSong.getGuid();
                    Guid authorGuid = customAuthor.getGuid();
                    tableSa2.insertSongAuthor(newSongGuid, authorGuid, 0);
                }
            }

            // Cleanup of the old guid runs whether or not a copy was made, after any copy and its
            // playlist entries are stored.
            tableSed2.clearSongState(oldGuid);
            playlistDao.markSongRemoved(oldGuid);
            tableSong2.deleteByGuid(oldGuid);
        }
    }

    /**
     * A null update does nothing. For an unknown guid, the author is inserted only when saveIt is
     * set and the author is visible, and it is hidden when its guid is in needToRemoveAuthors. A
     * known author that arrives hidden is unhidden in memory, added to removedAuthors (the list
     * updateSongAuthors takes) and deleted locally. Otherwise the name, abusive flag, language and
     * hidden flag are copied onto the stored row.
     */
    public final void updateAuthors(@NotNull List<Author> removedAuthors, @NotNull List<Guid> needToRemoveAuthors, @Nullable Author update, boolean saveIt) {
        if (update != null) {
            Guid guid = update.getGuid();
            AuthorDao authorDao = this.dao.getTableAuthor2();
            Author editableAuthor = authorDao.findByGuid(guid);
            if (editableAuthor == null) {
                if (saveIt && !update.isHidden()) {
                    update.setHidden(needToRemoveAuthors.contains(guid));
                    authorDao.insert(update);
                }

            } else {
                if (update.isHidden()) {
                    update.setHidden(false);
                    removedAuthors.add(update);
                    authorDao.deleteAuthor(update);
                } else {
                    editableAuthor.setName(update.getName());
                    editableAuthor.setAbusive(update.isAbusive());
                    editableAuthor.setLangId(update.getLangId());
                    editableAuthor.setHidden(needToRemoveAuthors.contains(guid));
                    authorDao.update(editableAuthor);
                }
            }
        }
    }

    /**
     * Writes only the modified time, keyed by the song's guid, and leaves every other column
     * alone.
     */
    public final void updateSongTime(@NotNull Song song) {
        SongDao tableSong2 = this.dao.getTableSong2();
        Guid songGuid = song.getGuid();
        tableSong2.setModified(songGuid, song.getModifiedTime());
    }

    /**
     * The modified time is zeroed on the object before the whole row is written, so every other
     * field of song is stored as well.
     */
    public final void resetSongTime(@NotNull Song song) {
        song.setModified(0L);
        this.dao.getTableSong2().updateSong(song);
    }

    public final void clearSongTime(@NotNull Song song) {
        song.setModified(0L);
        this.dao.getTableSong2().updateSong(song);
    }

    /**
     * Zeroes the sync time in memory before saving, so the whole extension record is stored with
     * sync time 0.
     */
    public final void clearSongEditTime(@NotNull SedRecord sed) {
        sed.setSyncTime(0L);
        this.dao.getTableSed2().saveSongExt(sed);
    }

    /**
     * A default extension record is deleted instead of stored, so this path stores only records
     * that are not default.
     */
    public final void saveSongEdit(@NotNull SedRecord sedRecord) {
        Guid guid = sedRecord.getGuid();
        if (sedRecord.isDefault()) {
            this.dao.getTableSed2().deleteByGuid(guid);
        } else {
            this.dao.getTableSed2().saveSongExt(sedRecord);
        }
    }

    public final void replaceSongEdit(@NotNull SedRecord sed) {
        this.dao.getTableSed2().insertSongExt(sed);
    }

    @NotNull
    public final List<SedRecord> getSongEdits() {
        return this.dao.getTableSed2().getUnsyncedSongs();
    }

    /**
     * For a system song only its extension record is updated; a custom song has its own row
     * rewritten.
     */
    public final void saveSongContent(@NotNull Song song) {
        if (song.isSystem()) {
            this.dao.getTableSed2().updateSongExt(song.getSed());
        } else {
            this.dao.getTableSong2().updateSong(song);
        }
    }

    /**
     * A null song does nothing. A custom song loses all its author links and is hidden with its
     * modified mark cleared. A system song is only hidden. In both cases its state is cleared and
     * its playlist entries are marked removed.
     */
    public final void deleteSong(@Nullable Song song) {
        if (song == null) {
            return;
        }
        Guid songGuid = song.getGuid();
        try {
            this.dao.initialize();
            PlaylistDao tablePlaylist2 = this.dao.getTablePlaylist2();
            SongDao tableSong2 = this.dao.getTableSong2();
            SongExtDao tableSed2 = this.dao.getTableSed2();
            // commit only when every author link was removed
            boolean success = true;
            if (!song.isSystem()) {
                SongAuthorDao tableSa2 = this.dao.getTableSA2();
                for (Author author : tableSa2.findAuthorsOfSong(songGuid)) {
                    Guid authorGuid = author.getGuid();
                    int removed = tableSa2.countSongAuthor(songGuid, authorGuid);
                    // If any link removal reports 0 rows, nothing is committed, and the rollback
                    // in finally discards the hide and playlist changes too. A custom song with no
                    // authors still commits.
                    success = success && removed > 0;
                }
                tableSong2.hideAndClearModified(songGuid);
                tableSed2.clearSongState(songGuid);
                tablePlaylist2.markSongRemoved(songGuid);
            } else {
                tableSong2.hideSong(songGuid);
                tableSed2.clearSongState(songGuid);
                tablePlaylist2.markSongRemoved(songGuid);
            }
            if (success) {
                this.dao.commit();
            }
        } finally {
            this.dao.rollback();
        }
    }

    @NotNull
    public final List<Author> getAuthors(int langId, boolean withCount, boolean includeHidden, boolean includeSystem) {
        return this.dao.getTableSA2().findAuthorsByLang(langId, withCount, includeHidden, includeSystem);
    }

    /**
     * Six keys are answered from the newest sync or modified time in their own table. Any other
     * key is read from the settings table. Example: EServerSyncFoldersTime returns the folders'
     * largest sync time, and a key outside the switch returns the value last stored by
     * setSyncTime.
     */
    public final long getSyncTime(@NotNull SettingKey key) {
        long syncTime;
        switch(key) {
            case EServerSyncSedsTime:
                syncTime = this.dao.getTableSed2().getMaxSync();
                break;
            case EServerSyncAedsTime:
                syncTime = this.dao.getTableAuthorExt2().getMaxSync();
                break;
            case EServerSyncMsdsTime:
                syncTime = this.dao.getTableSong2().getLastModified();
                break;
            case EServerSyncFoldersTime:
                syncTime = this.dao.getTableFolder2().getMaxSyncTime();
                break;
            case EServerSyncPlaylistsTime:
                syncTime = this.dao.getTablePlaylist2().getMaxSync();
                break;
            case EServerSyncOwnSongsTime:
                syncTime = this.dao.getTableOwnSongsGuids2().getMaxSync();
                break;
            default:
                syncTime = this.dao.getTableSetting2().getSettingLong(key);
                break;
        }

        return syncTime;
    }

    public final boolean hasSyncFlag(long flag) {
        return this.dao.hasFreeSpace(flag);
    }

    /**
     * Writes only to the settings table, so for the six table-backed keys in getSyncTime the
     * stored value is never what getSyncTime returns.
     */
    public final void setSyncTime(@NotNull SettingKey key, long timeMillis) {
        this.dao.getTableSetting2().setSettingLong(key, timeMillis);
    }

    public final int getSongCountInFolder(int folderCode) {
        return this.dao.getTableSong2().countBySystem(folderCode);
    }

    public final void updateAuthorRecord(@NotNull Author author) {
        AuthorDao tableAuthor2 = this.dao.getTableAuthor2();
        tableAuthor2.update(author);
    }

    private final SongRecord findSongAuthorRecord(Guid songGuid, Guid authorGuid) {
        return this.dao.getTableSA2().findSongAuthor(songGuid, authorGuid);
    }

    @NotNull
    public final List<SongRecord> resolveSongAuthorPairs(@NotNull List<Pair<Guid, Guid>> guids) {
        List<SongRecord> result = new ArrayList<>();

        for (Pair<Guid, Guid> pair : guids) {
            Guid songGuid = pair.getFirst();
            Guid authorGuid = pair.getSecond();

            if (songGuid == null) {
                // no song given: take all songs of the author
                Author author = this.getAuthorByGuid(authorGuid);
                if (author == null) {
                    continue;
                }

                for (Song songItem : this.getAuthorSongList(author)) {
                    Guid itemGuid = songItem.getGuid();
                    if (itemGuid == null) {
                        continue;
                    }
                    SongRecord songAuthor = this.findSongAuthorRecord(songItem.getGuid(), authorGuid);
                    if (songAuthor == null) {
                        continue;
                    }

                    songAuthor.setAuthor(this.getAuthorByGuid(authorGuid));
                    songAuthor.setSong(this.getSongByGuid(itemGuid));
                    result.add(songAuthor);
                }
                continue;
            }

            SongRecord songAuthor = this.findSongAuthorRecord(songGuid, authorGuid);
            if (songAuthor == null) {
                continue;
            }

            songAuthor.setAuthor(this.getAuthorByGuid(authorGuid));
            songAuthor.setSong(this.getSongByGuid(songGuid));
            result.add(songAuthor);
        }

        return result;
    }

    @NotNull
    public final List<GsFolder> getFolders() {
        return this.dao.getTableFolder2().getSyncFolders();
    }

    /**
     * A removed folder has countByFolder called for it and is then deleted. Otherwise this is an
     * upsert: insert first, and update when the insert returns 0 or less or throws.
     */
    public final void saveFolder(@NotNull GsFolder gsFolder) {
        FolderDao tableFolder2 = this.dao.getTableFolder2();
        if (gsFolder.isRemoved()) {
            PlaylistDao playlistDao = this.dao.getTablePlaylist2();
            playlistDao.countByFolder(gsFolder);
            tableFolder2.deleteFolder(gsFolder);
        } else {
            try{
                if(tableFolder2.insertFolder(gsFolder) <= 0L){
                    tableFolder2.updateFolder(gsFolder);
                }
            }catch (Exception e){
                tableFolder2.updateFolder(gsFolder);
            }
        }
    }

    /**
     * A virtual (local-only) folder is deleted outright. Any other folder keeps its row as a removed marker
     * with sync time 0.
     */
    public final void removeFolder(@NotNull GsFolder folder) {
        PlaylistDao tablePlaylist2 = this.dao.getTablePlaylist2();
        FolderDao tableFolder2 = this.dao.getTableFolder2();
        if (folder.isVirtual()) {
            tableFolder2.deleteFolder(folder);
        } else {
            // keep the folder as removed until the next sync
            tablePlaylist2.markFolderRemoved(folder.getId());
            folder.setRemoved(true);
            folder.setSyncTime(0L);
            tableFolder2.updateFolder(folder);
        }
    }

    /**
     * A removed entry is handled by its song guid alone, with no folder. Any other entry is
     * inserted.
     */
    public final void savePlaylistEntry(@NotNull PlaylistItem pdata) {
        PlaylistDao tablePlaylist2 = this.dao.getTablePlaylist2();
        if (pdata.isRemoved()) {
            tablePlaylist2.countBySong(pdata.resolveGuidSong());
        } else {
            tablePlaylist2.insert(pdata);
        }
    }

    /**
     * Matches by accordId. A stored accord is either deleted, or has its name, notation,
     * instrument, modified time and layouts overwritten. An unknown accord is inserted unless it
     * is flagged deleted, in which case nothing happens.
     */
    public final void saveAccord(@Nullable Accord accord) {
        if (accord == null) {
            return;
        }
        AccordDao tableAccord2 = this.dao.getTableAccord2();
        Accord foundAccords = tableAccord2.findById(accord.getAccordId());
        if (foundAccords != null) {
            if (accord.isDeleted()) {
                tableAccord2.delete(accord);
            } else {
                foundAccords.setName(accord.getName());
                foundAccords.setNotation(accord.getNotation());
                foundAccords.setInstrument(accord.getInstrument());
                foundAccords.setModified(accord.getModified());
                foundAccords.setLayouts(accord.getLayouts());
                tableAccord2.update(foundAccords);
            }
        } else if (!accord.isDeleted()) {
            tableAccord2.insert(accord);
        }
    }

    @NotNull
    public final List<GsFolder> getAllFolders() {
        // An ErrorCodeException is logged as "getAllFolds" and gives an empty list; any other
        // exception propagates.
        try {
            return this.dao.getTableFolder2().getVirtualFolders();
        } catch (Exception e) {
            if (!(e instanceof ErrorCodeException)) {
                throw e;
            }
            AnalyticsLoggingKt.logException(this.analytics, "getAllFolds", e);
            return CollectionsKt.emptyList();
        }
    }

    @NotNull
    public final List<GsFolder> getAvailableFolders() {
        // The same error handling as getAllFolders, logged as "getAvaFolds".
        try {
            return this.dao.getTableFolder2().getFoldersWithCount();
        } catch (Exception e) {
            if (!(e instanceof ErrorCodeException)) {
                throw e;
            }
            AnalyticsLoggingKt.logException(this.analytics, "getAvaFolds", e);
            return CollectionsKt.emptyList();
        }
    }

    @NotNull
    public final List<GsLanguage> getLanguages(boolean allLanguages) {
        return this.dao.getTableLanguage2().queryAll(allLanguages);
    }

    @NotNull
    public final List<Guid> getAllCustomSongGuids() {
        return this.dao.getTableOwnSongsGuids2().getAllGuids();
    }

    @NotNull
    public final List<Author> getCustomSongAuthors() {
        // Maps one custom-song guid to a lazy sequence of that song's authors through the outer
        // getAuthorsForSong.
        final class SongAuthorsFunction extends Lambda<Sequence<Author>> implements Function1<Guid, Sequence<Author>> {
            SongAuthorsFunction() {
                super(1);
            }

            @Override
            public final Sequence<Author> invoke(Guid it) {
                return CollectionsKt.asSequence(SongLibrary.this.getAuthorsForSong(it));
            }
        }
        // The lazy chain runs only when toList pulls it. Duplicates are kept: a visible author
        // linked to two custom songs appears twice.
        return SequencesKt.toList(SequencesKt.filter(SequencesKt.flatMap(CollectionsKt.asSequence(this.dao.getTableOwnSongsGuids2().getAllGuids()), new SongAuthorsFunction()), ActiveAuthorPredicate.instance));
    }

    @NotNull
    public final List<SongRecord> searchSongs(@NotNull String partOfText, boolean singleAuthor, boolean includeHidden, boolean includeSystem) {
        return this.dao.getTableSA2().findSongsByText(partOfText, singleAuthor, includeHidden, includeSystem);
    }

    /**
     * langs must hold at least one entry, and every entry must parse as an int. Otherwise get(0)
     * or parseInt throws. Results come in this order: the first language, then language 0 unless
     * skipDefault is set, then the rest. Example: ["3","5"] with skipDefault false gives songs of
     * 3, then 0, then 5.
     */
    @NotNull
    public final List<SongRecord> getSongsByLanguages(@NotNull List<String> langs, boolean skipDefault, boolean withHidden) {
        SongAuthorDao tableSa2 = this.dao.getTableSA2();
        List<SongRecord> songs = CollectionsKt.toMutableList(tableSa2.findSongsByLanguage(Integer.parseInt(langs.get(0)), withHidden, false));
        if (!skipDefault) {
            songs.addAll(tableSa2.findSongsByLanguage(0, withHidden, false));
        }
        for (int index = 1; index < langs.size(); index++) {
            songs.addAll(tableSa2.findSongsByLanguage(Integer.parseInt(langs.get(index)), withHidden, false));
        }
        return songs;
    }

    /**
     * Unknown languages are inserted and their ids are added to the caller's removedIds set. Known
     * ones are updated but keep the stored removed flag, so an incoming list never changes that
     * flag.
     */
    public final void updateLanguages(@NotNull Set<Integer> removedIds, @NotNull List<GsLanguage> languages) {
        LanguageDao tableLanguage2 = this.dao.getTableLanguage2();

        for (GsLanguage language : languages) {
            GsLanguage oldLanguage = tableLanguage2.findById(language.getId());
            if (oldLanguage == null) {
                tableLanguage2.insert(language);
                removedIds.add(language.getId());
            } else {
                language.setRemoved(oldLanguage.isRemoved());
                tableLanguage2.update(language);
            }
        }
    }

    /**
     * A removed record stores the incoming sync time on an extension record flagged removed and
     * hides the author row. Otherwise the extension record for that guid is deleted.
     */
    public final void saveAuthorEditData(@NotNull SyncRecord syncRecord) {
        Guid guid = syncRecord.getGuid();
        if (syncRecord.isRemoved()) {
            this.dao.getTableAuthorExt2().insertRecord(guid, true, syncRecord.getSyncTime());
            AuthorDao tableAuthor2 = this.dao.getTableAuthor2();
            tableAuthor2.setHiddenForGuid(guid, true);
        } else {
            this.dao.getTableAuthorExt2().deleteByGuid(guid);
        }
    }

    @NotNull
    public final List<SongRecord> getSongs(boolean withCount) {
        return this.dao.getTableSA2().findFavouriteSongs(withCount);
    }

    @NotNull
    public final List<Song> getUnsyncedSongs() {
        return this.dao.getTableSong2().getPendingSongs();
    }

    /**
     * The incoming item's langId is first set to version1. An unread stored item of the same group
     * gets its text, links and language updated. A read one is left as it is. When the group is
     * new, all stored news is deleted first, so only this item remains.
     */
    public final void saveNews(@NotNull News newsItem, int version1) {

        NewsDao newsDao = this.dao.getTableNews2();
        News existed = newsDao.findByGroup(newsItem.getGroupId());
        newsItem.setLangId(version1);
        if (existed != null && !existed.isReaded()) {
            existed.setText(newsItem.getText());
            existed.setUrl1(newsItem.getUrl1());
            existed.setUrl2(newsItem.getUrl2());
            existed.setLangId(newsItem.getLangId());
            newsDao.update(existed);
        } else if (existed == null) {
            newsDao.deleteAll();
            newsDao.insert(newsItem);
        }

    }

    /**
     * The id comes from the insert's returned long cast to int. Any exception, including one from
     * the insert, gives null.
     */
    @Nullable
    public final GsFolder createFolder(@NotNull String name, boolean isCode) {
        try {
            FolderDao tableFolder2 = this.dao.getTableFolder2();
            GsFolder gsFolder = new GsFolder(0, (String)null, 0L, false, false, 0, 63, null);
            gsFolder.setName(name);
            gsFolder.setVirtual(isCode);
            int folderId = (int)tableFolder2.insertFolder(gsFolder);
            gsFolder.setId(folderId);
            return gsFolder;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the favourite flag on the extension of every song returned by
     * findFavouriteSongsOfAuthor for this author.
     */
    public final void setAuthorSongsFavorite(@NotNull Author author, boolean isFavorite) {
        SongAuthorDao tableSa2 = this.dao.getTableSA2();
        SongExtDao tableSed2 = this.dao.getTableSed2();

        for (SongRecord pair : tableSa2.findFavouriteSongsOfAuthor(author)) {
            Guid guid = pair.getSongGuid();
            tableSed2.setFavorite(guid, isFavorite);
        }
    }

    public final void updateFolder(@NotNull GsFolder gsFolder) {
        FolderDao tableFolder2 = this.dao.getTableFolder2();
        tableFolder2.updateFolder(gsFolder);
    }

    /**
     * Returns the DAO's count of updated entries.
     */
    public final int updatePlaylistOrder(int folderId, @NotNull Guid songGuid, int order) {
        return this.dao.getTablePlaylist2().updatePlaylistNum(folderId, songGuid, order);
    }

    public final int removeSongFromFolder(int folderId, @NotNull Guid songGuid) {
        return this.dao.getTablePlaylist2().markRemoved(folderId, songGuid);
    }

    @NotNull
    public final List<Integer> getFolderIdsForSong(@NotNull Guid songGuid) {
        List<Integer> folderIds = new ArrayList<>();
        for (PlaylistItem item : this.dao.getTablePlaylist2().getBySong(songGuid, false)) {
            folderIds.add(item.getFolderId());
        }
        return e9.q(folderIds);
    }

    /**
     * Failures become a "usfs" warning and are not rethrown, so favoriteSongs still commits when
     * some songs fail.
     */
    public final void setSongFavorite(@NotNull Guid songId, boolean favorite) {
        try {
            this.dao.getTableSed2().setFavorite(songId, favorite);
        } catch (Exception e) {
            AnalyticsLoggingKt.logWarning(this.analytics, "DM", "usfs " + e);
        }
    }

    @NotNull
    public final List<PlaylistItem> getPlaylistEntries(int folderId) {
        return this.dao.getTableSA2().findPlaylistSongs(folderId);
    }

    @NotNull
    public final List<SongRecord> getSongsOfAuthor(@NotNull Author author, boolean variant) {
        return this.dao.getTableSA2().findSongsOfAuthor(author, variant);
    }

    @Nullable
    public final Author getAuthorByGuid(@Nullable Guid guid) {
        return guid == null ? (Author)null : this.dao.getTableAuthor2().findByGuid(guid);
    }

    @NotNull
    public final List<Song> getAuthorSongList(@NotNull Author author) {
        return this.dao.getTableSA2().findSongsByAuthor(author, true);
    }

    @NotNull
    public final List<GsComment> getCommentsForSong(@NotNull Guid songGuid) {
        return this.dao.getTableComment2().getComments(songGuid);
    }

    /**
     * Deletion is keyed by the song guid and the comment's created time. A kept comment is bound
     * to songGuid before it is inserted.
     */
    public final void saveComment(@NotNull Guid songGuid, @NotNull GsComment comment) {
        CommentDao commentDao = this.dao.getTableComment2();
        if (comment.isDeleted()) {
            commentDao.deleteByGuid(songGuid, comment.getCreated());
        } else {
            comment.setSong(songGuid);
            commentDao.insert(comment);
        }
    }

    @NotNull
    public final List<SongRecord> getSongsByUsername(@NotNull String username, boolean variant) {
        return this.dao.getTableSA2().findSongsBySender(username, variant);
    }

    @Nullable
    public final Song getSongWithFlag(@NotNull Guid guid, boolean flag) {
        return this.dao.getTableSong2().getSongByRating(guid, flag);
    }

    @NotNull
    public final List<SongRecord> getSongsByLangs(int limit, @NotNull String langs) {
        return this.dao.getTableSA2().findTopSongs(limit, langs);
    }

    @NotNull
    public final List<SongRecord> getSongsByLangsInFolder(int folderId, @NotNull String langs) {
        return this.dao.getTableSA2().findNewSongs(folderId, langs);
    }

    /**
     * The latest news item is returned only when its langId equals appContext.getRetryCount and it
     * is unread. When the values differ, its whole group is deleted and null is returned.
     */
    @Nullable
    public final News getCurrentNews() {
        NewsDao newsDao = this.dao.getTableNews2();
        News news = newsDao.findLatest();
        if (news != null && news.getLangId() != this.appContext.getRetryCount()) {
            newsDao.deleteByGroup(news.getGroupId());
        } else if (news != null && !news.isReaded()) {
            return news;
        }

        return (News)null;
    }

    @NotNull
    public final List<Guid> getSongGuids() {
        return this.dao.getTableAuthorExt2().getRemovedGuids();
    }

    @Nullable
    public final GsFolder getFolder(int folderCode) {
        return this.dao.getTableFolder2().getFolder(folderCode);
    }

    @NotNull
    public final List<SongRecord> getSongsFlagged(boolean flag) {
        return this.dao.getTableSA2().findOwnSongs(flag);
    }

    /**
     * An unknown id does nothing. Otherwise only the removed flag changes.
     */
    public final void setLanguageRemoved(int id, boolean removed) {
        LanguageDao tableLanguage2 = this.dao.getTableLanguage2();
        GsLanguage language = tableLanguage2.findById(id);
        if (language != null) {
            language.setRemoved(removed);
            tableLanguage2.update(language);
        }
    }

    public final void saveSongAuthor(@NotNull SongRecord newCsa, boolean isSystem) {
        SongAuthorDao songAuthorDao = this.dao.getTableSA2();
        SongRecord oldSA = songAuthorDao.findSongAuthor(newCsa.getSongGuid(), newCsa.getAuthorGuid());
        if (oldSA == null) {
            if (isSystem && !newCsa.isDeleted()) {
                songAuthorDao.insertSong(newCsa);
            }

        } else if (!newCsa.isDeleted()) {
            oldSA.setRating(newCsa.getRating());
            songAuthorDao.deleteSong(oldSA);
        } else {
            songAuthorDao.countSongAuthor(newCsa.getSongGuid(), newCsa.getAuthorGuid());
        }

    }

    public final int getAuthorCount(int langId) {
        return this.dao.getTableAuthor2().countSystem(langId);
    }

    /**
     * Deletion is keyed by the URL's own id. A kept URL is bound to songGuid before it is
     * inserted.
     */
    public final void saveUrl(@NotNull Guid songGuid, @NotNull GsUrl urlData) {
        SongUrlDao urlDao = this.dao.getTableUrl2();
        if (urlData.isDeleted()) {
            urlDao.deleteById(urlData.getId());
        } else {
            urlData.setSongGuid(songGuid);
            urlDao.insertUrl(urlData);
        }
    }

    public final void saveUrls(@NotNull Guid guid, @NotNull List<GsUrl> urls) {
        for (GsUrl url : urls) {
            this.saveUrl(guid, url);
        }
    }

    public final void saveAuthorAlias(@Nullable SongEntry data) {
        if (data != null) {
            AuthorAliasDao nicknameDao = this.dao.getTableNickname2();
            if (data.isVisible()) {
                nicknameDao.delete(data);
            } else {
                nicknameDao.insert(data);
            }
        }

    }

    @NotNull
    public final List<SongEntry> getAliasesOfAuthor(@NotNull Author author) {
        AuthorAliasDao nicknameDao = this.dao.getTableNickname2();
        return nicknameDao.findByAuthor(author.getGuid());
    }

    /**
     * Returns the name matches plus the main author of an alias with that name, added only once.
     * The DAO list is copied before the append, so the DAO's own list is left unchanged. Example:
     * looking up "Y", whose alias points at author X, gives the matches for "Y" followed by X.
     */
    @NotNull
    public final List<Author> findAuthorsByName(@NotNull String name) {
        List<Author> authors = this.dao.getTableAuthor2().findByName(name);
        SongEntry alias = this.dao.getTableNickname2().findByName(name);
        if (alias != null) {
            AuthorDao authorDao = this.dao.getTableAuthor2();
            Guid mainGuid = alias.getFolder();
            Author mainAuthor = authorDao.findByGuid(mainGuid);
            if (mainAuthor != null && !authors.contains(mainAuthor)) {
                authors = CollectionsKt.toMutableList(authors);
                authors.add(mainAuthor);
            }
        }

        return authors;
    }

    @NotNull
    public final List<Author> getAuthorsWithAliases(@NotNull String authorName) {
        Set<Author> authors = CollectionsKt.toMutableSet(this.dao.getTableAuthor2().findByName(authorName));
        SongEntry alias = this.dao.getTableNickname2().findByName(authorName);
        if (alias != null) {
            AuthorDao authorDao = this.dao.getTableAuthor2();
            Guid mainGuid = alias.getFolder();
            Author mainAuthor = authorDao.findByGuid(mainGuid);
            if (mainAuthor != null) {
                authors.addAll(this.dao.getTableAuthor2().findByName(mainAuthor.getName()));
            }
        }
        return CollectionsKt.toList(authors);
    }

    public final void deleteNews(@NotNull News newsItem) {
        NewsDao newsDao = this.dao.getTableNews2();
        newsDao.update(newsItem);
    }

    public final void updateSongEdit(@NotNull SedRecord sed) {
        SongExtDao tableSed2 = this.dao.getTableSed2();
        tableSed2.updateFont(sed);
    }

    public final void updateSongTranspose(@NotNull SedRecord sed) {
        this.dao.getTableSed2().updateTranspose(sed);
    }

    /**
     * A hidden song only has its row deleted. Otherwise the song is saved, and a non-empty name is
     * linked to the first non-system author with that name, or to a new custom author. A link is
     * inserted only if the pair is not stored yet. When cleanCache is false, none of these writes
     * is wrapped in initialize, commit or rollback.
     */
    public final void addSongAuthor(@NotNull String authorName, @NotNull Song msd, boolean cleanCache) {
        SongDao tableSong2 = this.dao.getTableSong2();
        AuthorDao tableAuthor2 = this.dao.getTableAuthor2();
        SongAuthorDao tableSa2 = this.dao.getTableSA2();
        if (msd.isHidden()) {
            Guid songGuid = msd.getGuid();
            tableSong2.deleteByGuid(songGuid);
            return;
        }
        if (cleanCache) {
            this.dao.initialize();
        }
        try {
            tableSong2.saveSong(msd);
            if (authorName.length() != 0) {
                Author author = null;
                for (Author candidate : tableAuthor2.findByName(authorName)) {
                    if (!candidate.isSystem()) {
                        author = candidate;
                        break;
                    }
                }
                if (author == null) {
                    author = new Author((Guid)null, (String)null, false, 0, false, false, 0L, 127, null);
                    author.setSystem(false);
                    author.setName(authorName);
                    author.setGuid(new Guid());
                    tableAuthor2.insert(author);
                }
                Guid songGuid = msd.getGuid();
                Guid authorGuid = author.getGuid();
                if (tableSa2.findSongAuthor(songGuid, authorGuid) == null) {
                    tableSa2.insertSongAuthor(songGuid, authorGuid, 0);
                }
            }
            if (cleanCache) {
                this.dao.commit();
            }
        } finally {
            if (cleanCache) {
                this.dao.rollback();
            }
        }
    }

    @NotNull
    public final Set<Integer> getLanguageIds() {
        return this.dao.getTableLanguage2().getIdSet();
    }

    public final int getLanguageCount() {
        return this.dao.getTableLanguage2().count();
    }

    /**
     * Only the rating from the extension record is written.
     */
    public final void updateSongEditFile(@NotNull SedRecord sedRecord) {
        SongExtDao sedDao = this.dao.getTableSed2();
        Guid guid = sedRecord.getGuid();
        int rating = sedRecord.getMyRating();
        sedDao.updateRating(guid, rating);
    }

    public final void clearCache() {
        this.dao.getTableOwnSongsGuids2().clearAll();
    }

    @Nullable
    public final GsLanguage getLanguage(int langId) {
        return this.dao.getTableLanguage2().findById(langId);
    }

    @Nullable
    public final SongRecord getSongAuthor(@NotNull Guid songGuid, @NotNull Guid authorGuid) {
        SongRecord songAuthor = this.dao.getTableSA2().findSongAuthor(songGuid, authorGuid);
        if (songAuthor != null) {
            songAuthor.setSong(this.getSongByGuid(songAuthor.getSongGuid()));
            songAuthor.setAuthor(this.getAuthorByGuid(songAuthor.getAuthorGuid()));
        }
        return songAuthor;
    }

    @Nullable
    public final SedRecord getSongEdit(@NotNull Guid songGuid) {
        return this.dao.getTableSed2().getSongExt(songGuid);
    }

    /**
     * Each song is added with order 0, and warnings are logged per song. An ErrorCodeException
     * from the folder read is logged as "usp" and rethrown like any other exception.
     */
    @NotNull
    public final GsFolder addSongsToFolder(@NotNull List<Song> songs, int folderId) {
        for (Song song : songs) {
            insertPlaylistEntry(song, folderId, 0);
        }
        try{
            return this.dao.getTableFolder2().getFolder(folderId);
        }catch (Exception e){
            if (e instanceof ErrorCodeException) {
                AnalyticsLoggingKt.logWarning(this.analytics, "DM", "usp " + e);
            }
            throw e;
        }
    }

    /**
     * Copies the entries of folderCode into a new non-virtual folder with order numbers 1, 2, 3
     * and so on. The source entries stay where they are. Example: three entries get orders 1, 2
     * and 3.
     */
    public final void createFolderAndMove(int folderCode, @NotNull String name) {
        GsFolder newFolder = this.createFolder(name, false);
        int entryId = 0;
        Iterator<PlaylistItem> playlist = this.getPlaylistEntries(folderCode).iterator();
        while(playlist.hasNext()){
            PlaylistItem item = playlist.next();
            ++entryId;
            insertPlaylistEntry(item.getSong(), newFolder.getId(), entryId);
        }
    }

    public final void setSongFolders(@NotNull Song song, @NotNull int[] newFolderCodes) {
        PlaylistDao playlistDao = this.dao.getTablePlaylist2();
        FolderDao foldersDao = this.dao.getTableFolder2();
        Guid songGuid = song.getGuid();
        List<GsFolder> folders = foldersDao.getSongFolders(songGuid);
        List<Integer> currentFolderCodes = new ArrayList<>();

        for (GsFolder folder : folders) {
            currentFolderCodes.add(folder.getId());
        }

        Iterable<Integer> removedFolderCodes = e9.D(currentFolderCodes, ArraysKt.asIterable(newFolderCodes));

        // The added set is newFolderCodes minus the current codes: current {1,2} and new [2,3]
        // give {3}.
        Set<Integer> addedFolderCodes = ArraysKt.subtract(newFolderCodes, CollectionsKt.toList(currentFolderCodes));  //  set of added folders

        for (Integer folderCode : removedFolderCodes) {
            int code = folderCode.intValue();
            Guid guid = song.getGuid();
            playlistDao.markRemoved(code, guid);
        }

        // Each added folder gets an entry with order 0.
        for (Integer addedFolderCode : addedFolderCodes) {
            this.insertPlaylistEntry(song, addedFolderCode.intValue(), 0);
        }
    }

    @NotNull
    public final List<SongRecord> getSongAuthorsFor(@NotNull Author author) {
        SongAuthorDao tableSa2 = this.dao.getTableSA2();
        return tableSa2.findFavouriteSongsOfAuthor(author);
    }

    @Nullable
    public final Song getEditableSong(@NotNull Guid songGuid) {
        Song song = this.getSongByGuid(songGuid);
        if (song == null) {
            return null;
        } else {
            if (song.isSystem()) {
                if (this.isSongFavorite(songGuid)) {
                    return song;
                }
                song = new Song(song);
                song.setRefGuid(song.getGuid());
                song.setGuid((Guid)null);
                if (song.getSed().hasDuration()) {
                    song.setDuration(song.getSed().getDuration()); // here's override of duration
                }

                song.setSystem(false);
            }

            return song;
        }
    }

    /**
     * Returns items.size() when every item succeeds. The first failure logs a "ctms" warning and
     * returns 0, although earlier items stay written. Items without an author are counted but do
     * nothing.
     */
    public final int addSongs(@NotNull List<SongRecord> items) {
        try {
            for (SongRecord item : items) {
                DatabaseManager database = this.dao;
                Guid songGuid = item.getSongGuid();
                Author author = item.getAuthor();
                this.linkSongToAuthor(database, songGuid, author == null ? null : author.getName());
            }
            return items.size();
        } catch (Exception e) {
            AnalyticsLoggingKt.logWarning(this.analytics, "DM", "ctms " + e);
            return 0;
        }
    }

    /**
     * A null name does nothing. The stored song is loaded, given a fresh Guid and a custom flag,
     * and inserted again as a copy, so the original row stays. The copy is linked to a custom
     * author found or created by name.
     */
    private final void linkSongToAuthor(DatabaseManager database, Guid songGuid, String authorName) {
        if (authorName == null) {
            return;
        }
        SongDao tableSong2 = database.getTableSong2();
        AuthorDao tableAuthor2 = database.getTableAuthor2();
        SongAuthorDao tableSa2 = database.getTableSA2();
        // store a custom copy of the song under a custom author
        Song song = tableSong2.getSongByGuid(songGuid);
        Guid newGuid = new Guid();
        song.setGuid(newGuid);
        song.setSystem(false);
        Author author = this.findOrCreateCustomAuthor(tableAuthor2, authorName, this.findAuthorsByName(authorName));
        tableSong2.insertSong(song);
        Guid authorGuid = author.getGuid();
        tableSa2.insertSongAuthor(newGuid, authorGuid, 0);
    }

    /**
     * Starts from the first custom candidate and switches to the first later custom one that is
     * visible. Examples: [A hidden, B visible] gives B, [A visible, B visible] also gives B, and
     * [A hidden] alone gives A unhidden in memory and in the table. With no custom candidate, a
     * new custom author is inserted.
     */
    private final Author findOrCreateCustomAuthor(AuthorDao tableAuthor2, String name, List<Author> authors) {
        Author found = null;
        if (authors != null && !authors.isEmpty()) {
            for (Author candidate : authors) {
                if (candidate.isSystem()) {
                    continue;
                }
                if (found == null) {
                    found = candidate;
                    continue;
                }
                if (!candidate.isHidden()) {
                    found = candidate;
                    break;
                }
            }
            if (found != null && found.isHidden()) {
                found.setHidden(false);
                Guid authorGuid = found.getGuid();
                tableAuthor2.setHiddenForGuid(authorGuid, false);
            }
        }
        if (found != null) {
            return found;
        }
        Author author = new Author((Guid)null, (String)null, false, 0, false, false, 0L, 127, null);
        author.setName(name);
        author.setGuid(new Guid());
        author.setSystem(false);
        tableAuthor2.insert(author);
        return author;
    }

    /**
     * Updates the song row when the guid is stored and inserts it otherwise. The link is inserted
     * only when missing. Both paths commit, and the rollback in finally runs after either.
     */
    public final void addSongWithAuthor(@NotNull final Song song, @NotNull final Guid authorGuid) {
        try {
            SongDao songDao = this.dao.getTableSong2();
            this.dao.initialize();
            Guid songGuid = song.getGuid();
            Song oldSong = songDao.getSongByGuid(songGuid);
            if (oldSong != null) {
                songDao.updateSong(song);
            } else {
                songDao.insertSong(song);
            }

            SongAuthorDao songAuthorDao = this.dao.getTableSA2();
            SongRecord existingSA = songAuthorDao.findSongAuthor(song.getGuid(), authorGuid);
            if (existingSA != null) {
                this.dao.commit();
                return;
            }

            SongRecord newSA = new SongRecord((Guid)null, (Guid)null, (Song)null, (Author)null, 0, false, 0L, 127, null);
            newSA.setAuthorGuid(authorGuid);
            newSA.setSongGuid(song.getGuid());
            this.dao.getTableSA2().insertSong(newSA);
            this.dao.commit();
        } finally {
            this.dao.rollback();
        }
    }

    /**
     * setSongFavorite swallows per-song failures, so the transaction commits even when some songs
     * were not flagged.
     */
    public final void favoriteSongs(@NotNull List<SongRecord> favList) {
        this.dao.initialize();

        try {
            for (SongRecord songAuthor : favList) {
                Guid songGuid = songAuthor.getSongGuid();
                this.setSongFavorite(songGuid, true);
            }

            this.dao.commit();
        } finally {
            this.dao.rollback();
        }
    }

    /**
     * An unknown language does nothing. For each song of the language, its extension, playlist
     * entries, URLs, comments, row and link are removed, and then the language is flagged removed,
     * not deleted. Progress is reported before each song as the share already done. Four songs
     * give 0, 25, 50 and 75, and 100 is never sent. With no songs the loop never runs, so total
     * being 0 causes no division.
     */
    public final void removeLanguage(int langId, @NotNull Function1<? super Integer, Unit> progress) {
        GsLanguage language = this.dao.getTableLanguage2().findById(langId);
        if (language != null) {
            List<SongRecord> songs = this.dao.getTableSA2().findSongsByLanguage(langId, true, false);
            int total = songs.size();
            this.dao.initialize();

            try {
                Iterator<SongRecord> iterator = songs.iterator();
                int prevProgress = 0;

                while(iterator.hasNext()) {
                    final SongRecord con = iterator.next();
                    progress.invoke(prevProgress * 100 / total);
                    ++prevProgress;
                    Guid songGuid = con.getSongGuid();
                    this.dao.getTableSed2().deleteByGuid(songGuid);
                    this.dao.getTablePlaylist2().countBySong(songGuid);
                    this.dao.getTableUrl2().deleteByGuid(songGuid);
                    this.dao.getTableComment2().deleteByGuid(songGuid, -1L);
                    this.dao.getTableSong2().deleteByGuid(songGuid);
                    this.dao.getTableSA2().countSongAuthor(songGuid, con.getAuthorGuid());
                }

                this.dao.getTableAuthor2().setHiddenForLang(langId, false);
                language.setRemoved(true);
                this.dao.getTableLanguage2().update(language);
                this.dao.commit();
            } finally {
                this.dao.rollback();
            }

        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
