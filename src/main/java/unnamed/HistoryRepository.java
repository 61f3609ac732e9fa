/*
 * Writes, deletes and lists play-history rows in GS_HISTORY, where each row holds an author GUID
 * and a song GUID, each split into high and low longs, plus an integer h_date. Inserts start from
 * a ValuesBuilder holding the date and then add the four GUID columns. listHistory joins history
 * with songs, authors, the GS_SA pairing table and the optional GS_SONG_EXT row, newest first. It
 * maps each cursor row to a SongRecord through readSongRecord. Every public method except
 * insertHistoryFor calls ensureOpen before it uses getDatabase(); insertHistoryFor goes through
 * insertHistory.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryRepository extends BaseDao {
    public HistoryRepository(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
    }

    /**
     * Builds one SongRecord from the current cursor row, with its Author and Song filled from the
     * aliased columns of listHistory.
     */
    private final SongRecord readSongRecord(CursorReader cursor) {
        try {
            SongRecord song = new SongRecord(null, null, null, null, 0, false, 0L, 127, null);
            Author author = new Author(null, null, false, 0, false, false, 0L, 127, null);
            Song song2 = new Song();
            try {
                // Author columns are read by their plain names, because the query selects them
                // from A without aliases.
                int authorGuidHiColIdx = cursor.getColumnIndex("author_guid_hi_id");
                int authorGuidLoColIdx = cursor.getColumnIndex("author_guid_lo_id");
                int colAuthorNameIdx = cursor.getColumnIndex("author_name");
                int colAuthorLangIdIdx = cursor.getColumnIndex("author_lang_id");
                author.setGuid(new Guid(cursor.getLong(authorGuidHiColIdx), cursor.getLong(authorGuidLoColIdx)));
                author.setName(cursor.getNonNullString(colAuthorNameIdx));
                author.setLangId(cursor.getIntOrZero(colAuthorLangIdIdx));
                // Song GUID and name are read through the DFS aliases; both H and S carry
                // song_guid columns, and the aliases pin the values to the S copy.
                int songGuidHiColIdx = cursor.getColumnIndex("DFSGHI");
                int songGuidLoColIdx = cursor.getColumnIndex("DFSGLO");
                int colSongNameIdx = cursor.getColumnIndex("DFSNM");
                // The same Guid object is set on the Song and, below, as the record's song GUID.
                Guid songGuid = new Guid(cursor.getLong(songGuidHiColIdx), cursor.getLong(songGuidLoColIdx));
                song2.setGuid(songGuid);
                song2.setName(cursor.getNonNullString(colSongNameIdx));
                song2.setSystem(cursor.getIntOrZero(cursor.getColumnIndex("song_system")) > 0);
                song.setAuthor(author);
                song.setSong(song2);
                song.setSongGuid(songGuid);
                song.setRating(cursor.getIntOrZero(cursor.getColumnIndex("song_rating")));
                // se_is_fav comes from the LEFT JOIN on GS_SONG_EXT, and the favorite flag is only
                // set when the cursor reports a non-negative index for it.
                int fav2IsFavColIdx = cursor.getColumnIndex("se_is_fav");
                if (fav2IsFavColIdx >= 0) {
                    song2.getSed().setFavorite(cursor.getIntOrZero(fav2IsFavColIdx) > 0);
                }
                return song;
            } catch (Exception e) {
                throw new ErrorCodeException(3003, e, null, 4, null);
            }
        } catch (Throwable thrown) {
            // Rethrows whatever escaped, including the ErrorCodeException above, without wrapping
            // it again.
            throw sneakyThrow(thrown);
        }
    }

    private final ValuesBuilder buildHistoryValues(Guid authorGuid, Guid songGuid, int date) {
        ValuesBuilder values = buildDateValues(date);
        values.putLong("author_guid_lo_id", authorGuid.getLow());
        values.putLong("author_guid_hi_id", authorGuid.getHigh());
        values.putLong("song_guid_lo_id", songGuid.getLow());
        values.putLong("song_guid_hi_id", songGuid.getHigh());
        return values;
    }

    private final ValuesBuilder buildDateValues(int date) {
        ValuesBuilder values = new ValuesBuilder();
        values.putInteger("h_date", date);
        return values;
    }

    public final int deleteByGuid(Guid songGuid) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        ensureOpen();
        // The condition is built by concatenating the two longs, so a GUID with low 5 and high 7
        // gives "song_guid_lo_id=5 AND song_guid_hi_id=7". It matches every history row for that
        // song, whatever its author, and the return value is the number of rows deleted.
        return getDatabase().delete("GS_HISTORY", "song_guid_lo_id=" + songGuid.getLow() + " AND song_guid_hi_id=" + songGuid.getHigh(), null);
    }

    public final int clearAll() {
        ensureOpen();
        // A null condition deletes every row in GS_HISTORY.
        return getDatabase().delete("GS_HISTORY", null, null);
    }

    public final List<SongRecord> listHistory() {
        ensureOpen();
        // A history row is listed only when its song and author both exist with hidden set to 0
        // and a GS_SA row links that same song and author. At most 200 rows come back, with the
        // highest h_date first.
        String sql = " SELECT h_date,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name,song_rating,se_is_fav FROM GS_HISTORY H, GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id WHERE H.song_guid_lo_id=S.song_guid_lo_id AND H.song_guid_hi_id=S.song_guid_hi_id AND H.author_guid_lo_id=A.author_guid_lo_id AND H.author_guid_hi_id=A.author_guid_hi_id AND C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND A.author_hidden=0 AND S.song_hidden=0"
                + " ORDER BY h_date DESC LIMIT 200";
        List<SongRecord> songQueue = new ArrayList<>();
        CursorReader hist = getDatabase().rawQuery(sql, null);
        try {
            while (hist.moveNext()) {
                songQueue.add(readSongRecord(hist));
            }
        } catch (Throwable th) {
            try {
                hist.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
        // On the normal path the cursor is closed after the last row is read.
        hist.close();
        return songQueue;
    }

    public final long insertHistory(Guid authorGuid, Guid songGuid, int date) {
        Intrinsics.checkNotNullParameter(authorGuid, "authorGuid");
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        ensureOpen();
        return getDatabase().insert("GS_HISTORY", buildHistoryValues(authorGuid, songGuid, date));
    }

    public final long insertHistoryFor(SongRecord csa, int date) {
        Intrinsics.checkNotNullParameter(csa, "csa");
        // Uses the record's own author and song GUIDs, so the record must already carry both.
        return insertHistory(csa.getAuthorGuid(), csa.getSongGuid(), date);
    }

    // Rethrows any throwable unchanged without requiring a throws declaration.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
