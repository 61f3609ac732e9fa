/*
 * Data access for the GS_PLAYLISTS table, where each row links a song to a folder with a position,
 * a sync time and a removed flag. The song is identified by the two longs of its Guid. Public
 * reads and writes call ensureOpen first, directly or through insertPlaylist, then work through
 * getDatabase. The mark and updatePlaylistNum methods set pl_sync to 0, and getUnsynced selects
 * exactly the rows with pl_sync 0, so it returns those edits. countBySong, countByFolder and
 * deleteAll delete rows. Every cursor is closed on both the success and the failure path.
 */
package unnamed;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistDao extends BaseDao {
    public PlaylistDao(SqliteDatabase sqliteDatabase) throws ErrorCodeException {
        super(sqliteDatabase);
        Intrinsics.checkNotNullParameter(sqliteDatabase, "dbConnection");
    }

    /**
     * Maps the cursor's current row to a PlaylistItem by looking up each column by name. Any
     * exception while reading is wrapped as ErrorCodeException code 3003. The outer catch passes
     * whatever arrives through rethrowUnchecked, so that checked exception leaves without a throws
     * clause.
     */
    private final PlaylistItem readPlaylist(CursorReader cursorReader) {
        try {
            PlaylistItem playlistEntry = new PlaylistItem(null, null, null, null, 0, 0, 0, false, 0L, 511, null);
            try {
                // Guid takes the high half first, then the low half; the write side stores them by
                // column name through getHigh and getLow.
                playlistEntry.setGuidSong(new Guid(cursorReader.getLong(cursorReader.getColumnIndex("song_guid_hi_id")), cursorReader.getLong(cursorReader.getColumnIndex("song_guid_lo_id"))));
                playlistEntry.setFolderId(cursorReader.getIntOrZero(cursorReader.getColumnIndex("pl_folder_id")));
                playlistEntry.setNum(cursorReader.getIntOrZero(cursorReader.getColumnIndex("pl_num")));
                playlistEntry.setSyncTime(cursorReader.getLong(cursorReader.getColumnIndex("pl_sync")));
                // Any stored value above 0 counts as removed; buildValues only ever writes 1 or 0.
                playlistEntry.setRemoved(cursorReader.getIntOrZero(cursorReader.getColumnIndex("pl_removed")) > 0);
                return playlistEntry;
            } catch (Exception e) {
                throw new ErrorCodeException(3003, e, null, 4, null);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Columns shared by every insert, with removed stored as 1 or 0. buildInsertValues adds the
     * folder id and both Guid halves on top.
     */
    private final ValuesBuilder buildValues(int num, long syncTime, boolean removed) {
        ValuesBuilder valuesBuilder = new ValuesBuilder();
        valuesBuilder.putInteger("pl_num", num);
        valuesBuilder.putLong("pl_sync", syncTime);
        valuesBuilder.putInteger("pl_removed", removed ? 1 : 0);
        return valuesBuilder;
    }

    private final ValuesBuilder buildInsertValues(int folderId, Guid guid, int num, long syncTime, boolean removed) {
        ValuesBuilder buildValues = buildValues(num, syncTime, removed);
        buildValues.putInteger("pl_folder_id", folderId);
        buildValues.putLong("song_guid_lo_id", guid.getLow());
        buildValues.putLong("song_guid_hi_id", guid.getHigh());
        return buildValues;
    }

    /**
     * Targets the rows of one song in one folder, matched on all three key columns. The ids are
     * concatenated into the where clause, so no arguments are bound and the last argument is null.
     * Shared by markRemoved and updatePlaylistNum.
     */
    private final int updatePlaylistRow(int folderId, Guid guid, ValuesBuilder valuesBuilder) {
        String where = "song_guid_lo_id=" + guid.getLow() + " AND song_guid_hi_id=" + guid.getHigh() + " AND pl_folder_id=" + folderId;
        return getDatabase().update("GS_PLAYLISTS", valuesBuilder, where, null);
    }

    /**
     * Deletes every playlist row of the song in all folders and returns the delete call's result.
     */
    public final int countBySong(Guid guid) {
        Intrinsics.checkNotNullParameter(guid, "songGuid");
        ensureOpen();
        String where = "song_guid_lo_id=" + guid.getLow() + " AND song_guid_hi_id=" + guid.getHigh();
        return getDatabase().delete("GS_PLAYLISTS", where, null);
    }

    public final int deleteAll() {
        ensureOpen();
        return getDatabase().delete("GS_PLAYLISTS", null, null);
    }

    /**
     * The folder id must be positive; 0 or a negative id throws IllegalStateException after
     * ensureOpen but before any delete. Otherwise all rows of that folder are deleted.
     */
    public final int countByFolder(GsFolder event) {
        Intrinsics.checkNotNullParameter(event, "folder");
        ensureOpen();
        if (event.getId() <= 0) throw new IllegalStateException("Check failed.");
        String where = Intrinsics.stringPlus("pl_folder_id=", Integer.valueOf(event.getId()));
        return getDatabase().delete("GS_PLAYLISTS", where, null);
    }

    /**
     * Returns rows inserted with sync time 0 or changed since by the mark or update methods. A
     * table with no such rows gives an empty list.
     */
    public final List<PlaylistItem> getUnsynced() {
        ensureOpen();
        ArrayList arrayList = new ArrayList();
        CursorReader rawQuery = getDatabase().rawQuery("SELECT * FROM GS_PLAYLISTS WHERE pl_sync=0", null);
        try {
            while (rawQuery.moveNext()) {
                arrayList.add(readPlaylist(rawQuery));
            }
        } catch (Throwable th) {
            // Close errors on the failure path are swallowed so that the original throwable is the
            // one rethrown.
            try {
                rawQuery.close();
            } catch (Throwable unused) {
            }
            throw th;
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * Returns the highest pl_sync stored. MAX always yields one row, so the 0 fallback applies
     * only if the cursor has no row at all.
     */
    public final long getMaxSync() {
        ensureOpen();
        CursorReader rawQuery = getDatabase().rawQuery("SELECT MAX(pl_sync) FROM GS_PLAYLISTS", null);
        long maxSync;
        try {
            maxSync = rawQuery.moveNext() ? rawQuery.getLong(0) : 0L;
        } catch (Throwable th) {
            try {
                rawQuery.close();
            } catch (Throwable unused) {
            }
            throw th;
        }
        rawQuery.close();
        return maxSync;
    }

    /**
     * Writes a complete row with the given sync time; passing 0 makes the row appear in
     * getUnsynced. Returns the insert call's result.
     */
    public final long insertPlaylist(int folderId, Guid guid, int num, long syncTime, boolean removed) {
        Intrinsics.checkNotNullParameter(guid, "songGuid");
        ensureOpen();
        return getDatabase().insert("GS_PLAYLISTS", buildInsertValues(folderId, guid, num, syncTime, removed));
    }

    public final long insert(PlaylistItem playlistEntry) {
        Intrinsics.checkNotNullParameter(playlistEntry, "pdata");
        // The song Guid is taken through resolveGuidSong; the other fields are passed as they are.
        return insertPlaylist(playlistEntry.getFolderId(), playlistEntry.resolveGuidSong(), playlistEntry.getNum(), playlistEntry.getSyncTime(), playlistEntry.isRemoved());
    }

    /**
     * Soft-removes every row of the folder and marks each one unsynced instead of deleting. Unlike
     * countByFolder, any id is accepted, and an id with no rows changes nothing.
     */
    public final int markFolderRemoved(int folderId) {
        ensureOpen();
        String where = Intrinsics.stringPlus("pl_folder_id=", Integer.valueOf(folderId));
        ValuesBuilder valuesBuilder = new ValuesBuilder();
        valuesBuilder.putInteger("pl_sync", 0);
        valuesBuilder.putInteger("pl_removed", 1);
        return getDatabase().update("GS_PLAYLISTS", valuesBuilder, where, null);
    }

    /**
     * Soft-removes one song in one folder and marks it unsynced.
     */
    public final int markRemoved(int folderId, Guid guid) {
        Intrinsics.checkNotNullParameter(guid, "songGuid");
        ensureOpen();
        ValuesBuilder valuesBuilder = new ValuesBuilder();
        valuesBuilder.putInteger("pl_removed", 1);
        valuesBuilder.putInteger("pl_sync", 0);
        return updatePlaylistRow(folderId, guid, valuesBuilder);
    }

    /**
     * Soft-removes the song in every folder and marks each row unsynced.
     */
    public final int markSongRemoved(Guid guid) {
        Intrinsics.checkNotNullParameter(guid, "songGuid");
        ensureOpen();
        String where = "song_guid_lo_id=" + guid.getLow() + " AND song_guid_hi_id=" + guid.getHigh();
        ValuesBuilder valuesBuilder = new ValuesBuilder();
        valuesBuilder.putInteger("pl_sync", 0);
        valuesBuilder.putInteger("pl_removed", 1);
        return getDatabase().update("GS_PLAYLISTS", valuesBuilder, where, null);
    }

    public final List<PlaylistItem> getBySong(Guid guid, boolean includeRemoved) {
        Intrinsics.checkNotNullParameter(guid, "guid");
        ensureOpen();
        // With includeRemoved false, the extra pl_removed=0 clause hides soft-removed rows.
        String query = !includeRemoved ? Intrinsics.stringPlus("SELECT * FROM GS_PLAYLISTS WHERE song_guid_lo_id=? AND song_guid_hi_id=?", " AND pl_removed=0") : "SELECT * FROM GS_PLAYLISTS WHERE song_guid_lo_id=? AND song_guid_hi_id=?";
        ArrayList arrayList = new ArrayList();
        // The arguments are bound in low, high order to match the two placeholders.
        CursorReader rawQuery = getDatabase().rawQuery(query, Arrays.asList(guid.getLow(), guid.getHigh()));
        try {
            while (rawQuery.moveNext()) {
                arrayList.add(readPlaylist(rawQuery));
            }
        } catch (Throwable th) {
            try {
                rawQuery.close();
            } catch (Throwable unused) {
            }
            throw th;
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * Changes only the row's position and marks it unsynced, leaving its removed flag untouched.
     */
    public final int updatePlaylistNum(int folderId, Guid guid, int num) {
        Intrinsics.checkNotNullParameter(guid, "songGuid");
        ensureOpen();
        ValuesBuilder valuesBuilder = new ValuesBuilder();
        valuesBuilder.putInteger("pl_num", num);
        valuesBuilder.putInteger("pl_sync", 0);
        return updatePlaylistRow(folderId, guid, valuesBuilder);
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
