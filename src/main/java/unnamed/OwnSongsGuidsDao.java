package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Database access for GS_OWN_SONGS: the guids of the user's own songs, each with the time it was
 * last synced with the server.
 */
public final class OwnSongsGuidsDao extends BaseDao {

    public OwnSongsGuidsDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
    }

    public final boolean containsGuid(Guid guid) {
        ensureOpen();
        CursorReader reader = getDatabase().rawQuery("SELECT 1 FROM GS_OWN_SONGS WHERE os_guid_lo_id=? AND os_guid_hi_id=?",
                Arrays.<Object>asList(guid.getLow(), guid.getHigh()));
        try {
            return reader.moveNext();
        } finally {
            reader.close();
        }
    }

    public final List<Guid> getAllGuids() {
        ensureOpen();
        List<Guid> result = new ArrayList<>();
        CursorReader reader = getDatabase().rawQuery("SELECT os_guid_hi_id, os_guid_lo_id FROM GS_OWN_SONGS", null);
        try {
            while (reader.moveNext())
                result.add(new Guid(reader.getLong(0), reader.getLong(1)));
        } finally {
            reader.close();
        }
        return result;
    }

    /**
     * Adds the guid, or replaces its row, with the given sync time.
     */
    public final long setTimestamp(Guid guid, long syncTime) {
        ensureOpen();
        ValuesBuilder values = new ValuesBuilder();
        values.putLong("os_guid_lo_id", guid.getLow());
        values.putLong("os_guid_hi_id", guid.getHigh());
        values.putLong("os_sync", syncTime);
        return getDatabase().insert("GS_OWN_SONGS", values);
    }

    /**
     * The latest sync time stored, 0 when there is none.
     */
    public final long getMaxSync() {
        ensureOpen();
        CursorReader reader = getDatabase().rawQuery("SELECT MAX(os_sync) FROM GS_OWN_SONGS", null);
        try {
            return reader.moveNext() && !reader.isNull(0) ? reader.getLong(0) : 0L;
        } finally {
            reader.close();
        }
    }

    public final int clearAll() {
        ensureOpen();
        return getDatabase().delete("GS_OWN_SONGS", null, null);
    }
}
