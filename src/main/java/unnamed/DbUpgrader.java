/*
 * Brings a database of songs, authors, favourites and folders up to schema version 35, one
 * numbered step at a time. checkDbVersion reads the stored version through the settings DAO and
 * runs, in ascending order, every step block whose number is above it. Each block calls helpers
 * (songs, authors, folders, favourites, song extras, news, URLs, new tables) with the target
 * version, and each helper switches on that number to run only the SQL for that step. After each
 * block saveDbVersion writes the new number back, so the stored value names the last step that
 * finished. The cursor readers at the end turn rows into SongRecord, Song and Author objects for
 * the author and song cleanups.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DbUpgrader {
    
    /**
     * Used by step 26 to read the last used language id and by step 28 to reset the songs-language
     * preference.
     */
    @NonNull private final PrefManager mPrefManager;
    /**
     * Receives every exception that a step swallows, tagged with the step, so a failed but
     * tolerated step is still reported.
     */
    @NonNull private final Analytics mAnalytics;
    
    public DbUpgrader(@NonNull PrefManager prefManager, @NonNull Analytics analytics) {
        mPrefManager = prefManager;
        mAnalytics = analytics;
    }
    
    /**
     * Runs the upgrade chain on the given connection. Versions below 8, exactly 25, or above 35
     * make it throw; any other version ends at 35. Example: a stored version of 30 runs only the
     * blocks for 31 through 35.
     */
    public void checkDbVersion(@NonNull Localizer localizer, @NonNull SqliteDatabase dbConnection, @NonNull SettingsDao tableSetting) throws ErrorCodeException {
        // The version is read once here. Afterwards the local variable is advanced by hand after
        // each block, so later checks never read the table again.
        int dbVersion = tableSetting.getSetting(SettingKey.EDbVersion).getIntValue();
        // Versions 0 to 7 cannot be upgraded and fail at once with code 3011, before any SQL runs.
        if(dbVersion < 8) {
            throw new ErrorCodeException(3011, null, "DB version " + dbVersion + " too old");
        }
        if(dbVersion < 9) {

            // Only ErrorCodeException is caught here. Any other exception from adding the column
            // leaves checkDbVersion before version 9 is saved.
            try {
                upgradeSongs(dbConnection, 9);
            }
            catch ( ErrorCodeException e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::9", e);
            }

            // Not wrapped, so a failure here stops the chain with the stored version still at 8.
            createCommentsTable(dbConnection, 9);

            // Saving after each block means that when a later unwrapped step throws, the next call
            // resumes at the failing block rather than repeating finished ones.
            saveDbVersion(dbConnection, 9);
            dbVersion = 9;
        }
        // Step 10 changes no schema; it only advances the stored number.
        if(dbVersion < 10) {
            saveDbVersion(dbConnection, 10);
            dbVersion = 10;
        }
        // Each call in step 11 is wrapped on its own, so a failure in the songs change still lets
        // the authors change run, and version 11 is saved either way.
        if(dbVersion < 11) {
            try {
                upgradeSongs(dbConnection, 11);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::11", e);
            }

            try {
                upgradeAuthors(dbConnection, 11);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::11", e);
            }

            saveDbVersion(dbConnection, 11);
            dbVersion = 11;
        }
        if(dbVersion < 12) {
            // Unlike the calls after it, the folders step is not wrapped, so a failure here aborts
            // before favourites are pointed at folder 1.
            upgradeFolders(localizer, dbConnection, 12);

            try {
                upgradeFavourites(dbConnection, 12);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::12", e);
            }

            try {
                upgradeSongs(dbConnection, 12);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::12", e);
            }
            saveDbVersion(dbConnection, 12);
            dbVersion = 12;
        }
        if(dbVersion < 13) {
            // Creates the URL table. It is unwrapped, so a failure stops the chain at version 12.
            upgradeUrls(dbConnection, 13);
            saveDbVersion(dbConnection, 13);
            dbVersion = 13;
        }
        if(dbVersion < 14) {
            try {
                // Copies GS_FAVOURITES into the new GS_FAV table and drops the old one. A failure
                // is only logged, and the version still moves to 14.
                upgradeFavourites(dbConnection, 14);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::14", e);
            }
            saveDbVersion(dbConnection, 14);
            dbVersion = 14;
        }
        if(dbVersion < 15) {
            try {
                upgradeSongs(dbConnection, 15);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::15", e);
            }

            try {
                // The accords table, the songs column and the news table are independent, so each
                // is wrapped separately.
                createAccordsTable(dbConnection, 15);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::15", e);
            }

            try {
                upgradeNews(dbConnection, 15);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::15", e);
            }

            saveDbVersion(dbConnection, 15);
            dbVersion = 15;
        }
        if(dbVersion < 16) {
            try {
                // Checks that GS_FAV is readable and recreates it empty if not.
                upgradeFavourites(dbConnection, 16);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::16", e);
            }
            saveDbVersion(dbConnection, 16);
            dbVersion = 16;
        }
        if(dbVersion < 17) {
            try {
                // Moves any leftover GS_FAVOURITES rows into GS_FAV; if that table is gone,
                // nothing happens.
                upgradeFavourites(dbConnection, 17);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::17", e);
            }
            saveDbVersion(dbConnection, 17);
            dbVersion = 17;
        }
        if(dbVersion < 18) {
            try {
                upgradeNews(dbConnection, 18);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::18", e);
            }
            saveDbVersion(dbConnection, 18);
            dbVersion = 18;
        }
        // Adds sync and removed flags to folders and favourites, and makes sure songs have the
        // hidden column.
        if(dbVersion < 19) {
            try {
                upgradeFolders(localizer, dbConnection, 19);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::19", e);
            }

            try {
                upgradeFavourites(dbConnection, 19);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::19", e);
            }

            try {
                upgradeSongs(dbConnection, 19);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::19", e);
            }
            saveDbVersion(dbConnection, 19);
            dbVersion = 19;
        }
        if(dbVersion < 20) {
            try {
                // Creates the nicknames table; a failure is logged and version 20 is saved anyway.
                createNicknamesTable(dbConnection, 20);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::20", e);
            }
            saveDbVersion(dbConnection, 20);
            dbVersion = 20;
        }
        if(dbVersion < 21) {
            try {
                upgradeFolders(localizer, dbConnection, 21);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::21", e);
            }
            saveDbVersion(dbConnection, 21);
            dbVersion = 21;
        }
        if(dbVersion < 22) {
            try {
                // Adds the uploaded flag that step 24 later copies into GS_SONGS2.
                upgradeSongs(dbConnection, 22);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::22", e);
            }
            saveDbVersion(dbConnection, 22);
            dbVersion = 22;
        }
        if(dbVersion < 23) {
            // Moves authors to GS_AUTHORS2. Unwrapped, so if the copy fails the stored version
            // stays 22.
            upgradeAuthors(dbConnection, 23);
            saveDbVersion(dbConnection, 23);
            dbVersion = 23;
        }
        if(dbVersion < 24) {
            // Songs are moved to GS_SONGS2 before the sync time setting is copied; both are
            // unwrapped.
            upgradeSongs(dbConnection, 24);
            migrateSyncTime(dbConnection, 24);
            saveDbVersion(dbConnection, 24);
            dbVersion = 24;
        }
        // 25 is refused with code 3009. It is the only value between 24 and 35 that cannot pass
        // through, because no later check below 26 is reached for it.
        if(dbVersion == 25) {
            throw new ErrorCodeException(3009, null, "Wrong DB version " + dbVersion);
        }
        if(dbVersion < 26) {
            try {
                // GS_SONG_EXT must exist before upgradeSongs(26) copies ratings into it. Only this
                // call is wrapped; the three after it abort the chain on failure.
                upgradeSongExt(dbConnection, 26);
            }
            catch ( Exception e ) {
                AnalyticsLoggingKt.logException(mAnalytics, "checkDbVersion::26 1", e);
            }
            // Marks every existing author as system, so fixSongAuthors can then give user songs
            // fresh non-system author copies.
            upgradeAuthors(dbConnection, 26);
            upgradeSongs(dbConnection, 26);
            fixSongAuthors(dbConnection, 26);
            saveDbVersion(dbConnection, 26);
            dbVersion = 26;
        }
        if(dbVersion < 27) {
            // GS_PLAYLISTS is created by upgradeFavourites(27) and must exist before
            // upgradeFolders(27) counts playlist entries per folder.
            upgradeFavourites(dbConnection, 27);
            upgradeFolders(localizer, dbConnection, 27);
            upgradeSongExt(dbConnection, 27);
            saveDbVersion(dbConnection, 27);
            dbVersion = 27;
        }
        if(dbVersion < 28) {
            upgradeSongExt(dbConnection, 28);
            // Resets the stored songs-language preference to an empty string along with the
            // song-extras column change.
            mPrefManager.putString("ESongsLanguage", "");
            saveDbVersion(dbConnection, 28);
            dbVersion = 28;
        }
        if(dbVersion < 29) {
            // Replaces the single language index on GS_SONGS2 with a composite index and a
            // system-flag index.
            upgradeSongs(dbConnection, 29);
            saveDbVersion(dbConnection, 29);
            dbVersion = 29;
        }
        if(dbVersion < 30) {
            // The language table is rebuilt before the URL rows are cleared; step 33 later reads
            // GS_LANG2.
            createLangTable(dbConnection, 30);
            upgradeUrls(dbConnection, 30);
            saveDbVersion(dbConnection, 30);
            dbVersion = 30;
        }
        if(dbVersion < 31) {
            // Adds the history table; no existing rows are migrated into it.
            createHistoryTable(dbConnection, 31);
            saveDbVersion(dbConnection, 31);
            dbVersion = 31;
        }
        if(dbVersion < 32) {
            // Removes songs tied to hidden system authors before GS_AUTHOR_EXT copies the hidden
            // authors. The authors themselves are not deleted, so the copy still finds them.
            upgradeAuthors(dbConnection, 32);
            createAuthorExtTable(dbConnection, 32);
            saveDbVersion(dbConnection, 32);
            dbVersion = 32;
        }
        if(dbVersion < 33) {
            // Gives each author a language taken from their songs, using GS_LANG2 from step 30.
            upgradeAuthors(dbConnection, 33);
            saveDbVersion(dbConnection, 33);
            dbVersion = 33;
        }
        if(dbVersion < 34) {
            // Merges non-system authors that share a name.
            fixDuplicateAuthors(dbConnection, 34);
            saveDbVersion(dbConnection, 34);
            dbVersion = 34;
        }
        if(dbVersion < 35) {
            // Resets rating and uploaded flags on all songs.
            upgradeSongs(dbConnection, 35);
            saveDbVersion(dbConnection, 35);
            dbVersion = 35;
        }

        // Reached with any value that skipped every block. Example: a stored 36 runs nothing and
        // is rejected here with code 3009.
        if(dbVersion != 35) {
            throw new ErrorCodeException(3009, null, "Version " + dbVersion + " != 35");
        }
    }

    /**
     * Applies the folder change for one version. Versions without a case do nothing.
     */
    private void upgradeFolders(@NonNull Localizer localizer, @NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 12:
                db.execSql("DROP TABLE IF EXISTS GS_FOLDERS", null);
                // Folder 1 is the favourites folder and gets its name from the localizer. Existing
                // favourites point to it through DEFAULT(1) in upgradeFavourites(12).
                db.execSql("CREATE TABLE GS_FOLDERS (folder_id INTEGER PRIMARY KEY, folder_name TEXT)", null);
                ValuesBuilder folder = new ValuesBuilder();
                folder.putInteger("folder_id", 1);
                folder.putString("folder_name", localizer.getFavourites());
                db.insert("GS_FOLDERS", folder);
                break;
            case 19:
                // Existing folders get sync and removed set to 0 through the column defaults.
                db.execSql("ALTER TABLE GS_FOLDERS ADD COLUMN folder_sync INTEGER NOT NULL DEFAULT(0)", null);
                db.execSql("ALTER TABLE GS_FOLDERS ADD COLUMN folder_removed INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 21:
                // Existing folders become non-virtual (0) by default.
                db.execSql("ALTER TABLE GS_FOLDERS ADD COLUMN folder_virtual INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 27: {
                ArrayList<Integer> removedFolders = new ArrayList<Integer>();
                // COUNT over the left-joined playlist column counts only matched, non-removed
                // playlist rows. A non-virtual folder with no live entries therefore has a count
                // of 0 rather than being dropped from the result.
                CursorReader cr = db.rawQuery("SELECT *, COUNT(pl_folder_id) AS folder_count FROM GS_FOLDERS LEFT OUTER JOIN GS_PLAYLISTS ON folder_id=pl_folder_id AND pl_removed="+ 0 +" WHERE folder_removed="+0+" AND folder_virtual=0 GROUP BY folder_id", null);
                try {
                    while (cr.moveNext()) {
                        int folderId = cr.getIntOrZero(cr.getColumnIndex("folder_id"));
                        int folderSize = cr.getIntOrZero(cr.getColumnIndex("folder_count"));
                        // Example: folder 3 with two live playlist rows counts 2 and is kept;
                        // folder 4 with only removed rows counts 0 and is marked removed.
                        if (folderSize == 0)
                            removedFolders.add(folderId);
                    }
                } finally {
                    cr.close();
                }
                // One builder is reused for every update, since each update writes only the same
                // folder_removed=1 value.
                ValuesBuilder dbValue = new ValuesBuilder();
                dbValue.putInteger("folder_removed", 1);
                for (Integer folderId : removedFolders) {
                    db.update("GS_FOLDERS", dbValue, "folder_id=" + folderId, null);
                }
                // Runs over every removed folder, including ones removed before this step, so none
                // of them stays flagged for sync.
                db.execSql("UPDATE GS_FOLDERS SET folder_sync=0 WHERE folder_removed=1", null);
                // The count query skipped virtual folders, so this deletes only virtual folders
                // already marked removed before this step.
                db.execSql("DELETE FROM GS_FOLDERS WHERE folder_removed=1 AND folder_virtual=1", null);
            }
        }
    }

    /**
     * Builds the author-extras table keyed by author guid halves. Existing rows are replaced on a
     * key conflict.
     */
    private void createAuthorExtTable(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 32: {
                db.execSql("DROP TABLE IF EXISTS GS_AUTHOR_EXT", null);
                String sql = "CREATE TABLE GS_AUTHOR_EXT (" +
                        "ae_guid_lo_id INTEGER NOT NULL, " +
                        "ae_guid_hi_id INTEGER NOT NULL, " +
                        "ae_removed INTEGER NOT NULL DEFAULT(1), " +
                        "ae_sync INTEGER NOT NULL DEFAULT(0), " +
                        "PRIMARY KEY (ae_guid_lo_id,ae_guid_hi_id) on conflict replace)";
                db.execSql(sql, null);
                // Only hidden authors are copied. They get ae_removed=1 and ae_sync=0 from the
                // column defaults.
                sql = "INSERT INTO GS_AUTHOR_EXT(ae_guid_lo_id, ae_guid_hi_id) " +
                        "SELECT author_guid_lo_id,author_guid_hi_id FROM GS_AUTHORS2 WHERE author_hidden=1";
                db.execSql(sql, null);
                break;
            }
        }
    }

    /**
     * Creates the song history table. The four guid halves form the key, so inserting the same
     * author and song again replaces the row.
     */
    private void createHistoryTable(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 31: {
                db.execSql("DROP TABLE IF EXISTS GS_HISTORY", null);
                String sql = "CREATE TABLE GS_HISTORY (" +
                        "author_guid_lo_id INTEGER NOT NULL, " +
                        "author_guid_hi_id INTEGER NOT NULL, " +
                        "song_guid_lo_id INTEGER NOT NULL, " +
                        "song_guid_hi_id INTEGER NOT NULL, " +
                        "h_date INTEGER NOT NULL DEFAULT(0), " +
                        "PRIMARY KEY (author_guid_lo_id,author_guid_hi_id,song_guid_lo_id,song_guid_hi_id) on conflict replace)";
                db.execSql(sql, null);
                break;
            }
        }
    }

    /**
     * Rebuilds the language table under a new name, then drops the old one only after the copy has
     * run.
     */
    private void createLangTable(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 30: {
                db.execSql("DROP TABLE IF EXISTS GS_LANG2", null);
                String sql = "CREATE TABLE GS_LANG2 (" +
                        "lang_id INTEGER NOT NULL, " +
                        "lang_sign TEXT NOT NULL, " +
                        "lang_name_eng TEXT NOT NULL, " +
                        "lang_name_loc TEXT NOT NULL, " +
                        "lang_removed INTEGER NOT NULL DEFAULT(0), " +
                        "PRIMARY KEY (lang_id))";
                db.execSql(sql, null);
                // The old lang_name_rus column feeds the new lang_name_loc column; the removed
                // flag takes its default of 0.
                sql = "INSERT INTO GS_LANG2(lang_id,lang_sign,lang_name_eng,lang_name_loc) " +
                        "SELECT lang_id,lang_sign,lang_name_eng,lang_name_rus FROM GS_LANG";
                db.execSql(sql, null);
                db.execSql("DROP TABLE IF EXISTS GS_LANG", null);
                break;
            }
        }
    }

    /**
     * Creates and extends the per-song extras table keyed by song guid halves.
     */
    private void upgradeSongExt(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 26: {
                db.execSql("DROP TABLE IF EXISTS GS_SONG_EXT", null);
                // Most value columns allow NULL, so a row can carry only a favourite flag or only
                // a rating. Step 26 in upgradeSongs relies on this when it sets se_my_rating to
                // NULL.
                String sql = "CREATE TABLE GS_SONG_EXT (" +
                        "se_guid_lo_id INTEGER NOT NULL, " +
                        "se_guid_hi_id INTEGER NOT NULL, " +
                        "se_is_fav INTEGER NOT NULL DEFAULT(0), " +
                        "se_duration INTEGER, " +
                        "se_font INTEGER, " +
                        "se_my_rating INTEGER, " +
                        "se_transpose_num INTEGER, " +
                        "se_audio_link TEXT, " +
                        "se_sync INTEGER NOT NULL DEFAULT(0), " +
                        "PRIMARY KEY (se_guid_lo_id,se_guid_hi_id) on conflict replace)";
                db.execSql(sql, null);
                break;
            }
            case 27:
                // Failures in creating the index are only logged, so the step still counts as
                // done.
                try {
                    String sql = "CREATE INDEX I_IS_FAV ON GS_SONG_EXT(se_is_fav)";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::SE27", e);
                }
                break;
            case 28:
                try {
                    // A failure, such as the column already being there, is logged and ignored.
                    String sql = "ALTER TABLE GS_SONG_EXT ADD COLUMN se_nots TEXT";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::SE28", e);
                }
                break;
        }
    }

    /**
     * Copies the songs sync time setting into two more settings rows. Unknown versions do nothing
     * after the open check.
     */
    private void migrateSyncTime(@NonNull SqliteDatabase db, int ver) throws ErrorCodeException {
        // Checked before any query, so a closed connection fails with code 3001 instead of a
        // lower-level error.
        if(!db.isOpen())
            throw new ErrorCodeException(3001);

        switch ( ver ) {
            case 24: {
                int syncTime = 0;
                // Looks up the settings row by key; with no row, syncTime stays 0.
                CursorReader cr = db.rawQuery("SELECT * FROM GS_SETTING WHERE _id=?", Arrays.asList(SettingKey.EServerSyncSongsTime.getValue()));
                try {
                    if (cr.moveNext()) {
                        String setting = cr.getNonNullString(cr.getColumnIndex("val"));
                        // A non-numeric value makes parseInt throw NumberFormatException, which is
                        // unchecked and ends the upgrade.
                        syncTime = Integer.parseInt(setting);
                    }
                } finally {
                    cr.close();
                }

                ValuesBuilder dbValue = new ValuesBuilder();
                dbValue.putInteger("_id", SettingKey.EServerSyncAccordsTime.getValue());
                dbValue.putInteger("val", syncTime);
                // Insert, not update, so the row is added next to the existing settings.
                db.insert("GS_SETTING", dbValue);

                // The builder is reused, so this second row carries the same val as the first,
                // under _id 8.
                dbValue.putInteger("_id", 8);
                db.insert("GS_SETTING", dbValue);
            }
        }
    }

    /**
     * Applies the author change for one version. The 32 case can throw ErrorCodeException when a
     * row read fails.
     */
    private void upgradeAuthors(@NonNull SqliteDatabase db, int ver) throws ErrorCodeException {
        switch ( ver ) {
            case 11:
                // Existing authors get author_abusive=0 from the default.
                db.execSql("ALTER TABLE GS_AUTHORS ADD COLUMN author_abusive INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 23:
                db.execSql("DROP TABLE IF EXISTS GS_AUTHORS2", null);
                try {
                    // The new table uses the two guid halves as its primary key. A creation
                    // failure is only logged; the copy below then reports any real problem.
                    String sql = "CREATE TABLE GS_AUTHORS2 (author_guid_lo_id INTEGER NOT NULL,author_guid_hi_id INTEGER NOT NULL,author_name TEXT," +
                            "author_system INTEGER NOT NULL DEFAULT(0),author_hidden INTEGER NOT NULL DEFAULT(0),author_abusive INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (author_guid_lo_id,author_guid_hi_id))";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::A23", e);
                }

                // GS_AUTHORS2 declares author_hidden NOT NULL, and an explicit NULL copied by the
                // INSERT below would break that rule. NULLs are turned into 0 first.
                db.execSql("UPDATE GS_AUTHORS SET author_hidden=0 WHERE author_hidden IS NULL", null);

                String sql = "INSERT INTO GS_AUTHORS2(author_guid_lo_id,author_guid_hi_id,author_name,author_system,author_abusive,author_hidden) " +
                        "SELECT author_guid_lo_id,author_guid_hi_id,author_name,author_system,author_abusive,author_hidden FROM GS_AUTHORS";
                db.execSql(sql, null);

                // Dropped only after the copy statement returned, so a failed copy leaves the old
                // table in place.
                db.execSql("DROP TABLE IF EXISTS GS_AUTHORS", null);

                try {
                    sql = "CREATE INDEX I_HIDDEN ON GS_AUTHORS2(author_hidden)";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::A23", e);
                }
                break;
            case 26:
                // Every author becomes a system author. The delete below then removes the ones
                // that were hidden.
                db.execSql("UPDATE GS_AUTHORS2 SET author_system=1 WHERE author_system=0", null);

                sql = "DELETE FROM GS_AUTHORS2 WHERE author_system=1 AND author_hidden=1";
                db.execSql(sql, null);
                break;
            case 32: {
                // First pass: finds every song linked to a hidden system author. The DFSGLO and
                // DFSGHI aliases are the names readSongRecord looks for to fill the song guid.
                sql = "SELECT C.song_guid_lo_id AS DFSGLO,C.song_guid_hi_id AS DFSGHI,A.author_guid_lo_id,A.author_guid_hi_id FROM GS_SA C, GS_AUTHORS2 A " +
                        "WHERE A.author_system=1 AND A.author_hidden=1 " +
                        "AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id";
                ArrayList<SongRecord> orphanSongs = querySongRecords(db, sql);
                db.beginTransaction();
                try {
                    for ( SongRecord songRecord : orphanSongs ) {
                        Guid songGuid = songRecord.getSongGuid();
                        // Deletes the song and all of its author links, not only the link to the
                        // hidden author.
                        db.delete("GS_SONGS2", "song_guid_lo_id=? AND song_guid_hi_id=?", Arrays.asList(songGuid.getLow(), songGuid.getHigh()));
                        db.delete("GS_SA", "song_guid_lo_id=? AND song_guid_hi_id=?", Arrays.asList(songGuid.getLow(), songGuid.getHigh()));
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                // Second pass: author links whose song no longer exists in GS_SONGS2, which
                // includes links left by songs missing before this step.
                sql = "SELECT C.song_guid_lo_id AS DFSGLO,C.song_guid_hi_id AS DFSGHI,C.author_guid_lo_id,C.author_guid_hi_id FROM GS_SA C " +
                        "LEFT JOIN GS_SONGS2 S ON C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id WHERE S.song_guid_lo_id IS NULL";
                orphanSongs = querySongRecords(db, sql);
                db.beginTransaction();
                try {
                    for ( SongRecord song : orphanSongs ) {
                        Guid songGuid = song.getSongGuid();
                        db.delete("GS_SA", "song_guid_lo_id=? AND song_guid_hi_id=?", Arrays.asList(songGuid.getLow(), songGuid.getHigh()));
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                // Third pass: songs with no author link at all. Only guids are needed, so
                // querySongGuids is used.
                sql = "SELECT S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI FROM GS_SONGS2 S " +
                        "LEFT JOIN GS_SA C ON S.song_guid_lo_id=C.song_guid_lo_id AND S.song_guid_hi_id=C.song_guid_hi_id WHERE C.song_guid_lo_id IS NULL";
                ArrayList<Guid> orphanSongs2 = querySongGuids(db, sql);
                db.beginTransaction();
                try {
                    for ( Guid songGuid : orphanSongs2 ) {
                        db.delete("GS_SONGS2", "song_guid_lo_id=? AND song_guid_hi_id=?", Arrays.asList(songGuid.getLow(), songGuid.getHigh()));
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            case 33:
                try {
                    // A failure, such as the column already existing, is logged and the language
                    // fill below still runs.
                    db.execSql("ALTER TABLE GS_AUTHORS2 ADD COLUMN author_lang_id INTEGER NOT NULL DEFAULT(0)", null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::A33", e);
                }

                ArrayList<Integer> langArr = new ArrayList<Integer>();
                // Language ids are collected first and the cursor is closed before the loop opens
                // its own queries and transactions.
                CursorReader cr = db.rawQuery("SELECT lang_id FROM GS_LANG2 WHERE lang_removed=0", null);
                try {
                    while (cr.moveNext()) {
                        int id = cr.getIntOrZero(cr.getColumnIndex("lang_id"));
                        langArr.add(id);
                    }
                } finally {
                    cr.close();
                }

                // Authors with author_lang_id 0 and a song in this language take this id. With a
                // nonzero id they drop out of later queries, so the first language processed wins.
                // Example: songs in languages 1 and 3 with 1 first give author_lang_id=1.
                for (int id : langArr) {
                    ArrayList<SongRecord> records1 = new ArrayList<SongRecord>();
                    String sql2 = "SELECT DISTINCT C.author_guid_lo_id,C.author_guid_hi_id FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A " +
                            "WHERE song_lang_id=? " +
                            "AND C.author_guid_lo_id=A.author_guid_lo_id " +
                            "AND C.author_guid_hi_id=A.author_guid_hi_id " +
                            "AND C.song_guid_lo_id=S.song_guid_lo_id " +
                            "AND C.song_guid_hi_id=S.song_guid_hi_id " +
                            "AND A.author_lang_id=0";
                    // DISTINCT makes an author with many songs in one language appear once. The
                    // rows hold no DFSGLO columns, so only the author guid of each record is
                    // filled.
                    CursorReader cr2 = db.rawQuery(sql2, Arrays.asList(id));
                    try {
                        while (cr2.moveNext()) {
                            SongRecord sa = readSongRecord(cr2);
                            records1.add(sa);
                        }
                    }
                    finally {
                        cr2.close();
                    }

                    db.beginTransaction();
                    try {

                        // Each language's updates run in one transaction, so a failure leaves
                        // earlier languages committed and this one unchanged.
                        for (SongRecord songRecord : records1) {
                            Guid authorGuid = songRecord.getAuthorGuid();
                            ValuesBuilder dbValue = new ValuesBuilder();
                            dbValue.putInteger("author_lang_id", id);
                            db.update("GS_AUTHORS2", dbValue,"author_guid_lo_id=? AND author_guid_hi_id=?",
                                    Arrays.asList(authorGuid.getLow(), authorGuid.getHigh()));
                        }
                        db.setTransactionSuccessful();
                    }
                    finally {
                        db.endTransaction();
                    }
                }
                break;
        }
    }

    /**
     * Runs only for version 34. Every non-system author whose name equals the previous kept
     * author's name is folded into that author.
     */
    private void fixDuplicateAuthors(@NonNull SqliteDatabase db, int ver) throws ErrorCodeException {
        if ( ver == 34 ) {
            db.execSql("DROP TABLE IF EXISTS FAV_TEMP", null);
            Author previousAuthor = null;
            ArrayList<Author> records2 = new ArrayList<Author>();

            // Sorting by name puts equal names next to each other, so comparing with the previous
            // kept author finds every duplicate group.
            String sql = "SELECT * FROM GS_AUTHORS2 WHERE author_system=0 ORDER BY author_name";
            CursorReader cr = db.rawQuery(sql, null);
            try {
                while (cr.moveNext()) {

                    Author author = new Author();

                    int loId = cr.getColumnIndex("author_guid_lo_id");
                    int hiId = cr.getColumnIndex("author_guid_hi_id");
                    // Guid takes the high half first, then the low half, as in every reader in
                    // this class.
                    Guid authorGuid = new Guid(cr.getLong(hiId), cr.getLong(loId));
                    author.setGuid(authorGuid);

                    String authorName = cr.getNonNullString(cr.getColumnIndex("author_name"));
                    author.setName(authorName);

                    records2.add(author);
                }
            }
            finally {
                cr.close();
            }

            // Reading is finished and the cursor is closed before the transaction starts, so all
            // merges commit together or not at all.
            db.beginTransaction();
            try {
                for (Author a : records2) {
                    // merge an author with the same name into the first one kept
                    if (previousAuthor != null && Objects.equals(previousAuthor.getName(), a.getName())) {
                        ValuesBuilder cv = new ValuesBuilder();
                        cv.putLong("author_guid_lo_id", previousAuthor.getGuid().getLow());
                        cv.putLong("author_guid_hi_id", previousAuthor.getGuid().getHigh());
                        // Example: names A(g1), A(g2), B(g3). The g2 links in GS_SA are moved to
                        // g1 and g2 is deleted; g1 stays as previous until B makes g3 previous.
                        List<Object> whereArgs = Arrays.<Object>asList(a.getGuid().getLow(), a.getGuid().getHigh());
                        // updateWithConflict is used because repointing a link can clash with a
                        // link the kept author already has for the same song.
                        db.updateWithConflict("GS_SA", cv, "author_guid_lo_id=? AND author_guid_hi_id=?", whereArgs);
                        db.delete("GS_AUTHORS2", "author_guid_lo_id=? AND author_guid_hi_id=?", whereArgs);
                        continue;
                    }
                    previousAuthor = a;
                }

                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs a query with no arguments and reads every row into a SongRecord. The cursor is closed
     * even when a row read throws.
     */
    @NonNull
    private ArrayList<SongRecord> querySongRecords(@NonNull SqliteDatabase db, @Nullable String sql) throws ErrorCodeException {
        ArrayList<SongRecord> records = new ArrayList<SongRecord>();

        CursorReader cr = db.rawQuery(sql, null);
        try {
            while (cr.moveNext()) {
                SongRecord sa = readSongRecord(cr);
                records.add(sa);
            }
        }
        finally {
            cr.close();
        }
        return records;
    }

    /**
     * Reads song guids from the DFSGLO and DFSGHI columns, which the query must alias, since their
     * indexes are not checked for absence.
     */
    @NonNull
    private ArrayList<Guid> querySongGuids(@NonNull SqliteDatabase db, @Nullable String sql) {
        ArrayList<Guid> records = new ArrayList<Guid>();

        CursorReader cr = db.rawQuery(sql, null);
        try {
            while (cr.moveNext()) {
                int loId = cr.getColumnIndex("DFSGLO");
                int hiId = cr.getColumnIndex("DFSGHI");
                Guid songGuid = new Guid(cr.getLong(hiId), cr.getLong(loId));
                records.add(songGuid);
            }
        }
        finally {
            cr.close();
        }
        return records;
    }

    /**
     * Fills only the parts of a SongRecord whose columns are in the row, so one reader serves
     * queries with different column sets. Any failure becomes ErrorCodeException 3003 with the
     * cause attached.
     */
    @NonNull
    private SongRecord readSongRecord(@NonNull CursorReader cr) throws ErrorCodeException {
        SongRecord record = new SongRecord();
        try {
            int loId, hiId;
            loId = cr.getColumnIndex("DFSGLO");
            hiId = cr.getColumnIndex("DFSGHI");
            // A negative column index means the column is absent. The guid is then left unset
            // rather than read from a wrong column.
            if (loId >= 0 && hiId >= 0) {
                Guid songGuid = new Guid(cr.getLong(hiId), cr.getLong(loId));
                record.setSongGuid(songGuid);
            }

            loId = cr.getColumnIndex("author_guid_lo_id");
            hiId = cr.getColumnIndex("author_guid_hi_id");
            if (loId >= 0 && hiId >= 0) {
                Guid authorGuid = new Guid(cr.getLong(hiId), cr.getLong(loId));
                record.setAuthorGuid(authorGuid);
            }

            int ratingCol = cr.getColumnIndex("song_rating");
            if(ratingCol >= 0) {
                int rating = cr.getIntOrZero(ratingCol);
                record.setRating(rating);
            }

            // The nested Song and Author are read from the same row, so their guids match the
            // record's own when those columns are present.
            Song song = readSongSettings(cr);
            record.setSong(song);

            Author a = readAuthor(cr);
            record.setAuthor(a);
        }
        catch ( Exception e ) {
            throw new ErrorCodeException(3003, e);
        }
        return record;
    }

    /**
     * Builds a Song from the aliased song guid and the optional rating column. Absent columns are
     * skipped, and any error becomes code 3003.
     */
    @NonNull
    private Song readSongSettings(@NonNull CursorReader cr) throws ErrorCodeException {

        Song record = new Song();

        try {
            int loId, hiId;
            loId = cr.getColumnIndex("DFSGLO");
            hiId = cr.getColumnIndex("DFSGHI");
            if (loId >= 0 && hiId >= 0) {
                Guid songGuid = new Guid(cr.getLong(hiId), cr.getLong(loId));
                record.setGuid(songGuid);
            }

            loId = cr.getColumnIndex("song_rating");
            if(loId >= 0) {
                int rating = cr.getIntOrZero(loId);
                record.setRating(rating);
            }
        }
        catch ( Exception e ) {
            throw new ErrorCodeException(3003, e);
        }
        return record;
    }

    /**
     * Builds an Author from optional guid, name and system columns. Missing columns leave the
     * defaults, and errors become code 3003.
     */
    @NonNull
    private Author readAuthor(@NonNull CursorReader cr) throws ErrorCodeException {
        Author record = new Author();

        try {
            int loId, hiId, col;
            hiId = cr.getColumnIndex("author_guid_hi_id");
            loId = cr.getColumnIndex("author_guid_lo_id");
            if (hiId >= 0 && loId >= 0) {
                Guid authorGuid = new Guid(cr.getLong(hiId), cr.getLong(loId));
                record.setGuid(authorGuid);
            }

            col = cr.getColumnIndex("author_name");
            if(col >= 0) {
                String authorName = cr.getNonNullString(col);
                record.setName(authorName);
            }

            col = cr.getColumnIndex("author_system");
            if(col >= 0) {
                int system = cr.getIntOrZero(col);
                // Any positive value counts as a system author; 0 or NULL, read as 0, does not.
                record.setSystem(system > 0);
            }
        }
        catch ( Exception e ) {
            throw new ErrorCodeException(3003, e);
        }
        return record;
    }

    /**
     * Writes the new version into the settings row keyed by the EDbVersion id.
     */
    private void saveDbVersion(@NonNull SqliteDatabase db, int dbVer) {
        ValuesBuilder entry = new ValuesBuilder();
        SettingKey settingKey = SettingKey.EDbVersion;
        entry.putInteger("_id", settingKey.getValue());
        entry.putInteger("val", dbVer);
        // An update, not an insert, so it changes the row only if one with that id already exists.
        db.update("GS_SETTING", entry, "_id=?", Arrays.asList(settingKey.getValue()));
    }

    /**
     * Step 26 only. Gives every user song (song_system=0) a new song guid and a new non-system
     * copy of each linked author, and repoints GS_SONGS2, GS_FAV and GS_SA at them.
     */
    private void fixSongAuthors(@NonNull SqliteDatabase db, int ver) throws ErrorCodeException {
        switch ( ver ) {
            case 26: {
                // One row per link between a user song and an author; the author name is read so
                // the copy can keep it.
                String sql = "SELECT US.song_guid_lo_id AS DFSGLO,US.song_guid_hi_id AS DFSGHI," +
                        "A.author_guid_lo_id,A.author_guid_hi_id,A.author_name FROM GS_SA C, GS_SONGS2 US, GS_AUTHORS2 A " +
                        "WHERE US.song_system=0 AND C.song_guid_lo_id=US.song_guid_lo_id AND C.song_guid_hi_id=US.song_guid_hi_id " +
                        "AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id";
                ArrayList<SongRecord> userSongSas = new ArrayList<SongRecord>();
                CursorReader cr = db.rawQuery(sql, null);
                try {
                    while (cr.moveNext()) {
                        SongRecord sa = readSongRecord(cr);
                        userSongSas.add(sa);
                    }
                } finally {
                    cr.close();
                }

                // With no user songs, no transaction is opened.
                if (userSongSas.size() > 0) {
                    try {
                        db.beginTransaction();

                        // The two maps hold the copies made so far, so a song or author met on
                        // several link rows reuses the same new guid and is not copied again.
                        Map<Guid, Author> more = new HashMap<Guid, Author>();
                        Map<Guid, Guid> newSongGuids = new HashMap<Guid, Guid>();
                        for (SongRecord userSa : userSongSas) {
                            Author newAuthor = more.get(userSa.getRawAuthorGuid());
                            if (newAuthor == null) {
                                newAuthor = new Author();
                                // A fresh Guid from the no-argument constructor becomes the new
                                // author's key.
                                newAuthor.setGuid(new Guid());
                                Author originalAuthor = userSa.getAuthorOrNull();
                                newAuthor.setName(originalAuthor.getName());
                                newAuthor.setSystem(false);

                                ValuesBuilder values = new ValuesBuilder();
                                values.putLong("author_guid_lo_id", newAuthor.getGuid().getLow());
                                values.putLong("author_guid_hi_id", newAuthor.getGuid().getHigh());
                                values.putString("author_name", newAuthor.getName());
                                int system = newAuthor.isSystem() ? 1 : 0;
                                values.putInteger("author_system", system);
                                db.insert("GS_AUTHORS2", values);

                                more.put(userSa.getAuthorGuid(), newAuthor);
                            }

                            // Example: song S linked to authors A1 and A2 gives two records. The
                            // first makes S' and A1'; the second reuses S' and makes A2'.
                            Guid oldSongGuid = userSa.getSongGuid();
                            Guid newSongGuid = newSongGuids.get(oldSongGuid);
                            if (newSongGuid == null) {
                                newSongGuid = new Guid();
                                newSongGuids.put(oldSongGuid, newSongGuid);
                            }
                            Guid oldAuthorGuid = userSa.getAuthorGuid();
                            Guid newAuthorGuid = newAuthor.getGuid();

                            ValuesBuilder values = new ValuesBuilder();
                            values.putLong("song_guid_lo_id", newSongGuid.getLow());
                            values.putLong("song_guid_hi_id", newSongGuid.getHigh());
                            String where = "song_guid_lo_id=" + oldSongGuid.getLow() + " AND song_guid_hi_id=" + oldSongGuid.getHigh();
                            // On the second record for a song the old guid no longer matches,
                            // since the first record renamed the row, so this update changes
                            // nothing.
                            db.update("GS_SONGS2", values, where, null);

                            // The builder is cleared so the author columns are added without the
                            // song-only set used above.
                            values.clear();
                            values.putLong("song_guid_lo_id", newSongGuid.getLow());
                            values.putLong("song_guid_hi_id", newSongGuid.getHigh());
                            values.putLong("author_guid_lo_id", newAuthorGuid.getLow());
                            values.putLong("author_guid_hi_id", newAuthorGuid.getHigh());
                            where = "song_guid_lo_id=" + oldSongGuid.getLow() + " AND song_guid_hi_id=" + oldSongGuid.getHigh()
                                    + " AND author_guid_lo_id=" + oldAuthorGuid.getLow() + " AND author_guid_hi_id=" + oldAuthorGuid.getHigh();
                            // Only favourites for this exact song and author pair are moved.
                            db.update("GS_FAV", values, where, null);

                            // The same values plus a reset rating are written to the link row
                            // found by the same old song and author guids.
                            values.putInteger("song_rating", 0);
                            db.update("GS_SA", values, where, null);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }


                }
            }
        }
    }

    /**
     * Applies the songs table change for one version. Versions with no case do nothing.
     */
    private void upgradeSongs(@NonNull SqliteDatabase db, int ver) throws ErrorCodeException {
        switch ( ver ) {
            case 8:
                // Adds a NOT NULL column with no default.
                db.execSql("ALTER TABLE GS_SONGS ADD COLUMN song_lang_id INTEGER NOT NULL", null);
                break;
            case 9:
                db.execSql("ALTER TABLE GS_SONGS ADD COLUMN song_modified INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 11:
                db.execSql("ALTER TABLE GS_SONGS ADD COLUMN song_abusive INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 12:
                db.execSql("ALTER TABLE GS_SONGS ADD COLUMN song_hidden INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 15:
                db.execSql("ALTER TABLE GS_SONGS ADD COLUMN song_notation INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 19:
                // if all expected columns can be read, nothing has to change
                try {
                    String sql = "SELECT song_guid_lo_id, song_guid_hi_id,song_lang_id,song_system,song_modified,song_hidden,song_name FROM GS_SONGS LIMIT 1";
                    CursorReader cr = db.rawQuery(sql, null);
                    try {
                        // Reading one row is enough to make the query fail if any listed column is
                        // missing.
                        cr.moveNext();
                    } finally {
                        cr.close();
                    }
                    return;
                }
                catch ( Exception e ) {
                }

                // Adding song_hidden is tried only when the probe failed, and a failure here is
                // ignored too.
                try {
                    String sql = "ALTER TABLE GS_SONGS ADD COLUMN song_hidden INTEGER NOT NULL DEFAULT(0)";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                }
                break;
            case 22:
                db.execSql("ALTER TABLE GS_SONGS ADD COLUMN song_uploaded INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 24: {
                // Dropping any leftover GS_SONGS2 first lets the table be created fresh even on a
                // repeated run.
                String sql = "DROP TABLE IF EXISTS GS_SONGS2";
                db.execSql(sql, null);

                try {
                    sql = "CREATE TABLE GS_SONGS2 (song_guid_lo_id INTEGER NOT NULL, song_guid_hi_id INTEGER NOT NULL, " +
                            "song_lang_id INTEGER NOT NULL," +
                            "song_name TEXT, text TEXT, comments TEXT, sender TEXT, delay INTEGER NOT NULL DEFAULT(12), duration INTEGER NOT NULL DEFAULT(130), " +
                            "my_rating INTEGER NOT NULL DEFAULT(0), transpose_num INTEGER NOT NULL DEFAULT(0), song_system INTEGER NOT NULL DEFAULT(0)," +
                            "song_modified INTEGER NOT NULL DEFAULT(0)," +
                            "song_abusive INTEGER NOT NULL DEFAULT(0)," +
                            "song_hidden INTEGER NOT NULL DEFAULT(0)," +
                            "song_notation INTEGER NOT NULL DEFAULT(0)," +
                            "song_uploaded INTEGER NOT NULL DEFAULT(0), " +
                            "PRIMARY KEY (song_guid_lo_id,song_guid_hi_id))";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::S24", e);
                }

                // The copy names song_modified, song_abusive, song_hidden, song_notation and
                // song_uploaded, which steps 9, 11, 12 or 19, 15 and 22 added. Those steps must
                // have run for this statement to work.
                sql = "INSERT INTO GS_SONGS2(song_guid_lo_id,song_guid_hi_id,song_lang_id,song_name,comments,text,sender,duration,song_notation," +
                        "my_rating,transpose_num,delay,song_system,song_abusive,song_modified,song_hidden,song_uploaded) " +
                        "SELECT song_guid_lo_id,song_guid_hi_id,song_lang_id,song_name,comments,text,sender,duration,song_notation," +
                        "my_rating,transpose_num,delay,song_system,song_abusive,song_modified,song_hidden,song_uploaded " +
                        "FROM GS_SONGS";
                db.execSql(sql, null);

                sql = "DROP TABLE IF EXISTS GS_SONGS";
                // The old table is dropped after the copy; a failed copy throws before this line.
                db.execSql(sql, null);

                try {
                    sql = "CREATE INDEX I_LANG_ID ON GS_SONGS2(song_lang_id)";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::S24", e);
                }
                break;
            }
            case 26: {
                // Only songs with a rating or a transpose value get an extras row.
                db.execSql("INSERT INTO GS_SONG_EXT(se_guid_lo_id,se_guid_hi_id,se_my_rating,se_transpose_num) " +
                        "SELECT song_guid_lo_id,song_guid_hi_id,my_rating, transpose_num FROM GS_SONGS2 " +
                        "WHERE my_rating!=0 OR transpose_num!=0", null);
                // Example: a stored rating of 1004 becomes 4; values below 1000 are kept as they
                // are.
                db.execSql("UPDATE GS_SONG_EXT SET se_my_rating=se_my_rating-1000 WHERE se_my_rating>=1000", null);
                // A rating of 0 becomes NULL. Example: my_rating 0 with transpose 2 gives a row
                // with se_my_rating NULL and se_transpose_num 2.
                db.execSql("UPDATE GS_SONG_EXT SET se_my_rating=NULL WHERE se_my_rating=0", null);

                // move user songs to the last used language and clear their modified flag
                int langId = 2;
                try {
                    // If reading the preference throws, the default of 2 set above is kept.
                    langId = mPrefManager.getInt("ELastLangId", 2);
                }
                catch ( Exception e ) {
                }
                // User songs take the chosen language and their modified flag is cleared; system
                // songs are untouched.
                String sql = "UPDATE GS_SONGS2 SET song_lang_id=?, song_modified=0 WHERE song_system=0";
                db.execSql(sql, Arrays.asList(langId));

                break;
            }
            case 29:
                db.execSql("DROP INDEX IF EXISTS I_LANG_ID", null);
                // Indexes the columns used together for language, abusive and hidden filtering,
                // plus the system flag.
                db.execSql("CREATE INDEX I_LHA on GS_SONGS2 (song_lang_id ASC, song_abusive ASC, song_hidden ASC)", null);
                db.execSql("CREATE INDEX I_SYS on GS_SONGS2 (song_system)", null);
                break;
            case 35:
                // The WHERE clauses limit writes to rows that actually change.
                db.execSql("UPDATE GS_SONGS2 SET my_rating=0 WHERE my_rating<>0", null);
                db.execSql("UPDATE GS_SONGS2 SET song_uploaded=0 WHERE song_uploaded<>0", null);
                break;
        }
    }

    /**
     * Applies the favourites change for one version. Only the 27 case writes to the song-extras
     * table.
     */
    private void upgradeFavourites(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 12:
                // Existing favourites take folder 1, the favourites folder created in
                // upgradeFolders(12).
                db.execSql("ALTER TABLE GS_FAVOURITES ADD COLUMN fav_folder_id INTEGER NOT NULL DEFAULT(1)", null);
                break;
            case 14: {
                // The new key spans song, author and folder, so a duplicate row in the copy
                // replaces the earlier one instead of failing.
                String sql = "CREATE TABLE GS_FAV (" +
                        "song_guid_lo_id INTEGER NOT NULL, " +
                        "song_guid_hi_id INTEGER NOT NULL, " +
                        "author_guid_lo_id INTEGER NOT NULL, " +
                        "author_guid_hi_id INTEGER NOT NULL, " +
                        "fav_folder_id INTEGER NOT NULL, " +
                        "PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,author_guid_lo_id,author_guid_hi_id,fav_folder_id) on conflict replace)";
                db.execSql(sql, null);
                sql = "INSERT INTO GS_FAV(song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id) " +
                        "SELECT song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id FROM GS_FAVOURITES";
                db.execSql(sql, null);
                // Unlike the other drops this has no IF EXISTS, so a missing old table makes the
                // step throw.
                db.execSql("DROP TABLE GS_FAVOURITES", null);
                break;
            }
            case 16: {
                // keep the table if it can be read with the expected columns
                try {
                    // Probes GS_FAV with the expected columns. If the query runs, the table is
                    // kept with its rows.
                    String sql = "SELECT song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id FROM GS_FAV WHERE fav_folder_id="+1;
                    CursorReader cr = db.rawQuery(sql, null);
                    try {
                        cr.moveNext();
                    } finally {
                        cr.close();
                    }
                    return;
                }
                catch ( Exception e ) {

                }
                // Reached only when the probe failed. The recreated table starts empty.
                db.execSql("DROP TABLE IF EXISTS GS_FAV", null);
                String sql = "CREATE TABLE GS_FAV (" +
                        "song_guid_lo_id INTEGER NOT NULL, " +
                        "song_guid_hi_id INTEGER NOT NULL, " +
                        "author_guid_lo_id INTEGER NOT NULL, " +
                        "author_guid_hi_id INTEGER NOT NULL, " +
                        "fav_folder_id INTEGER NOT NULL, " +
                        "PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,author_guid_lo_id,author_guid_hi_id,fav_folder_id) on conflict replace)";
                db.execSql(sql, null);
                break;
            }
            case 17: {
                // any failure here means there is no old table to migrate
                try {
                    String sql = "SELECT * FROM GS_FAVOURITES LIMIT 1";
                    CursorReader cr = db.rawQuery(sql, null);
                    try {
                        cr.moveNext();
                        try {
                            // Fails quietly when the column already exists, for example from step
                            // 12.
                            db.execSql("ALTER TABLE GS_FAVOURITES ADD COLUMN fav_folder_id INTEGER NOT NULL DEFAULT(1)", null);
                        }
                        catch ( Exception e ) {
                        }
                        // GS_FAV's on-conflict-replace key absorbs rows already copied by step 14.
                        sql = "INSERT INTO GS_FAV(song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id) " +
                                "SELECT song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id FROM GS_FAVOURITES";
                        db.execSql(sql, null);
                        db.execSql("DROP TABLE GS_FAVOURITES", null);
                    } finally {
                        cr.close();
                    }
                }
                catch ( Exception e ) {
                }
                break;
            }
            case 19:
                // Existing favourites get sync and removed set to 0.
                db.execSql("ALTER TABLE GS_FAV ADD COLUMN fav_sync INTEGER NOT NULL DEFAULT(0)", null);
                db.execSql("ALTER TABLE GS_FAV ADD COLUMN fav_removed INTEGER NOT NULL DEFAULT(0)", null);
                break;
            case 27: {
                try {
                    // Playlist rows are keyed by song and folder, without the author.
                    String sql = "CREATE TABLE GS_PLAYLISTS (" +
                            "song_guid_lo_id INTEGER NOT NULL, " +
                            "song_guid_hi_id INTEGER NOT NULL, " +
                            "pl_folder_id INTEGER NOT NULL, " +
                            "pl_num INTEGER NOT NULL, " +
                            "pl_sync INTEGER NOT NULL DEFAULT(0), " +
                            "pl_removed INTEGER NOT NULL DEFAULT(0), " +
                            "PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,pl_folder_id) on conflict replace)";
                    db.execSql(sql, null);

                    // Favourites marked removed are dropped before the copy, so they reach neither
                    // playlists nor song extras.
                    sql = "DELETE FROM GS_FAV WHERE fav_removed=1";
                    db.execSql(sql, null);

                    // Example: rows (S,A1,5) and (S,A2,5) collapse into one playlist row (S,5)
                    // with pl_num 0 through the replace-on-conflict key.
                    sql = "INSERT INTO GS_PLAYLISTS (song_guid_lo_id, song_guid_hi_id, pl_folder_id, pl_num, pl_sync, pl_removed) " +
                            "SELECT song_guid_lo_id, song_guid_hi_id, fav_folder_id, 0, 0, 0 FROM GS_FAV WHERE fav_folder_id<>1";
                    db.execSql(sql, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::P27", e);
                }

                ArrayList<PlaylistItem> records2 = new ArrayList<PlaylistItem>();
                // Folder 1 entries become a favourite flag on the song-extras row instead of
                // playlist rows.
                String sql = "SELECT * FROM GS_FAV WHERE fav_folder_id=1";
                CursorReader cr = db.rawQuery(sql, null);
                try {
                    while (cr.moveNext()) {
                        PlaylistItem pli = new PlaylistItem();
                        int hiId = cr.getColumnIndex("song_guid_hi_id");
                        int loId = cr.getColumnIndex("song_guid_lo_id");
                        Guid songGuid = new Guid(cr.getLong(hiId), cr.getLong(loId));
                        pli.setGuidSong(songGuid);
                        records2.add(pli);
                    }
                } finally {
                    cr.close();
                }

                for (PlaylistItem pli : records2) {
                    Guid songGuid = pli.resolveGuidSong();
                    ValuesBuilder dbValue = new ValuesBuilder();
                    dbValue.putInteger("se_is_fav", 1);
                    // update returns the number of rows changed; 0 means the song has no extras
                    // row yet, so one is inserted with only the flag set.
                    int updated = db.update("GS_SONG_EXT", dbValue,
                            "se_guid_lo_id=" + songGuid.getLow() + " AND se_guid_hi_id=" + songGuid.getHigh(), null);
                    if (updated == 0) {
                        dbValue = new ValuesBuilder();
                        dbValue.putLong("se_guid_lo_id", songGuid.getLow());
                        dbValue.putLong("se_guid_hi_id", songGuid.getHigh());
                        dbValue.putInteger("se_is_fav", 1);
                        db.insert("GS_SONG_EXT", dbValue);
                    }
                    // Each folder 1 row is removed as it is converted.
                    db.delete("GS_FAV", "fav_folder_id=? AND song_guid_lo_id=? AND song_guid_hi_id=?", Arrays.<Object>asList("1", songGuid.getLow(), songGuid.getHigh()));
                }

                try {
                    String sqlDrop = "DROP TABLE GS_FAV";
                    // GS_FAV is dropped once the conversion is done; a failure is only logged.
                    db.execSql(sqlDrop, null);
                }
                catch ( Exception e ) {
                    AnalyticsLoggingKt.logException(mAnalytics, "UTTV::P27", e);
                }
                break;
            }
        }
    }

    /**
     * Creates the news table at 15 and adds a language column at 18.
     */
    private void upgradeNews(@NonNull SqliteDatabase db, int ver) {
        switch (ver){
            case 15:
                db.execSql("DROP TABLE IF EXISTS GS_NEWS", null);
                String sql = "CREATE TABLE GS_NEWS (" +
                        "news_group INTEGER NOT NULL, " +
                        "news_text TEXT NOT NULL, " +
                        "news_url1 TEXT, " +
                        "news_url2 TEXT, " +
                        "news_readed INTEGER NOT NULL, " +
                        "PRIMARY KEY (news_group))";
                db.execSql(sql, null);
                break;
            case 18:
                // Existing news rows get language 1 from the default.
                db.execSql("ALTER TABLE GS_NEWS ADD COLUMN news_lang INTEGER NOT NULL DEFAULT(1)", null);
                break;
        }
    }

    /**
     * Creates the URL table at 13 and empties it at 30.
     */
    private void upgradeUrls(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 13: {
                db.execSql("DROP TABLE IF EXISTS GS_URLS", null);
                String sql = "CREATE TABLE GS_URLS (" +
                        "url_id INTEGER NOT NULL, " +
                        "url_guid_lo_id INTEGER NOT NULL, " +
                        "url_guid_hi_id INTEGER NOT NULL, " +
                        "url_modified INTEGER NOT NULL, " +
                        "url_url TEXT, " +
                        "url_title TEXT, " +
                        "PRIMARY KEY (url_id) on conflict replace)";
                db.execSql(sql, null);
                break;
            }
            case 30: {
                // Only rows are removed; the table and its schema stay.
                String sql = "DELETE FROM GS_URLS";
                db.execSql(sql, null);
                break;
            }
        }
    }

    /**
     * Creates the comments table at step 9, dropping any earlier copy first.
     */
    private void createCommentsTable(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 9:
                db.execSql("DROP TABLE IF EXISTS GS_COMMENTS", null);
                String sql = "CREATE TABLE GS_COMMENTS (" +
                        "comment_guid_lo_id INTEGER NOT NULL, " +
                        "comment_guid_hi_id INTEGER NOT NULL, " +
                        "comment_created INTEGER NOT NULL, " +
                        "comment_modified INTEGER NOT NULL, " +
                        "comment_user_name TEXT, " +
                        "comment_text TEXT, " +
                        "PRIMARY KEY (comment_guid_lo_id,comment_guid_lo_id,comment_created) on conflict replace)";
                db.execSql(sql, null);
                break;
        }
    }

    /**
     * Creates the chord table at 15. Only accord_layout1 is required; the other fourteen layouts
     * may be NULL.
     */
    private void createAccordsTable(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 15: {
                db.execSql("DROP TABLE IF EXISTS GS_ACCORDS", null);
                String sql = "CREATE TABLE GS_ACCORDS (" +
                        "accord_id INTEGER NOT NULL, " +
                        "accord_type INTEGER NOT NULL, " +
                        "accord_notation INTEGER NOT NULL, " +
                        "accord_name TEXT NOT NULL, " +
                        "accord_layout1 TEXT NOT NULL, " +
                        "accord_layout2 TEXT, " +
                        "accord_layout3 TEXT, " +
                        "accord_layout4 TEXT, " +
                        "accord_layout5 TEXT, " +
                        "accord_layout6 TEXT, " +
                        "accord_layout7 TEXT, " +
                        "accord_layout8 TEXT, " +
                        "accord_layout9 TEXT, " +
                        "accord_layout10 TEXT, " +
                        "accord_layout11 TEXT, " +
                        "accord_layout12 TEXT, " +
                        "accord_layout13 TEXT, " +
                        "accord_layout14 TEXT, " +
                        "accord_layout15 TEXT, " +
                        "PRIMARY KEY (accord_id))";
                db.execSql(sql, null);
            }
        }
    }

    /**
     * Creates the nicknames table at 20. The guid halves plus the name form the key, and a
     * repeated row replaces the old one.
     */
    private void createNicknamesTable(@NonNull SqliteDatabase db, int ver) {
        switch ( ver ) {
            case 20: {
                db.execSql("DROP TABLE IF EXISTS GS_NICKNAMES", null);
                String sql = "CREATE TABLE GS_NICKNAMES (" +
                        "nickname_guid_lo_id INTEGER NOT NULL, " +
                        "nickname_guid_hi_id INTEGER NOT NULL, " +
                        "nickname_name TEXT NOT NULL, " +
                        "PRIMARY KEY (nickname_guid_lo_id,nickname_guid_hi_id,nickname_name) on conflict replace)";
                db.execSql(sql, null);
            }
        }
    }

}
