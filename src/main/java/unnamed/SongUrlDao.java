/*
 * Reads and writes rows of the GS_URLS table, where each row ties a URL and title to a song Guid
 * stored as two long columns. readUrlRow turns a cursor row into a GsUrl, and toContentValues does
 * the reverse for inserts. Every public method calls ensureOpen before touching the database, and
 * the query methods close their cursor on both the normal and the failure path. Checked exceptions
 * leave through sneakyThrow without being declared.
 */
package unnamed;

import java.util.Arrays;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SongUrlDao extends BaseDao {

    public SongUrlDao(@NonNull SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
    }

    private @NonNull
    GsUrl readUrlRow(CursorReader cursor) {
        try {
            GsUrl songUrl = new GsUrl(0, null, 0L, null, null, false, 63, null);
            try {
                // The guid and url columns are read unconditionally. Id, modified and title below
                // are read only when present, and an absent column leaves the GsUrl default.
                int urlIndex = cursor.getColumnIndex("url_guid_hi_id");
                int urlIndex2 = cursor.getColumnIndex("url_guid_lo_id");
                songUrl.setSongGuid(new Guid(cursor.getLong(urlIndex), cursor.getLong(urlIndex2)));
                songUrl.setUrl(cursor.getNonNullString(cursor.getColumnIndex("url_url")));
                int index2 = cursor.getColumnIndex("url_id");
                if (index2 >= 0) {
                    songUrl.setId(cursor.getIntOrZero(index2));
                }
                int index3 = cursor.getColumnIndex("url_modified");
                if (index3 >= 0) {
                    songUrl.setModified(cursor.getLong(index3));
                }
                int index4 = cursor.getColumnIndex("url_title");
                if (index4 >= 0) {
                    songUrl.setTitle(cursor.getNonNullString(index4));
                }
                return songUrl;
            } catch (Exception e) {
                throw new ErrorCodeException(3003, e, null, 4, null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private @NonNull
    ValuesBuilder toContentValues(@NonNull GsUrl songUrl) {
        ValuesBuilder valuesBuilder = new ValuesBuilder();
        Guid songGuid = songUrl.getSongGuid();
        // Throws if the guid is null; insertUrl checks this first through checkArgument.
        Intrinsics.checkNotNull(songGuid);
        // url_id is written too, so an insert keeps the id already set on the GsUrl.
        valuesBuilder.putInteger("url_id", songUrl.getId());
        valuesBuilder.putLong("url_guid_lo_id", songGuid.getLow());
        valuesBuilder.putLong("url_guid_hi_id", songGuid.getHigh());
        valuesBuilder.putLong("url_modified", songUrl.getModified());
        valuesBuilder.putString("url_url", songUrl.getUrl());
        valuesBuilder.putString("url_title", songUrl.getTitle());
        return valuesBuilder;
    }

    public final int deleteById(int id) {
        ensureOpen();
        // Rejects zero and negative ids before the id is put into the where clause.
        checkArgument(id > 0);
        return getDatabase().delete("GS_URLS", "url_id=" + id, null);
    }

    public final int deleteByGuid(@NonNull Guid guid) {
        Intrinsics.checkNotNullParameter(guid, "guid");
        ensureOpen();
        // Parameters bind in placeholder order: the low half first, then the high half.
        return getDatabase().delete("GS_URLS", "url_guid_lo_id=? AND url_guid_hi_id=?", Arrays.<Object>asList(guid.getLow(), guid.getHigh()));
    }

    public final int deleteAll() {
        ensureOpen();
        return getDatabase().delete("GS_URLS", null, null);
    }

    public final @NonNull
    List<GsUrl> findAllByGuid(@NonNull Guid guid) {
        Intrinsics.checkNotNullParameter(guid, "guid");
        ensureOpen();
        ArrayList<GsUrl> arrayList = new ArrayList<>();
        CursorReader rawQuery = getDatabase().rawQuery("SELECT * FROM GS_URLS WHERE url_guid_lo_id=? AND url_guid_hi_id=? ORDER BY url_title", Arrays.asList(guid.getLow(), guid.getHigh()));
        try {
            // An empty result gives an empty list, never null; rows arrive sorted by url_title.
            while (rawQuery.moveNext()) {
                arrayList.add(readUrlRow(rawQuery));
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                // Closing here keeps the cursor from leaking when a row fails to read.
                rawQuery.close();
            } catch (Throwable ignored) {
                // the original exception is rethrown below
            }
            throw th;
        }
        rawQuery.close();
        return arrayList;
    }

    public final int count2() {
        try {
            ensureOpen();
            CursorReader rawQuery = getDatabase().rawQuery("SELECT count(*) FROM GS_URLS", null);
            int count;
            try {
                // A count query returns one row, so a missing row is reported as
                // ErrorCodeException 3031.
                if (!rawQuery.moveNext()) {
                    throw new ErrorCodeException(3031, null, null, 6, null);
                }
                count = rawQuery.getIntOrZero(0);
            } catch (Throwable th) {
                try {
                    rawQuery.close();
                } catch (Throwable ignored) {
                    // the original exception is rethrown below
                }
                throw th;
            }
            rawQuery.close();
            return count;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final long insertUrl(@NonNull GsUrl urlData) {
        Intrinsics.checkNotNullParameter(urlData, "urlData");
        ensureOpen();
        // Checked before the values are built, so a missing guid fails here and not inside
        // toContentValues.
        checkArgument(urlData.getSongGuid() != null);
        return getDatabase().insert("GS_URLS", toContentValues(urlData));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
