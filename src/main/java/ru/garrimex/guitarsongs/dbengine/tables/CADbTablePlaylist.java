/*
 * Manages GS_PLAYLISTS rows, each tying a song UUID (split into lo and hi long columns) to a
 * folder id, a position pl_num, a sync time pl_sync and a removed flag. markRemoved and updateNum
 * reset pl_sync to 0, and getAllForSync selects exactly the rows with pl_sync 0, so local edits
 * wait there until something stores a nonzero sync time. getSyncTime gives the largest stored
 * pl_sync. Removal is either soft, by setting pl_removed, or hard, through delete, deleteByFolder
 * and deleteAll. The static updateFields applies the same folder-and-song keyed update for callers
 * that hold only a CASdkDbConnection.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbConnection;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;

public class CADbTablePlaylist extends CADbDataSet {

    /**
     * Rebuilds the song UUID with the hi column as the most significant bits. Any read error
     * becomes CException 3003.
     */
    private static CPlaylistData fetchRow(CASdkDbStatement cursor) throws CException {
        final CPlaylistData playlistData = new CPlaylistData();
        try {
            int col = cursor.getColumnIndex("song_guid_hi_id");
            int colLo = cursor.getColumnIndex("song_guid_lo_id");
            final UUID guid = new UUID(cursor.getLong(col), cursor.getLong(colLo));
            playlistData.setGuidSong(guid);
            col = cursor.getColumnIndex("pl_folder_id");
            playlistData.setFolderId(cursor.getInt(col));
            col = cursor.getColumnIndex("pl_num");
            playlistData.setNum(cursor.getInt(col));
            col = cursor.getColumnIndex("pl_sync");
            playlistData.setSyncTime(cursor.getInt(col));
            col = cursor.getColumnIndex("pl_removed");
            playlistData.setRemoved(cursor.getInt(col) > 0);
            return playlistData;
        } catch (Exception e) {
            throw new CException(3003);
        }
    }

    /**
     * Takes the maximum pl_sync over all rows, removed ones included. The result stays 0 if the
     * query yields no row.
     */
    public int getSyncTime() throws CException {
        checkConnection();
        String query = "SELECT MAX(pl_sync) FROM GS_PLAYLISTS";
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{});
        int result = 0;
        try {
            if (cursor.step()) {
                result = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return result;
    }


    /**
     * Selects every row not yet synchronized, including soft-removed ones, so removals are
     * reported as well as edits.
     */
    public ArrayList<CPlaylistData> getAllForSync() throws CException {
        checkConnection();
        String query = "SELECT song_guid_lo_id,song_guid_hi_id,pl_num,pl_sync,pl_removed,pl_folder_id FROM GS_PLAYLISTS WHERE pl_sync=0";
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{});
        final ArrayList<CPlaylistData> result = new ArrayList<>();
        try {
            while (cursor.step()) {
                CPlaylistData playlistData = fetchRow(cursor);
                result.add(playlistData);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the song's rows across all folders, removed ones included; the list is empty when
     * the song is in no folder.
     */
    public ArrayList<CPlaylistData> selectByGuid(UUID guid) throws CException {
        checkConnection();
        String query = "SELECT song_guid_lo_id,song_guid_hi_id,pl_num,pl_sync,pl_removed,pl_folder_id FROM GS_PLAYLISTS WHERE song_guid_lo_id=? AND song_guid_hi_id=?";
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{String.valueOf(guid.getLeastSignificantBits()), String.valueOf(guid.getMostSignificantBits())});
        final ArrayList<CPlaylistData> result = new ArrayList<>();
        try {
            while (cursor.step()) {
                CPlaylistData playlistData = fetchRow(cursor);
                result.add(playlistData);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Counts only rows that are not marked removed. A count query with no row raises CException
     * 3068.
     */
    public int getRowCount() throws CException {
        checkConnection();
        final CASdkDbStatement cursor = mConnection.rawQuery("SELECT count(*) FROM GS_PLAYLISTS WHERE pl_removed=0", null);
        try {
            if (cursor.step()) {
                return cursor.getInt(0);
            } else {
                throw new CException(3068);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Starts from the update values and adds the three key columns. For example, folder 3, num 2,
     * sync 0 and not removed give pl_folder_id 3, pl_num 2, pl_sync 0, pl_removed 0 and both guid
     * halves.
     */
    private ContentValues getInsertValues(int folderId, final UUID guidSong, int num, int sync, boolean isRemoved) {
        ContentValues values = getUpdateValues(num, sync, isRemoved);
        values.put("pl_folder_id", folderId);
        values.put("song_guid_lo_id", guidSong.getLeastSignificantBits());
        values.put("song_guid_hi_id", guidSong.getMostSignificantBits());
        return values;
    }

    private ContentValues getUpdateValues(int num, int sync, boolean isRemoved) {
        ContentValues values = new ContentValues();
        values.put("pl_num", num);
        values.put("pl_sync", sync);
        values.put("pl_removed", isRemoved ? 1 : 0);
        return values;
    }

    /**
     * Checks only for null here; the overload it calls checks the connection and the song guid.
     */
    public long insert(final CPlaylistData pdata) throws CException {
        checkInData(pdata != null);
        return insert(pdata.getFolderId(), pdata.getGuidSong(), pdata.getNum(), pdata.getSyncTime(), pdata.isRemoved());
    }

    public long insert(int folderId, final UUID guidSong, int num, int sync, boolean isRemoved) throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Parameter check
        checkInData(guidSong != null);
        // 3. Do insert
        long result = mConnection.insert("GS_PLAYLISTS", getInsertValues(folderId, guidSong, num, sync, isRemoved));
        return result;
    }

    /**
     * Affects only the row of that song in that folder; returns the number of rows updated.
     */
    public int markRemoved(int folderId, final UUID guidSong) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check parameters
        checkInData(guidSong != null);
        //3. do mark removed
        ContentValues values = new ContentValues();
        values.put("pl_removed", 1);
        values.put("pl_sync", 0); // forces a future synchronization of the item
        return updateFields(folderId, guidSong, values);
    }

    /**
     * Changes the position of one song in one folder and queues the row for synchronization.
     */
    public int updateNum(int folderId, final UUID guidSong, int num) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check parameters
        checkInData(guidSong != null);
        //3. do update num
        ContentValues values = new ContentValues();
        values.put("pl_num", num);
        values.put("pl_sync", 0); // forces a future synchronization of the item
        return updateFields(folderId, guidSong, values);
    }

    private int updateFields(int folderId, final UUID guidSong, ContentValues values) throws CException {
        return updateFields(mConnection, folderId, guidSong, values);
    }

    /**
     * Builds the where clause from the numeric key values. For example, lo 5, hi 7 and folder 3
     * give "song_guid_lo_id = 5 AND song_guid_hi_id = 7 AND pl_folder_id = 3". Unlike the instance
     * methods, it calls neither checkConnection nor checkInData.
     */
    public static int updateFields(CASdkDbConnection connection, int folderId, final UUID guidSong, ContentValues values) throws CException {
        String where = "song_guid_lo_id = " + guidSong.getLeastSignificantBits() + " AND song_guid_hi_id = " + guidSong.getMostSignificantBits() +
                " AND pl_folder_id = " + folderId;
        return connection.update("GS_PLAYLISTS", values, where, null);
    }

    /**
     * Soft-removes the song from every folder and resets each of those rows to unsynchronized.
     */
    public int markRemoved(final UUID guidSong) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check parameters
        checkInData(guidSong != null);
        // 3. Create where clause
        String where = "song_guid_lo_id = " + guidSong.getLeastSignificantBits() + " AND song_guid_hi_id = " + guidSong.getMostSignificantBits();
        // 4. do mark removed
        ContentValues values = new ContentValues();
        values.put("pl_sync", 0);
        values.put("pl_removed", 1);
        int result = mConnection.update("GS_PLAYLISTS", values, where, null);
        return result;
    }

    /**
     * Soft-removes every song in the folder; the folder id is not range-checked here.
     */
    public int markRemoved(int folderId) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Create where clause
        String where = "pl_folder_id = " + folderId;
        // 3. do mark removed
        ContentValues values = new ContentValues();
        values.put("pl_sync", 0);
        values.put("pl_removed", 1);
        int result = mConnection.update("GS_PLAYLISTS", values, where, null);
        return result;
    }

    /**
     * Deletes the song's rows outright in every folder, so getAllForSync will not report those
     * rows.
     */
    public int delete(final UUID guidSong) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check parameters
        checkInData(guidSong != null);
        // 3. Create where clause
        String where = "song_guid_lo_id = " + guidSong.getLeastSignificantBits() + " AND song_guid_hi_id = " + guidSong.getMostSignificantBits();
        // 4. do delete
        int result = mConnection.delete("GS_PLAYLISTS", where, null);
        return result;
    }

    /**
     * The folder must be non-null with a positive id. All of its playlist rows are deleted, and
     * the method returns the count.
     */
    public int deleteByFolder(final CFolderData folder) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check parameters
        checkInData(folder != null);
        checkInData(folder.getId() > 0);
        // 3. Create where clause
        final String whereClause = "pl_folder_id=" + folder.getId();
        // 4. Do execute request
        int count = mConnection.delete("GS_PLAYLISTS", whereClause, null);
        return count;
    }

    /**
     * A null where clause deletes every playlist row, removed or not.
     */
    public int deleteAll() throws CException {
        // 1. Connection check
        checkConnection();
        // 2. Do delete
        int count = mConnection.delete("GS_PLAYLISTS", null, null);
        return count;
    }

}
