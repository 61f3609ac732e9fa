/*
 * Reads and writes per-song extra data in the GS_SONG_EXT table, keyed by a Guid split into low
 * and high long columns. buildValues and readSongExt are the two halves of the row mapping. Unset
 * optional fields are written as NULL and skipped on read, so the SedRecord keeps its constructor
 * defaults. The single-field setters update the row by guid and insert one when no row matched.
 * They always write se_sync as 0, which makes getUnsyncedSongs list the row again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SongExtDao extends BaseDao {
    public SongExtDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        wb.e(dbConnection, "dbConnection");
    }

    /**
     * Fills a default SedRecord from the cursor's current row. The guid is always read; each other
     * column is read only when its index is at least 0. All except favorite and sync are also
     * skipped when NULL. Any failure is wrapped as ErrorCodeException 3003, and the outer catch
     * passes it on unchanged through sneakyThrow.
     */
    private final SedRecord readSongExt(final CursorReader cursor) {
        try {
            SedRecord song = new SedRecord((Guid) null, false, 0, 0, (String) null, 0, 0, (String) null, 0L, 511, null);
            try {
                final int guidHiIndex = cursor.getColumnIndex("se_guid_hi_id");
                final int guidLoIndex = cursor.getColumnIndex("se_guid_lo_id");
                song.setGuid(new Guid(cursor.getLong(guidHiIndex), cursor.getLong(guidLoIndex)));
                final int favoriteColumnIndex = cursor.getColumnIndex("se_is_fav");
                if (favoriteColumnIndex >= 0) {
                    // Any stored value above 0 counts as favorite, matching the 1 or 0 that
                    // buildValues writes.
                    song.setFavorite(cursor.getIntOrZero(favoriteColumnIndex) > 0);
                }
                final int durationColumnIndex = cursor.getColumnIndex("se_duration");
                if (durationColumnIndex >= 0 && !cursor.isNull(durationColumnIndex)) {
                    song.setDuration(cursor.getIntOrZero(durationColumnIndex));
                }
                final int fontColumnIndex = cursor.getColumnIndex("se_font");
                if (fontColumnIndex >= 0 && !cursor.isNull(fontColumnIndex)) {
                    song.setFontSize(cursor.getIntOrZero(fontColumnIndex));
                }
                final int audioLinkColumnIndex = cursor.getColumnIndex("se_audio_link");
                if (audioLinkColumnIndex >= 0 && !cursor.isNull(audioLinkColumnIndex)) {
                    song.setAudioLink(cursor.getStringOrEmpty(audioLinkColumnIndex));
                }
                final int ratingColumnIndex = cursor.getColumnIndex("se_my_rating");
                if (ratingColumnIndex >= 0 && !cursor.isNull(ratingColumnIndex)) {
                    song.setMyRating(cursor.getIntOrZero(ratingColumnIndex));
                }
                final int transposeColumnIndex = cursor.getColumnIndex("se_transpose_num");
                if (transposeColumnIndex >= 0 && !cursor.isNull(transposeColumnIndex)) {
                    song.setTransposeNum(cursor.getIntOrZero(transposeColumnIndex));
                }
                final int notesColumnIndex = cursor.getColumnIndex("se_nots");
                if (notesColumnIndex >= 0 && !cursor.isNull(notesColumnIndex)) {
                    song.setNotes(cursor.getStringOrEmpty(notesColumnIndex));
                }
                final int syncColumnIndex = cursor.getColumnIndex("se_sync");
                if (syncColumnIndex >= 0) {
                    song.setSyncTime(cursor.getLong(syncColumnIndex));
                }
                return song;
            } catch (Exception e) {
                throw new ErrorCodeException(3003, e, null, 4, null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the full row for an insert: buildValues plus both guid halves. Updates use
     * buildValues alone because their WHERE clause already selects the row by guid.
     */
    private final ValuesBuilder toContentValues(SedRecord song) {
        ValuesBuilder values = buildValues(song);
        Guid guid = song.getGuid();
        wb.c(guid);
        values.putLong("se_guid_lo_id", guid.getLow());
        values.putLong("se_guid_hi_id", guid.getHigh());
        return values;
    }

    /**
     * This column mapping is shared by inserts and updates. Each optional field becomes NULL when
     * the record's matching is...() check returns true. Favorite is stored as 1 or 0, and se_sync
     * is copied from the record, so saving a record keeps its sync time.
     */
    private final ValuesBuilder buildValues(SedRecord song) {
        ValuesBuilder values = new ValuesBuilder();
        final boolean isFavorite = song.isFavorite();

        values.putInteger("se_is_fav", isFavorite ? 1 : 0);
        values.putInteger("se_duration", song.isDurationNegative() ? null : Integer.valueOf(song.getDuration()));
        values.putInteger("se_transpose_num", song.isTransposeDown() ? null : Integer.valueOf(song.getTransposeNum()));
        values.putInteger("se_my_rating", song.isMyRatingNegative() ? null : Integer.valueOf(song.getMyRating()));
        values.putInteger("se_font", song.isFontSizeNegative() ? null : Integer.valueOf(song.getFontSize()));
        values.putString("se_audio_link", song.isAudioLinkEmpty() ? null : song.getAudioLink());
        values.putString("se_nots", !song.isNotesEmpty() ? song.getNotes() : null);
        values.putLong("se_sync", song.getSyncTime());

        return values;
    }

    public final long insertSongExt(SedRecord song) {
        ensureOpen();
        // Rejects a record without a guid before inserting, since every lookup in this class finds
        // rows by the guid columns.
        checkArgument(song.getGuid() != null);

        return getDatabase().insert("GS_SONG_EXT", toContentValues(song));
    }

    /**
     * Adds the guid columns to the caller's builder and inserts it, so the new row holds only the
     * fields already put plus the guid. The update-or-insert methods call this with the same
     * builder after their update matched no rows.
     */
    private final long insertWithGuid(Guid guid, ValuesBuilder values) {
        ensureOpen();

        values.putLong("se_guid_lo_id", guid.getLow());
        values.putLong("se_guid_hi_id", guid.getHigh());

        return getDatabase().insert("GS_SONG_EXT", values);
    }

    public final int updateSongExt(SedRecord song) {
        ensureOpen();
        Guid guid = song.getGuid();
        wb.c(guid);
        return updateByGuid(guid, buildValues(song));
    }

    /**
     * Matches both guid halves written into the SQL text; for example, low 5 and high 7 give
     * "se_guid_lo_id=5 AND se_guid_hi_id=7". The update-or-insert methods test the returned count
     * against 0.
     */
    private final int updateByGuid(Guid guid, ValuesBuilder values) {
        StringBuilder where = new StringBuilder();
        where.append("se_guid_lo_id=" + guid.getLow() + " AND se_guid_hi_id=" + guid.getHigh());
        return getDatabase().update("GS_SONG_EXT", values, where.toString(), null);
    }

    /**
     * Returns the delete result for rows matching both guid halves.
     */
    public final int deleteByGuid(Guid guid) {
        wb.e(guid, "guid");
        ensureOpen();
        StringBuilder where = new StringBuilder();
        where.append("se_guid_lo_id=" + guid.getLow() + " AND se_guid_hi_id=" + guid.getHigh());
        return getDatabase().delete("GS_SONG_EXT", where.toString(), null);
    }

    // Deletes every row and returns how many were removed.
    public final int count() {
        ensureOpen();
        return getDatabase().delete("GS_SONG_EXT", null, null);
    }

    /**
     * Lists rows whose se_sync is 0, the value that the single-field setters and clearSongState
     * write. If reading a row fails, the cursor is closed and any error from close is dropped, so
     * the original error propagates. On success the cursor is closed once after the loop.
     */
    public final List<SedRecord> getUnsyncedSongs() {
        ensureOpen();
        List<SedRecord> destination = new ArrayList<>();
        CursorReader cursor = getDatabase().rawQuery("SELECT * FROM GS_SONG_EXT WHERE se_sync=" + "0", null);
        try {
            while (cursor.moveNext()) {
                destination.add(readSongExt(cursor));
            }
        } catch (Throwable e) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        cursor.close();
        return destination;
    }

    /**
     * Binds both guid halves as query arguments and maps only the first matching row. Returns null
     * when no row matches, and closes the cursor on both paths.
     */
    public final SedRecord getSongExt(Guid guid) {
        wb.e(guid, "guid");
        ensureOpen();

        CursorReader cursor = getDatabase().rawQuery("SELECT * FROM GS_SONG_EXT WHERE se_guid_lo_id=? AND se_guid_hi_id=?", e9.e(new Long[]{guid.getLow(), guid.getHigh()}));

        SedRecord songExt;
        try {
            songExt = cursor.moveNext() ? readSongExt(cursor) : null;
        } catch (Throwable e) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        cursor.close();

        return songExt;
    }

    /**
     * Returns the first column of the aggregate row, or 0 when the cursor yields no row.
     */
    public final long getMaxSync() {
        ensureOpen();
        CursorReader cursor = getDatabase().rawQuery("SELECT MAX(se_sync) FROM GS_SONG_EXT", null);
        long maxSync;
        try {
            maxSync = cursor.moveNext() ? cursor.getLong(0) : 0L;
        } catch (Throwable e) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        cursor.close();
        return maxSync;
    }

    /**
     * Tries an update first and inserts the full record only when the update reports 0 or fewer
     * rows. Both calls need the record's guid to be set.
     */
    public final void saveSongExt(final SedRecord sed) {
        wb.e(sed, "sed");
        if (updateSongExt(sed) <= 0) {
            insertSongExt(sed);
        }
    }

    /**
     * Resets a song's row in place: favorite becomes 0, the optional fields become NULL and
     * se_sync becomes 0, so the row reads back with defaults and is listed as unsynced. Unlike the
     * setters below, this never inserts, so a guid without a row still has none afterwards.
     */
    public final void clearSongState(Guid songGuid) {
        ValuesBuilder values;

        wb.e(songGuid, "songGuid");

        values = new ValuesBuilder();

        Integer num = 0;

        values.putInteger("se_is_fav", num);
        values.putInteger("se_duration", null);
        values.putString("se_audio_link", null);
        values.putInteger("se_transpose_num", null);
        values.putInteger("se_font", null);
        values.putInteger("se_my_rating", null);
        values.putString("se_nots", null);
        values.putInteger("se_sync", num);

        updateByGuid(songGuid, values);
    }

    /**
     * Writes only the duration and se_sync=0. If no row has this guid, it inserts a new row
     * holding just these two columns plus the guid.
     */
    public final void updateDuration(final SedRecord sed) {
        wb.e(sed, "sed");
        ensureOpen();
        Guid guid = sed.getGuid();
        wb.c(guid);
        ValuesBuilder values = new ValuesBuilder();
        values.putInteger("se_duration", sed.getDuration());
        values.putInteger("se_sync", 0);

        if (updateByGuid(guid, values) == 0) {
            insertWithGuid(guid, values);
        }
    }

    /**
     * Uses the same update-or-insert step as updateDuration, storing 1 or 0 for the flag.
     */
    public final void setFavorite(Guid guid, final boolean isFavorite) {
        wb.e(guid, "guid");
        ensureOpen();

        ValuesBuilder values = new ValuesBuilder();


        values.putInteger("se_is_fav", isFavorite ? 1 : 0);
        values.putInteger("se_sync", 0);
        if (updateByGuid(guid, values) == 0) {
            insertWithGuid(guid, values);
        }
    }

    /**
     * Uses the same update-or-insert step for the font size.
     */
    public final void updateFont(final SedRecord sed) {
        wb.e(sed, "sed");
        ensureOpen();
        Guid guid = sed.getGuid();
        wb.c(guid);

        ValuesBuilder values = new ValuesBuilder();

        values.putInteger("se_font", sed.getFontSize());
        values.putInteger("se_sync", 0);

        if (updateByGuid(guid, values) == 0) {
            insertWithGuid(guid, values);
        }
    }

    /**
     * Uses the same update-or-insert step, taking the guid and rating directly rather than from a
     * record.
     */
    public final void updateRating(Guid guid, final int rating) {
        wb.e(guid, "guid");
        ensureOpen();

        ValuesBuilder values = new ValuesBuilder();

        values.putInteger("se_my_rating", rating);
        values.putInteger("se_sync", 0);

        if (updateByGuid(guid, values) == 0) {
            insertWithGuid(guid, values);
        }
    }

    /**
     * Uses the same update-or-insert step for the transpose number.
     */
    public final void updateTranspose(final SedRecord sed) {
        wb.e(sed, "sed");
        ensureOpen();
        Guid guid = sed.getGuid();
        wb.c(guid);

        ValuesBuilder values = new ValuesBuilder();
        values.putInteger("se_transpose_num", sed.getTransposeNum());
        values.putInteger("se_sync", 0);

        if (updateByGuid(guid, values) == 0) {
            insertWithGuid(guid, values);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
