/*
 * Reads and writes song rows in table GS_SONGS2 and counts songs per sender. Every public method
 * opens with ensureOpen, either directly or, for saveSong and clearModified, through the methods
 * they call. A song's Guid is stored split into song_guid_hi_id and song_guid_lo_id. Its optional
 * reference Guid is split into song_uploaded (high) and my_rating (low), with 0 in both meaning
 * none. Each query cursor is closed on both the normal and the error path. readSong,
 * readSenderCount and countBySystem let ErrorCodeException escape undeclared through rethrow.
 */
package unnamed;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SongDao extends BaseDao {
    public SongDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
    }

    /**
     * Builds a Song from the current cursor row. The guid and song_name columns are read without
     * an index check, so every query that feeds this method must select them. Every other column
     * is read only when present, so the short column list in getSongByRating leaves text,
     * comments, sender, delay, duration, abusive and notation at the Song defaults. Any failure
     * while reading becomes ErrorCodeException 3003, with the cause kept.
     */
    private final Song readSong(CursorReader cursorReader) {
        try {
            Song song = new Song();
            try {
                int colIndex = cursorReader.getColumnIndex("song_guid_hi_id");
                int colIndex2 = cursorReader.getColumnIndex("song_guid_lo_id");
                // The Guid is built high part first, matching the halves that toValues writes
                // back.
                song.setGuid(new Guid(cursorReader.getLong(colIndex), cursorReader.getLong(colIndex2)));
                song.setName(cursorReader.getNonNullString(cursorReader.getColumnIndex("song_name")));
                int columnIndex2 = cursorReader.getColumnIndex("text");
                if (columnIndex2 >= 0) {
                    song.setText(cursorReader.getNonNullString(columnIndex2));
                }
                int columnIndex3 = cursorReader.getColumnIndex("comments");
                if (columnIndex3 >= 0) {
                    song.setComments(cursorReader.getStringOrEmpty(columnIndex3));
                }
                int columnIndex4 = cursorReader.getColumnIndex("sender");
                if (columnIndex4 >= 0) {
                    song.setSender(cursorReader.getStringOrEmpty(columnIndex4));
                }
                int columnIndex5 = cursorReader.getColumnIndex("delay");
                if (columnIndex5 >= 0) {
                    song.setDelay(cursorReader.getIntOrZero(columnIndex5));
                }
                int columnIndex6 = cursorReader.getColumnIndex("duration");
                if (columnIndex6 >= 0) {
                    song.setDuration(cursorReader.getIntOrZero(columnIndex6));
                }
                int columnIndex7 = cursorReader.getColumnIndex("song_abusive");
                if (columnIndex7 >= 0) {
                    // Flags are stored as integers, and any value above 0 reads as true.
                    song.setAbusive(cursorReader.getIntOrZero(columnIndex7) > 0);
                }
                int columnIndex8 = cursorReader.getColumnIndex("song_notation");
                if (columnIndex8 >= 0) {
                    song.setNotation(LanguageId.fromCode(cursorReader.getIntOrZero(columnIndex8)));
                }
                int columnIndex9 = cursorReader.getColumnIndex("song_system");
                if (columnIndex9 >= 0) {
                    song.setSystem(cursorReader.getIntOrZero(columnIndex9) > 0);
                }
                int columnIndex10 = cursorReader.getColumnIndex("song_modified");
                if (columnIndex10 >= 0) {
                    song.setModifiedTime(cursorReader.getLong(columnIndex10));
                }
                int columnIndex11 = cursorReader.getColumnIndex("song_hidden");
                if (columnIndex11 >= 0) {
                    song.setHidden(cursorReader.getIntOrZero(columnIndex11) > 0);
                }
                int columnIndex12 = cursorReader.getColumnIndex("song_uploaded");
                int columnIndex13 = cursorReader.getColumnIndex("my_rating");
                // Both reference columns must exist and both must be non-zero. A row stored
                // without a reference (0 and 0, see songValues) or with only one half set leaves
                // refGuid unset; for example, song_uploaded=5 with my_rating=0 gives no reference.
                if (columnIndex13 >= 0 && columnIndex12 >= 0) {
                    long j = cursorReader.getLong(columnIndex12);
                    long j2 = cursorReader.getLong(columnIndex13);
                    if (j2 != 0 && j != 0) {
                        song.setRefGuid(new Guid(j, j2));
                    }
                }
                return song;
            } catch (Exception e) {
                throw new ErrorCodeException(3003, e, null, 4, null);
            }
        } catch (Throwable thrown) {
            // Passes the checked ErrorCodeException on without declaring it.
            throw rethrow(thrown);
        }
    }

    /**
     * Reads one row of the getTopSenders query. sender is required, while cnt is read only when
     * the column exists; otherwise songsCount keeps whatever the SongStat constructor set.
     */
    private final SongStat readSenderCount(CursorReader cursorReader) {
        try {
            SongStat sender = new SongStat(null, 0, 3, null);
            try {
                sender.setName(cursorReader.getNonNullString(cursorReader.getColumnIndex("sender")));
                int columnIndex = cursorReader.getColumnIndex("cnt");
                if (columnIndex >= 0) {
                    sender.setSongsCount(cursorReader.getIntOrZero(columnIndex));
                }
                return sender;
            } catch (Exception e) {
                throw new ErrorCodeException(3003, e, null, 4, null);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gives the full column set for an insert: songValues plus both guid halves. A null guid fails
     * checkNotNull with a NullPointerException.
     */
    private final ValuesBuilder toValues(Song song) {
        ValuesBuilder valuesBuilderSongValues = songValues(song);
        Guid guid = song.getGuid();
        Intrinsics.checkNotNull(guid);
        valuesBuilderSongValues.putLong("song_guid_lo_id", guid.getLow());
        valuesBuilderSongValues.putLong("song_guid_hi_id", guid.getHigh());
        return valuesBuilderSongValues;
    }

    /**
     * Holds the columns shared by insert and full update, without the guid halves, because an
     * update finds its row by guid in the WHERE clause. song_lang_id is always written as 0, and
     * booleans are written as 1 or 0.
     */
    private final ValuesBuilder songValues(Song song) {
        ValuesBuilder valuesBuilder = new ValuesBuilder();
        valuesBuilder.putLong("song_lang_id", 0L);
        valuesBuilder.putString("song_name", song.getName());
        valuesBuilder.putString("text", song.getText());
        valuesBuilder.putString("comments", song.getComments());
        valuesBuilder.putString("sender", song.getSender());
        valuesBuilder.putInteger("delay", song.getDelay());
        int i = song.isSystem() ? 1 : 0;
        valuesBuilder.putInteger("song_system", i);
        valuesBuilder.putInteger("duration", song.getDuration());
        int i2 = song.isAbusive() ? 1 : 0;
        valuesBuilder.putInteger("song_abusive", i2);
        valuesBuilder.putInteger("song_notation", song.getNotation().getCode());
        int i3 = song.isHidden() ? 1 : 0;
        valuesBuilder.putInteger("song_hidden", i3);
        valuesBuilder.putLong("song_modified", song.getModified());
        Guid refGuid = song.getRefGuid();
        long nullRatingTime = 0;
        long high = 0;
        // A song without a reference Guid stores 0 in both columns, which readSong reads back as
        // no reference.
        if (refGuid != null) {
            nullRatingTime = refGuid.getLow();
            high = refGuid.getHigh();
        }
        valuesBuilder.putLong("song_uploaded", high);
        valuesBuilder.putLong("my_rating", nullRatingTime);
        return valuesBuilder;
    }

    private final int updateByGuid(Guid guid, ValuesBuilder values) {
        // Matches the row on both guid halves written as decimal numbers; for example, low 7 and
        // high -2 give "song_guid_lo_id=7 AND song_guid_hi_id=-2". Returns the number of rows
        // changed, which is 0 when no row has that guid. This method does not call ensureOpen, so
        // each caller does that first.
        String where = "song_guid_lo_id=" + guid.getLow() + " AND song_guid_hi_id=" + guid.getHigh();
        return getDatabase().update("GS_SONGS2", values, where, null);
    }

    public final int deleteByGuid(Guid guid) {
        Intrinsics.checkNotNullParameter(guid, "guid");
        ensureOpen();
        String where = "song_guid_lo_id=" + guid.getLow() + " AND song_guid_hi_id=" + guid.getHigh();
        return getDatabase().delete("GS_SONGS2", where, null);
    }

    public final int deleteAll() {
        ensureOpen();
        // Passes no where clause, so no row filter is applied.
        return getDatabase().delete("GS_SONGS2", null, null);
    }

    public final int countVisible() {
        ensureOpen();
        return getDatabase().delete("GS_SONGS2", "song_system=0", null);
    }

    public final List<Song> getPendingSongs() {
        ensureOpen();
        ArrayList arrayList = new ArrayList();
        // Selects non-system songs whose song_modified is 0, the value that clearModified and
        // hideAndClearModified write. No match gives an empty list.
        CursorReader cursorReaderRawQuery = getDatabase().rawQuery("SELECT song_guid_lo_id,song_guid_hi_id,song_system,song_modified,song_hidden,song_name,song_uploaded,my_rating,text,comments,sender,delay,duration,song_abusive,song_notation FROM GS_SONGS2 WHERE song_system=0 AND song_modified=0", null);
        try {
            while (cursorReaderRawQuery.moveNext()) {
                arrayList.add(readSong(cursorReaderRawQuery));
            }
            Unit unitValue = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                cursorReaderRawQuery.close();
            } catch (Throwable th2) {
                // a failing close must not hide the original error
            }
            throw th;
        }
        cursorReaderRawQuery.close();
        return arrayList;
    }

    public final Song getSongByGuid(Guid guid) {
        Intrinsics.checkNotNullParameter(guid, "guid");
        ensureOpen();
        CursorReader cursorReaderRawQuery = getDatabase().rawQuery("SELECT song_guid_lo_id,song_guid_hi_id,song_system,song_modified,song_hidden,song_name,song_uploaded,my_rating,text,comments,sender,delay,duration,song_abusive,song_notation FROM GS_SONGS2 WHERE song_guid_lo_id=? AND song_guid_hi_id=?", Arrays.asList(Long.valueOf(guid.getLow()), Long.valueOf(guid.getHigh())));
        Song songReadSong;
        try {
            // Only the first matching row is read, and a guid with no row gives null.
            songReadSong = cursorReaderRawQuery.moveNext() ? readSong(cursorReaderRawQuery) : null;
        } catch (Throwable th) {
            try {
                cursorReaderRawQuery.close();
            } catch (Throwable th2) {
                // a failing close must not hide the original error
            }
            throw th;
        }
        cursorReaderRawQuery.close();
        return songReadSong;
    }

    /**
     * Finds a song by its reference Guid, with the low half compared to my_rating and the high
     * half to song_uploaded, as songValues stores them. When z is false only the short column list
     * is selected, so readSong leaves the optional fields unset.
     */
    public final Song getSongByRating(Guid guid, boolean z) {
        Intrinsics.checkNotNullParameter(guid, "guid");
        ensureOpen();
        CursorReader cursorReaderRawQuery = getDatabase().rawQuery(("SELECT " + (z ? "song_guid_lo_id,song_guid_hi_id,song_system,song_modified,song_hidden,song_name,song_uploaded,my_rating,text,comments,sender,delay,duration,song_abusive,song_notation" : "song_guid_lo_id,song_guid_hi_id,song_system,song_modified,song_hidden,song_name,song_uploaded,my_rating")) + " FROM GS_SONGS2 WHERE my_rating=? AND song_uploaded=?", Arrays.asList(Long.valueOf(guid.getLow()), Long.valueOf(guid.getHigh())));
        Song songReadSong;
        try {
            songReadSong = cursorReaderRawQuery.moveNext() ? readSong(cursorReaderRawQuery) : null;
        } catch (Throwable th) {
            try {
                cursorReaderRawQuery.close();
            } catch (Throwable th2) {
                // a failing close must not hide the original error
            }
            throw th;
        }
        cursorReaderRawQuery.close();
        return songReadSong;
    }

    public final int countBySystem(int val) {
        try {
            ensureOpen();
            // Only 0 or 1 adds a song_system filter, and any other value counts all rows. For
            // example, val=1 gives "... WHERE song_system=1", while val=-1 gives the plain
            // count(*).
            String str = "SELECT count(*) FROM GS_SONGS2" + ((val == 0 || val == 1) ? " WHERE song_system=" + val : "");
            CursorReader cursorReaderRawQuery = getDatabase().rawQuery(str, null);
            int intOrZero;
            try {
                if (!cursorReaderRawQuery.moveNext()) {
                    // A count(*) query returns one row; if the cursor has none, ErrorCodeException
                    // 3032 is thrown, and the catch below still closes the cursor.
                    throw new ErrorCodeException(3032, null, null, 6, null);
                }
                intOrZero = cursorReaderRawQuery.getIntOrZero(0);
            } catch (Throwable th) {
                try {
                    cursorReaderRawQuery.close();
                } catch (Throwable th2) {
                    // a failing close must not hide the original error
                }
                throw th;
            }
            cursorReaderRawQuery.close();
            return intOrZero;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final long getLastModified() {
        ensureOpen();
        // Takes the latest song_modified among non-system songs; when the cursor has no row, the
        // result is 0.
        CursorReader cursorReaderRawQuery = getDatabase().rawQuery("SELECT MAX(song_modified) FROM GS_SONGS2 WHERE song_system=0", null);
        long j;
        try {
            j = cursorReaderRawQuery.moveNext() ? cursorReaderRawQuery.getLong(0) : 0L;
        } catch (Throwable th) {
            try {
                cursorReaderRawQuery.close();
            } catch (Throwable th2) {
                // a failing close must not hide the original error
            }
            throw th;
        }
        cursorReaderRawQuery.close();
        return j;
    }

    public final List<SongStat> getTopSenders() {
        ensureOpen();
        ArrayList arrayList = new ArrayList();
        // Groups all songs by sender and keeps at most 100 groups, largest count first. The count
        // is exposed as cnt for readSenderCount.
        CursorReader cursorReaderRawQuery = getDatabase().rawQuery("SELECT sender, COUNT(*) cnt FROM GS_SONGS2 GROUP BY sender ORDER BY cnt DESC LIMIT 100", null);
        try {
            while (cursorReaderRawQuery.moveNext()) {
                arrayList.add(readSenderCount(cursorReaderRawQuery));
            }
            Unit unitValue = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                cursorReaderRawQuery.close();
            } catch (Throwable th2) {
                // a failing close must not hide the original error
            }
            throw th;
        }
        cursorReaderRawQuery.close();
        return arrayList;
    }

    public final long insertSong(Song song) {
        Intrinsics.checkNotNullParameter(song, "song");
        ensureOpen();
        // The guid check runs before toValues, so a song without a guid is rejected by
        // checkArgument before any values are built.
        checkArgument(song.getGuid() != null);
        return getDatabase().insert("GS_SONGS2", toValues(song));
    }

    public final void saveSong(Song song) {
        Intrinsics.checkNotNullParameter(song, "song");
        // Updates or inserts by guid: an update that changes no row means no row has this guid, so
        // the song is inserted instead. Both steps need a non-null guid.
        if (updateSong(song) <= 0) {
            insertSong(song);
        }
    }

    public final int hideSong(Guid songGuid) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        ensureOpen();
        ValuesBuilder values = new ValuesBuilder();
        // Only song_hidden changes, and every other column keeps its value.
        values.putInteger("song_hidden", 1);
        return updateByGuid(songGuid, values);
    }

    public final int clearModified(Guid songGuid) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        // Writing 0 to song_modified makes a non-system song match getPendingSongs.
        return setModified(songGuid, 0L);
    }

    public final int hideAndClearModified(Guid songGuid) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        ensureOpen();
        ValuesBuilder values = new ValuesBuilder();
        // Both columns change in a single update call on the same guid match.
        values.putLong("song_hidden", 1L);
        values.putLong("song_modified", 0L);
        return updateByGuid(songGuid, values);
    }

    public final int updateSong(Song song) {
        Intrinsics.checkNotNullParameter(song, "song");
        ensureOpen();
        Guid guid = song.getGuid();
        Intrinsics.checkNotNull(guid);
        // Rewrites every column except the guid halves. It returns 0 when no row has this guid,
        // which saveSong relies on to decide on an insert.
        return updateByGuid(guid, songValues(song));
    }

    public final int updateDuration(Song song) {
        Intrinsics.checkNotNullParameter(song, "song");
        ensureOpen();
        ValuesBuilder values = new ValuesBuilder();
        // Only duration is written, and the song must carry a guid.
        values.putInteger("duration", song.getDuration());
        Guid guid = song.getGuid();
        Intrinsics.checkNotNull(guid);
        return updateByGuid(guid, values);
    }

    public final int setModified(Guid songGuid, long modified) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        ensureOpen();
        ValuesBuilder values = new ValuesBuilder();
        values.putLong("song_modified", modified);
        return updateByGuid(songGuid, values);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
