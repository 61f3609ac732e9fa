/*
 * Reads and writes rows of the GS_FOLDERS table through the database connection held by BaseDao.
 * Every public method calls ensureOpen first. Queries go through rawQuery and readFolder turns
 * each row into a GsFolder; writes build column values with folderToValues or
 * folderToUpdateValues. Cursors are closed on both the normal and the failing path. Row-mapping
 * failures surface as ErrorCodeException 3003, thrown without a checked declaration.
 */
package unnamed;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FolderDao extends BaseDao {

    public FolderDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
    }

    private final GsFolder readFolder(CursorReader cur) {
        GsFolder folder = new GsFolder(0, null, 0L, false, false, 0, 63, null);

        try {
            folder.setId(cur.getIntOrZero(cur.getColumnIndex("folder_id")));
            folder.setName(cur.getNonNullString(cur.getColumnIndex("folder_name")));
            folder.setSyncTime(cur.getLong(cur.getColumnIndex("folder_sync")));
            // Virtual and removed flags are stored as integers; any value above 0 reads as true.
            folder.setVirtual(cur.getIntOrZero(cur.getColumnIndex("folder_virtual")) > 0);
            folder.setRemoved(cur.getIntOrZero(cur.getColumnIndex("folder_removed")) > 0);
            // folder_count is never written by folderToValues; getFoldersWithCount supplies it as
            // a computed column.
            folder.setCount(cur.getIntOrZero(cur.getColumnIndex("folder_count")));

        } catch (Exception e) {
            // Any column that cannot be read aborts the whole row. The cause is wrapped in
            // ErrorCodeException 3003 and rethrown through sneakyThrow, so readFolder declares
            // nothing.
            throw sneakyThrow(new ErrorCodeException(3003, e, null, 4, null));
        }

        return folder;
    }

    private final ValuesBuilder folderToValues(GsFolder folder) {
        ValuesBuilder values = new ValuesBuilder();
        // A non-positive id is left out, so the insert does not set folder_id; the count is never
        // written.
        if (folder.getId() > 0) {
            values.putInteger("folder_id", folder.getId());
        }
        values.putString("folder_name", folder.getName());
        values.putLong("folder_sync", folder.getSyncTime());

        int conditionResult = folder.isVirtual() ? 1 : 0;
        values.putInteger("folder_virtual", conditionResult);

        conditionResult = folder.isRemoved() ? 1 : 0;
        values.putInteger("folder_removed", conditionResult);

        return values;
    }

    /**
     * Same columns as folderToValues minus folder_id, which updateFolder uses only in its WHERE
     * clause.
     */
    private final ValuesBuilder folderToUpdateValues(GsFolder folder) {
        ValuesBuilder values = new ValuesBuilder();
        values.putString("folder_name", folder.getName());
        values.putLong("folder_sync", folder.getSyncTime());

        int conditionResult = folder.isVirtual() ? 1 : 0;
        values.putInteger("folder_virtual", conditionResult);

        conditionResult = folder.isRemoved() ? 1 : 0;
        values.putInteger("folder_removed", conditionResult);

        return values;
    }

    private final List<GsFolder> queryFolders(String selection) {
        List folders = new ArrayList();
        CursorReader cur = getDatabase().rawQuery(selection, null);
        try {
            while (cur.moveNext()) {
                folders.add(readFolder(cur));
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            // A failure while closing is swallowed so the original error is the one that
            // propagates.
            try {
                cur.close();
            } catch (Throwable th) {
            }
            throw e;
        }
        cur.close();

        return folders;
    }

    public final int deleteFolder(GsFolder folder) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        ensureOpen();

        // The id is appended as a number into the WHERE clause: id 12 gives folder_id=12.
        String where = Intrinsics.stringPlus("folder_id=", folder.getId());

        return getDatabase().delete("GS_FOLDERS", where, null);
    }

    public final int deleteAllFolders() {
        ensureOpen();
        // A null WHERE clause deletes every row of the table.
        return getDatabase().delete("GS_FOLDERS", null, null);
    }

    public final List<GsFolder> getVirtualFolders() {
        ensureOpen();
        return queryFolders("SELECT * FROM GS_FOLDERS WHERE folder_virtual=1 ORDER BY folder_name");
    }

    public final List<GsFolder> getSyncFolders() {
        ensureOpen();

        List folders = new ArrayList();
        // Selects non-virtual folders whose sync time is 0.
        CursorReader cur = getDatabase().rawQuery("SELECT * FROM GS_FOLDERS WHERE folder_sync=0 AND folder_virtual=0", null);
        try {
            while (cur.moveNext()) {
                folders.add(readFolder(cur));
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                cur.close();
            } catch (Throwable th) {
            }
            throw e;
        }
        cur.close();

        return folders;
    }

    public final List<GsFolder> getFoldersWithCount() {
        ensureOpen();

        // The LEFT OUTER JOIN keeps folders that have no playlists. Filtering pl_removed in the ON
        // clause rather than in WHERE keeps those folders too. COUNT(pl_folder_id) skips the null
        // join rows, so a folder with only removed playlists counts 0.
        String sql = "SELECT *, COUNT(pl_folder_id) AS folder_count FROM GS_FOLDERS LEFT OUTER JOIN " +
                "GS_PLAYLISTS ON folder_id=pl_folder_id AND pl_removed=0 WHERE folder_removed=0 " +
                "AND folder_virtual=0 GROUP BY folder_id ORDER BY folder_name";

        return queryFolders(sql);
    }

    public final GsFolder getFolder(int folderId) {
        ensureOpen();
        // Ids must be positive; the method returns null when no row matches.
        checkArgument(folderId > 0);

        GsFolder guitarFolder = null;
        CursorReader cur = getDatabase().rawQuery("SELECT * FROM GS_FOLDERS WHERE folder_id = ?", Arrays.asList(folderId));
        try {
            if (cur.moveNext()) {
                guitarFolder = readFolder(cur);
            }
        } catch (Throwable e) {
            try {
                cur.close();
            } catch (Throwable th) {
            }
            throw e;
        }
        cur.close();

        return guitarFolder;
    }

    public final List<GsFolder> getSongFolders(Guid songGuid) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        ensureOpen();

        // The GUID's low and high parts are appended as numbers. GROUP BY folder_id collapses a
        // folder to one row when the song sits in several of its playlists.
        String sql = "SELECT F.* FROM GS_PLAYLISTS P, GS_FOLDERS F WHERE P.pl_folder_id=F.folder_id" +
                " AND P.song_guid_lo_id=" + songGuid.getLow() +
                " AND P.song_guid_hi_id=" + songGuid.getHigh() +
                " AND F.folder_removed=0 AND P.pl_removed=0 GROUP BY folder_id ORDER BY folder_name";

        return queryFolders(sql);
    }

    public final long getMaxSyncTime() {
        ensureOpen();

        long maxTime = 0;
        CursorReader cur = getDatabase().rawQuery("SELECT MAX(folder_sync) FROM GS_FOLDERS", null);
        try {
            // Stays 0 when the query returns no row.
            if (cur.moveNext()) {
                maxTime = cur.getLong(0);
            }
        } catch (Throwable e) {
            try {
                cur.close();
            } catch (Throwable th) {
            }
            throw e;
        }
        cur.close();

        return maxTime;
    }

    public final long insertFolder(GsFolder folder) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        ensureOpen();
        // Returns the value the database insert reports for the new row.
        return getDatabase().insert("GS_FOLDERS", folderToValues(folder));
    }

    public final int updateFolder(GsFolder folder) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        ensureOpen();

        String where = Intrinsics.stringPlus("folder_id=", folder.getId());

        // Rewrites name, sync time and flags of the row with the folder's id and returns what the
        // update reports.
        return getDatabase().update("GS_FOLDERS", folderToUpdateValues(folder), where, null);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at run time, so the given exception is thrown as it is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
