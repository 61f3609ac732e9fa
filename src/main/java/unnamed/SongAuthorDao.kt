/*
 * Reads and writes the links between songs and authors kept in table GS_SA, and turns joined rows
 * from GS_SONGS2, GS_AUTHORS2, GS_SONG_EXT, GS_PLAYLISTS, GS_OWN_SONGS and GS_NICKNAMES into Song,
 * Author, SongRecord and PlaylistItem objects. Each public method calls ensureOpen before touching
 * the database, builds SQL text, runs it inside use so the cursor is closed, and hands each row to
 * the private readers. The readers find columns by name and skip any column the query did not
 * select, which is why queries alias song columns as DFSGLO, DFSGHI, DFSNM and DFSNOT. Guids are
 * stored as low and high long columns and rebuilt as Guid(high, low).
 */
package unnamed

import java.util.Locale

class SongAuthorDao(dbConnection: SqliteDatabase) : BaseDao(dbConnection) {
    /**
     * Builds a value set holding only song_rating, taken from the record; deleteSong passes it to
     * database.update.
     */
    private fun ratingValues(songRecord: SongRecord): ValuesBuilder {
        val values = ValuesBuilder()
        values.putInteger("song_rating", songRecord.rating)
        return values
    }

    /**
     * Removes every double quote from the text, lowercases it with the default locale and wraps it
     * in % wildcards, so the match can fall anywhere in the column. Example: ("song_name",
     * "Ab\"c") gives song_name LIKE "%abc%". With the quotes removed the text cannot end the
     * double-quoted literal early. Percent and underscore signs in the text are kept and act as
     * wildcards.
     */
    private fun buildLikeClause(column: String, partOfText: String): String {
        var word = partOfText
        word = word.replace("\"", "")
        word = "%" + word.lowercase(Locale.getDefault()) + "%"
        return "$column LIKE \"$word\""
    }

    /**
     * Runs querySongs with no name ordering, so rows come back in whatever order the GROUP BY
     * leaves them.
     */
    private fun searchSongs(whereClause: String, showAbusive: Boolean): MutableList<SongRecord> {
        return querySongs(whereClause, showAbusive, false)
    }


    /**
     * Skips null and empty conditions and puts " AND " only between conditions, never in front of
     * the first. Example: an empty builder plus "a" gives "a"; adding "b" then gives "a AND b".
     */
    private fun appendCondition(builder: StringBuilder, condition: String?) {
        if (condition != null && condition.isNotEmpty()) {
            if (builder.length > 0) {
                builder.append(" AND ")
            }
            builder.append(condition)
        }
    }

    /**
     * Returns null only when the row has no author_name column; every other field is optional and
     * keeps its default when its column is missing. Flags count as true for any value above zero.
     * Any exception, including one from the cursor, is rethrown as ErrorCodeException with code
     * 3003.
     */
    private fun readAuthor(cursor: CursorReader): Author? {
        try {
            val nameIndex = cursor.getColumnIndex("author_name")
            if (nameIndex < 0) return null

            val author = Author().apply {
                setName(cursor.getNonNullString(nameIndex))
            }

            // Load GUID
            val loIndex = cursor.getColumnIndex("author_guid_lo_id")
            val hiIndex = cursor.getColumnIndex("author_guid_hi_id")
            // The guid is set only when both halves were selected; a query that selects one half
            // leaves guid unset.
            if (hiIndex >= 0 && loIndex >= 0) {
                author.guid = Guid(
                    cursor.getLong(hiIndex),
                    cursor.getLong(loIndex)
                )
            }

            // Load additional fields
            cursor.getColumnIndex("author_system").takeIf { it >= 0 }?.let {
                author.setSystem(cursor.getIntOrZero(it) > 0)
            }

            cursor.getColumnIndex("author_lang_id").takeIf { it >= 0 }?.let {
                author.langId = cursor.getIntOrZero(it)
            }

            cursor.getColumnIndex("author_abusive").takeIf { it >= 0 }?.let {
                author.isAbusive = cursor.getIntOrZero(it) > 0
            }

            cursor.getColumnIndex("author_hidden").takeIf { it >= 0 }?.let {
                author.isHidden = cursor.getIntOrZero(it) > 0
            }

            return author
        } catch (e: Exception) {
            throw ErrorCodeException(3003, e)
        }
    }

    /**
     * Fills the playlist fields from the row and then lets readSong and readAuthor read the same
     * row again for the nested objects. The song guid comes from the DFSGLO and DFSGHI aliases, so
     * the query must use them. The rows of findPlaylistSongs carry the author guid columns but no
     * author_name, so guidAuthor is set while author ends up null.
     */
    private fun readPlaylistSong(cursor: CursorReader): PlaylistItem {
        val ps = PlaylistItem()
        try {
            var loIndex = cursor.getColumnIndex("DFSGLO")
            var hiIndex = cursor.getColumnIndex("DFSGHI")
            if (hiIndex >= 0 && loIndex >= 0) {
                ps.guidSong = Guid(cursor.getLong(hiIndex), cursor.getLong(loIndex))
            }

            loIndex = cursor.getColumnIndex("author_guid_lo_id")
            hiIndex = cursor.getColumnIndex("author_guid_hi_id")
            if (hiIndex >= 0 && loIndex >= 0) {
                ps.guidAuthor = Guid(cursor.getLong(hiIndex), cursor.getLong(loIndex))
            }

            var index = cursor.getColumnIndex("song_rating")
            if (index >= 0) ps.rating = cursor.getIntOrZero(index)

            index = cursor.getColumnIndex("pl_folder_id")
            if (index >= 0) ps.folderId = cursor.getIntOrZero(index)

            index = cursor.getColumnIndex("pl_num")
            if (index >= 0) ps.num = cursor.getIntOrZero(index)

            // readSong returns null when DFSNM is not selected; with the playlist query it is, so
            // song is filled.
            ps.song = readSong(cursor)
            ps.author = readAuthor(cursor)

            return ps
        } catch (e: Exception) {
            throw ErrorCodeException(3003, e)
        }
    }

    /**
     * Same row mapping as readPlaylistSong without the playlist fields. Rows from findSongAuthor
     * hold only GS_SA columns, so only the two guids and rating are set and song and author stay
     * null. An ErrorCodeException thrown by readSong or readAuthor is wrapped a second time by the
     * catch below.
     */
    private fun readSongAuthor(cursor: CursorReader): SongRecord {
        val sa = SongRecord()
        try {
            var hiIndex = cursor.getColumnIndex("DFSGHI")
            var loIndex = cursor.getColumnIndex("DFSGLO")
            if (hiIndex >= 0 && loIndex >= 0) {
                sa.songGuid = Guid(cursor.getLong(hiIndex), cursor.getLong(loIndex))
            }

            hiIndex = cursor.getColumnIndex("author_guid_hi_id")
            loIndex = cursor.getColumnIndex("author_guid_lo_id")
            if (hiIndex >= 0 && loIndex >= 0) {
                sa.authorGuid = Guid(cursor.getLong(hiIndex), cursor.getLong(loIndex))
            }

            var index = cursor.getColumnIndex("song_rating")
            if (index >= 0) {
                sa.rating = cursor.getIntOrZero(index)
            }

            sa.song = readSong(cursor)
            sa.author = readAuthor(cursor)

            return sa

        } catch (e: Exception) {
            throw ErrorCodeException(3003, e)
        }
    }

    /**
     * Returns null when DFSNM is absent, so every query that wants Song objects must alias
     * song_name AS DFSNM. The other columns are looked up one by one and set only when present.
     * The rating is copied into song.rating as well, which combineSongAuthor later reads.
     */
    private fun readSong(cursor: CursorReader): Song? {

        try {
            val songGuidHiIndex = cursor.getColumnIndex("DFSGHI")
            val songGuidLoIndex = cursor.getColumnIndex("DFSGLO")
            val songNameIndex = cursor.getColumnIndex("DFSNM")
            val songNotationIndex = cursor.getColumnIndex("DFSNOT")

            // Check if at least song name exists
            if (songNameIndex < 0) return null

            // The return inside let leaves readSong itself, so the let block never yields a value
            // to the caller.
            Song().let { song ->
                // Name
                song.name = cursor.getNonNullString(songNameIndex)

                // GUID
                if (songGuidHiIndex >= 0 && songGuidLoIndex >= 0) {
                    song.guid = Guid(
                        cursor.getLong(songGuidHiIndex),
                        cursor.getLong(songGuidLoIndex)
                    )
                }

                // Notation
                if (songNotationIndex >= 0) {
                    // The stored integer is turned into a LanguageId by LanguageId.fromCode.
                    song.notation = LanguageId.fromCode(cursor.getIntOrZero(songNotationIndex))
                }

                // Text
                cursor.getColumnIndex("text").takeIf { it >= 0 }?.let {
                    song.text = cursor.getNonNullString(it)
                }

                // Comments
                cursor.getColumnIndex("comments").takeIf { it >= 0 }?.let {
                    song.comments = cursor.getNonNullString(it)
                }

                // Sender
                cursor.getColumnIndex("sender").takeIf { it >= 0 }?.let {
                    song.sender = cursor.getNonNullString(it)
                }

                // Delay
                cursor.getColumnIndex("delay").takeIf { it >= 0 }?.let {
                    song.delay = cursor.getIntOrZero(it)
                }

                // Favorite status
                cursor.getColumnIndex("se_is_fav").takeIf { it >= 0 }?.let {
                    // se_is_fav comes from a LEFT JOIN in most queries, so a song without a
                    // GS_SONG_EXT row leaves this flag at its default.
                    song.sed.isFavorite = cursor.getIntOrZero(it) > 0
                }

                // Remaining fields
                cursor.getColumnIndex("duration").takeIf { it >= 0 }?.let {
                    song.duration = cursor.getIntOrZero(it)
                }

                cursor.getColumnIndex("song_system").takeIf { it >= 0 }?.let {
                    song.isSystem = cursor.getIntOrZero(it) > 0
                }

                cursor.getColumnIndex("song_abusive").takeIf { it >= 0 }?.let {
                    song.isAbusive = cursor.getIntOrZero(it) > 0
                }

                cursor.getColumnIndex("song_rating").takeIf { it >= 0 }?.let {
                    song.rating = cursor.getIntOrZero(it)
                }

                return song
            }
        } catch (e: Exception) {
            throw ErrorCodeException(3003, e)
        }
    }


    /**
     * Copies the guids from the two objects and takes the rating from song.rating. In
     * findSongsOfAuthor the Song built there has no rating set, so the caller overwrites rating
     * afterwards.
     */
    private fun combineSongAuthor(author: Author, song: Song): SongRecord {
        val sa = SongRecord()
        sa.author = author
        sa.authorGuid = author.guid
        sa.song = song
        sa.songGuid = song.guid
        sa.rating = song.rating
        return sa
    }

    /**
     * Both query texts are the same except that the second one ends with S.song_abusive=0, so
     * showAbusive=false drops abusive songs. The caller's clause is ANDed onto the join
     * conditions, and the result is grouped per song guid, so a song linked to several authors
     * yields one row carrying MAX(song_rating). In SQLite the other, non-aggregated columns of
     * that row come from the link row that holds this maximum.
     */
    private fun querySongs(
        whereClause: String,
        showAbusive: Boolean,
        sortByName: Boolean
    ): MutableList<SongRecord> {
        ensureOpen()
        var query =
            if (showAbusive) "SELECT MAX(song_rating) AS song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id" else "SELECT MAX(song_rating) AS song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND S.song_abusive=0"

        // An empty clause adds nothing; a non-empty one is joined with AND, so it must not start
        // with AND itself.
        if (whereClause.isNotEmpty()) query += " AND $whereClause"
        // GROUP BY has to come before ORDER BY in SQL, so the two are appended in this order.
        query += " GROUP BY S.song_guid_lo_id, S.song_guid_hi_id "
        if (sortByName) query += " ORDER BY song_name"

        val results = mutableListOf<SongRecord>()

        // No arguments are bound; all values are already inside the query text.
        database.rawQuery(query, null).use { cursor ->
            while (cursor.moveNext()) {
                results.add(readSongAuthor(cursor))
            }
        }
        return results
    }

    /**
     * Splits each guid into its low and high columns, matching the key layout of GS_SA.
     */
    private fun insertValues(songGuid: Guid, authorGuid: Guid, rating: Int): ValuesBuilder {
        val values = ValuesBuilder()
        values.putLong("song_guid_lo_id", songGuid.low)
        values.putLong("song_guid_hi_id", songGuid.high)
        values.putLong("author_guid_lo_id", authorGuid.low)
        values.putLong("author_guid_hi_id", authorGuid.high)
        values.putInteger("song_rating", rating)
        return values
    }

    /**
     * Both guids must be non-null; the !! operators throw NullPointerException otherwise.
     * insertSong checks this first with checkArgument.
     */
    private fun valuesOf(songRecord: SongRecord): ValuesBuilder {
        val values = ValuesBuilder()
        val songGuid = songRecord.songGuid!!
        val authorGuid = songRecord.authorGuid!!
        values.putLong("song_guid_lo_id", songGuid.low)
        values.putLong("song_guid_hi_id", songGuid.high)
        values.putLong("author_guid_lo_id", authorGuid.low)
        values.putLong("author_guid_hi_id", authorGuid.high)
        values.putInteger("song_rating", songRecord.rating)
        return values
    }

    // langs is a ready list for the SQL IN clause
    fun findNewSongs(limit: Int, langs: String): MutableList<SongRecord> {
        // Keeps only system songs that are not hidden and whose author is not hidden and has one
        // of the given language ids. Newest songs by song_modified come first, and limit is bound
        // to the single placeholder. Without a GROUP BY, a song with two matching authors appears
        // twice and counts twice against the limit.
        ensureOpen()
        val query = "SELECT song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A " +
                "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                "AND A.author_guid_lo_id=C.author_guid_lo_id AND A.author_guid_hi_id=C.author_guid_hi_id " +
                "AND A.author_hidden=0 AND S.song_hidden=0 AND S.song_system=1 AND A.author_lang_id IN (" + langs + ") ORDER BY S.song_modified DESC LIMIT ?"

        val result = mutableListOf<SongRecord>()
        database.rawQuery(query, listOf(limit)).use { cursor ->
            while (cursor.moveNext()) {
                result.add(readSongAuthor(cursor))
            }
        }
        return result
    }

    /**
     * Abusive songs are filtered out only when the author is a system author and showAbusive is
     * false; for any other author they are always included. Hidden songs are always left out. No
     * author columns are selected, so readSong alone builds each element.
     */
    fun findSongsByAuthor(author: Author, showAbusive: Boolean): MutableList<Song> {
        ensureOpen()
        checkArgument(author.guid != null)
        val query =
            if (author.isSystem && !showAbusive) " SELECT song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM, se_is_fav FROM GS_SA C, GS_SONGS2 S " +
                    "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                    "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                    "AND C.author_guid_lo_id=? AND C.author_guid_hi_id=? AND S.song_hidden=0" +
                    " AND S.song_abusive=0" +
                    " ORDER BY song_name"
            else " SELECT song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM, se_is_fav FROM GS_SA C, GS_SONGS2 S " +
                    "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                    "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                    "AND C.author_guid_lo_id=? AND C.author_guid_hi_id=? AND S.song_hidden=0" +
                    " ORDER BY song_name"

        val result = mutableListOf<Song>()
        // The guid halves are bound in low, high order, matching the order of the two
        // placeholders.
        database.rawQuery(query, listOf(author.guid!!.low, author.guid!!.high)).use { cursor ->
            while (cursor.moveNext()) {
                // DFSNM is in both query texts, so readSong never returns null here.
                result.add(readSong(cursor)!!)
            }
        }
        return result
    }

    // langs is a ready list for the SQL IN clause
    fun findTopSongs(limit: Int, langs: String): MutableList<SongRecord> {
        // Keeps only system songs that are not hidden, whose author has one of the given language
        // ids, and returns the highest song_rating first, at most limit rows. As in findNewSongs,
        // a song with several matching authors appears once per author.
        ensureOpen()
        val query = "SELECT song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A " +
                "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                "AND A.author_guid_lo_id=C.author_guid_lo_id AND A.author_guid_hi_id=C.author_guid_hi_id " +
                "AND S.song_hidden=0 AND S.song_system=1 AND A.author_lang_id IN (" + langs + ") ORDER BY song_rating DESC LIMIT ?"

        val result = mutableListOf<SongRecord>()
        database.rawQuery(query, listOf(limit)).use { cursor ->
            while (cursor.moveNext()) {
                result.add(readSongAuthor(cursor))
            }
        }
        return result
    }

    fun findSongsByText(
        partOfText: String,
        inName: Boolean,
        systemSongs: Boolean,
        sortByName: Boolean
    ): MutableList<SongRecord> {
        // Example: ("love", true, false, true) gives song_hidden=0 AND song_name LIKE "%love%" AND
        // S.song_system=0. querySongs then ANDs it onto the joins, groups per song and orders by
        // name.
        val whereClause = StringBuilder()

        whereClause.append("song_hidden=0 AND ")
        if (inName) whereClause.append(buildLikeClause("song_name", partOfText))
        else whereClause.append(buildLikeClause("text", partOfText))
        if (systemSongs) whereClause.append(" AND S.song_system=1")
        else whereClause.append(" AND S.song_system=0")

        // showAbusive is passed as true, so text search never filters out abusive songs.
        return querySongs(whereClause.toString(), true, sortByName)
    }

    fun insertSongAuthor(songGuid: Guid, authorGuid: Guid, rating: Int): Long {
        ensureOpen()
        val values = insertValues(songGuid, authorGuid, rating)
        // Returns whatever database.insert returns for the new GS_SA row.
        return database.insert("GS_SA", values)
    }

    fun insertSong(sa: SongRecord): Long {
        // checkArgument runs before valuesOf, whose !! operators would otherwise fail on a missing
        // guid.
        ensureOpen()
        checkArgument(sa.songGuid != null)
        checkArgument(sa.authorGuid != null)
        val values = valuesOf(sa)
        return database.insert("GS_SA", values)
    }

    fun findAuthorsByText(partOfText: String, withNickNames: Boolean): MutableList<Author?> {
        ensureOpen()

        // Build the SQL query
        val query = buildString {
            // One LIKE clause, built once, serves the author_name match; the nickname branch
            // builds its own clause for nickname_name.
            val nameLikePattern = buildLikeClause(
                "author_name",
                partOfText
            )

            // Query for authors
            append("SELECT DISTINCT A.author_guid_lo_id AS author_guid_lo_id,A.author_guid_hi_id AS author_guid_hi_id,")
            // Every column is aliased to the name readAuthor looks for, so the reader finds them
            // by name in both halves of the UNION.
            append("A.author_system AS author_system,A.")
            append("author_lang_id AS author_lang_id,A.author_hidden AS author_hidden,A.author_abusive AS author_abusive,")
            append("A.author_name AS author_name FROM GS_AUTHORS2 A ")
            append("WHERE $nameLikePattern")

            // Add nicknames if required
            if (withNickNames) {
                // The nickname rows put nickname_name in the author_name position, so an author
                // matched by a nickname comes back under that nickname. UNION drops rows that are
                // identical across both selects.
                append(" UNION ")
                append("SELECT DISTINCT A.author_guid_lo_id AS author_guid_lo_id,A.author_guid_hi_id AS author_guid_hi_id,")
                append("A.author_system AS author_system,A.")
                append("author_lang_id AS author_lang_id,A.author_hidden AS author_hidden,A.author_abusive AS author_abusive,")
                append("nickname_name AS author_name FROM GS_AUTHORS2 A,GS_NICKNAMES N ")
                // Only this branch filters hidden authors, keeping rows whose author_hidden is
                // NULL or 0.
                append(
                    "WHERE A.author_guid_lo_id=N.nickname_guid_lo_id AND A.author_guid_hi_id=N.nickname_guid_hi_id AND " +
                            "(A.author_hidden IS NULL OR A.author_hidden=0) AND ${
                                buildLikeClause(
                                    "nickname_name",
                                    partOfText
                                )
                            }"
                )
            }
            // ORDER BY applies to the whole UNION result, so names and nicknames are sorted
            // together.
            append(" ORDER BY author_name")
        }

        // Execute the query and process the cursor
        return database.rawQuery(query, null).use { cursor ->
            val authors = mutableListOf<Author?>()
            while (cursor.moveNext()) {
                // author_name is always selected, so readAuthor never returns null here and the
                // list holds no nulls.
                authors.add(readAuthor(cursor)!!)
            }
            authors
        }
    }

    fun findSongsBySender(username: String, showAbusive: Boolean): MutableList<SongRecord> {
        val whereClause = StringBuilder()
        // Quotes are doubled so the name stays inside the SQL literal
        appendCondition(
            whereClause,
            "song_hidden=0 AND sender LIKE \"${username.replace("\"", "\"\"")}\""
        )
        // appendCondition ANDs this onto the sender condition, leaving out songs whose text is the
        // empty string. The sender pattern has no % wildcards, so it matches the whole sender
        // value.
        appendCondition(whereClause, "text!=\"\"")
        return searchSongs(whereClause.toString(), showAbusive)
    }

    fun deleteSong(sa: SongRecord): Int {
        ensureOpen()

        checkArgument(sa.songGuid != null)
        checkArgument(sa.authorGuid != null)

        val whereClause = "song_guid_lo_id=${sa.songGuid!!.low} AND song_guid_hi_id=${sa.songGuid!!.high}"
        return database.update("GS_SA", ratingValues(sa), whereClause, null)
    }

    fun countSongAuthor(songGuid: Guid, authorGuid: Guid): Int {
        ensureOpen()

        val whereClause = buildString {
            append("song_guid_lo_id = ${songGuid.low}")
            append(" AND ")
            append("song_guid_hi_id = ${songGuid.high}")
            append(" AND ")
            append("author_guid_lo_id = ${authorGuid.low}")
            append(" AND ")
            append("author_guid_hi_id = ${authorGuid.high}")
        }

        return database.delete("GS_SA", whereClause, null)
    }

    /**
     * Passes no condition, removing every row of GS_SA; returns the count given by
     * database.delete.
     */
    fun deleteAll(): Int {
        ensureOpen()
        return database.delete("GS_SA", null, null)
    }

    fun findPlaylistSongs(folderId: Int): MutableList<PlaylistItem?> {
        ensureOpen()
        // folderId must be positive, or checkArgument rejects the call before any query runs.
        checkArgument(folderId > 0)

        val query = buildString {
            // The author guid is taken from GS_SA, but no author_name is selected, so
            // readPlaylistSong leaves author null. Entries with pl_removed=0 are the only ones
            // returned, ordered by pl_num and then by name; a song with several authors yields one
            // item per author.
            append("SELECT song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,")
            append("S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM, P.pl_folder_id, P.pl_num, ")
            append("C.author_guid_lo_id, C.author_guid_hi_id, se_is_fav FROM GS_SA C,GS_PLAYLISTS P,GS_SONGS2 S LEFT JOIN ")
            append("GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id ")
            append("WHERE P.pl_folder_id=? AND C.song_guid_lo_id=S.song_guid_lo_id AND ")
            append("C.song_guid_hi_id=S.song_guid_hi_id AND P.song_guid_lo_id=S.song_guid_lo_id AND P.song_guid_hi_id=S.song_guid_hi_id AND ")
            append("P.pl_removed=0 ORDER BY pl_num, song_name")
        }

        // Execute the query and process the cursor
        return database.rawQuery(query, listOf(folderId)).use { cursor ->

            val songList: MutableList<PlaylistItem?> = mutableListOf()

            while (cursor.moveNext()) {
                songList.add(readPlaylistSong(cursor))
            }

            songList
        }
    }
    /**
     * GS_SONG_EXT is joined as an inner join, so only songs with an extension row and se_is_fav=1
     * are returned, hidden songs excluded. The two query texts differ only in the trailing ORDER
     * BY song_name. readSongAuthor never returns null, so the list holds no nulls.
     */
    fun findFavouriteSongs(sortByName: Boolean): List<SongRecord?>? {
        ensureOpen()
        val query = buildString {
            if (sortByName) append(
                " SELECT song_rating," +
                        "S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_AUTHORS2 A, GS_SONG_EXT E, GS_SONGS2 S " +
                        "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id AND C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND se_is_fav=1 AND S.song_hidden=0" +
                        " ORDER BY song_name"
            )
            else append(
                " SELECT song_rating," +
                        "S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_AUTHORS2 A, GS_SONG_EXT E, GS_SONGS2 S " +
                        "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id AND C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND se_is_fav=1 AND S.song_hidden=0"
            )
        }
        val result: MutableList<SongRecord?> = mutableListOf()
        database.rawQuery(query, null).use { cursor ->
            while (cursor.moveNext()) result.add(readSongAuthor(cursor))
        }
        return result
    }

    /**
     * Returns songs linked to authors with author_system=0, hidden songs excluded, one element per
     * song-author link.
     */
    fun findUserSongs(sortByName: Boolean): MutableList<SongRecord?> {
        ensureOpen()
        val sql = buildString {
            if (sortByName) append(
                " SELECT song_rating," +
                        "S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_AUTHORS2 A, GS_SONGS2 S " +
                        "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                        "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                        "AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id " +
                        "AND author_system=0 AND S.song_hidden=0" +
                        " ORDER BY song_name"
            ) else append(
                " SELECT song_rating," +
                        "S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_AUTHORS2 A, GS_SONGS2 S " +
                        "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                        "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                        "AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id " +
                        "AND author_system=0 AND S.song_hidden=0"
            )
        }

        database.rawQuery(sql, null).use { cursor ->
            return mutableListOf<SongRecord?>().apply {
                while (cursor.moveNext()) {
                    add(readSongAuthor(cursor))
                }
            }

        }

    }

    /**
     * Starts from GS_OWN_SONGS and joins GS_SA and GS_AUTHORS2, so an own song without a link row
     * in GS_SA is not returned, and one with several authors comes back once per author. No hidden
     * filter is applied here.
     */
    fun findOwnSongs(sortByName: Boolean): MutableList<SongRecord?> {
        ensureOpen()
        val query = buildString {
            if (sortByName) {
                append(" SELECT song_rating,")
                append("S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,")
                append("A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name,")
                append("se_is_fav FROM GS_OWN_SONGS W, GS_SA C, GS_AUTHORS2 A, GS_SONGS2 S ")
                append("LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=W.os_guid_lo_id AND se_guid_hi_id=W.os_guid_hi_id ")
                append("WHERE S.song_guid_lo_id=W.os_guid_lo_id AND S.song_guid_hi_id=W.os_guid_hi_id ")
                append("AND C.song_guid_lo_id=W.os_guid_lo_id AND ")
                append("C.song_guid_hi_id=W.os_guid_hi_id AND ")
                append("C.author_guid_lo_id=A.author_guid_lo_id AND ")
                append("C.author_guid_hi_id=A.author_guid_hi_id")
                append(" ORDER BY song_name")
            } else {
                append(" SELECT song_rating,")
                append("S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,")
                append("A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name,")
                append("se_is_fav FROM GS_OWN_SONGS W, GS_SA C, GS_AUTHORS2 A, GS_SONGS2 S ")
                append("LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=W.os_guid_lo_id AND se_guid_hi_id=W.os_guid_hi_id ")
                append("WHERE S.song_guid_lo_id=W.os_guid_lo_id AND S.song_guid_hi_id=W.os_guid_hi_id ")
                append("AND C.song_guid_lo_id=W.os_guid_lo_id AND ")
                append("C.song_guid_hi_id=W.os_guid_hi_id AND ")
                append("C.author_guid_lo_id=A.author_guid_lo_id AND ")
                append("C.author_guid_hi_id=A.author_guid_hi_id")
            }
        }


        database.rawQuery(query, null).use { cursor ->

            val songList: MutableList<SongRecord?> = mutableListOf()
            while (cursor.moveNext()) {
                songList.add(readSongAuthor(cursor))
            }
            return songList

        }

    }
    fun findAuthorsByLang(
        langId: Int,
        withNickNames: Boolean,
        showAbusive: Boolean,
        sortByName: Boolean
    ): MutableList<Author?> {
        ensureOpen()
        // A positive langId selects system authors of that language; zero or a negative value
        // selects non-system authors of any language. Example: langId 3 gives A.author_system=1
        // AND author_lang_id=3, and langId 0 gives A.author_system=0. Hidden authors, NULL or 0
        // excepted, are always left out.
        var sqlQuery =
            "SELECT DISTINCT A.author_guid_lo_id,A.author_guid_hi_id,A.author_name,A.author_system FROM GS_AUTHORS2 A WHERE (A.author_hidden IS NULL OR A.author_hidden=0) AND A.author_system${if (langId > 0) "=1 AND author_lang_id=$langId" else "=0"}"
        if (!showAbusive) sqlQuery += " AND A.author_abusive=0"
        // Nicknames are added only for a positive langId. The abusive filter is appended again
        // because the one above belongs only to the first SELECT.
        if (withNickNames && langId > 0) {
            sqlQuery += " UNION " +
                    "SELECT DISTINCT A.author_guid_lo_id,A.author_guid_hi_id,nickname_name,A.author_system FROM GS_AUTHORS2 A,GS_NICKNAMES N WHERE author_lang_id=$langId AND A.author_guid_lo_id=N.nickname_guid_lo_id AND A.author_guid_hi_id=N.nickname_guid_hi_id AND (A.author_hidden IS NULL OR A.author_hidden=0)"
            if (!showAbusive) sqlQuery += " AND A.author_abusive=0"
        }

        // The UNION takes its column names from the first SELECT, so author_name also sorts the
        // nickname rows.
        if (sortByName) sqlQuery += " ORDER BY author_name"

        val authors = mutableListOf<Author?>()

        database.rawQuery(sqlQuery, null).use { cursor ->
            while (cursor.moveNext()) {
                // Columns are read by position: 0 guid low, 1 guid high, 2 name or nickname, 3
                // system flag. langId is copied from the argument, not from the row, so with
                // langId 0 every author gets 0.
                val author = Author().apply {
                    guid = Guid(
                        cursor.getLong(1),  // GUID_HI
                        cursor.getLong(0)   // GUID_LO
                    )
                    setName(cursor.getNonNullString(2))  // NAME
                    this.langId = langId
                    setSystem(cursor.getIntOrZero(3) > 0)  // SYSTEM
                }
                authors.add(author)
            }

        }
        return authors
    }

    /**
     * The selected column names already match the names readAuthor looks for, so no aliases are
     * needed. author_abusive is not selected, so isAbusive keeps its default.
     */
    fun findAuthorsOfSong(songGuid: Guid): MutableList<Author?> {
        ensureOpen()

        // Build SQL query
        val sql = "SELECT A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name FROM GS_SA C, GS_AUTHORS2 A " +
                "WHERE C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND C.song_guid_lo_id=? AND C.song_guid_hi_id=?"

        // Execute query and process cursor with use
        database.rawQuery(sql, listOf(songGuid.low, songGuid.high)).use { cursor ->
            val authors = mutableListOf<Author?>()

            // Process each row in the cursor
            while (cursor.moveNext()) {
                // author_name is selected, so readAuthor never returns null here.
                authors.add(readAuthor(cursor)!!)
            }

            // Return the list of authors
            return authors
        }
    }

    fun findAuthorsOfSongObj(song: Song): MutableList<Author?> {
        // Throws NullPointerException when the song has no guid.
        return findAuthorsOfSong(song.guid!!)
    }

    fun findSongAuthor(songGuid: Guid, authorGuid: Guid): SongRecord? {
        ensureOpen()
        // Only GS_SA columns are selected, so readSongAuthor fills the two guids and rating, and
        // song and author stay null.
        val sql = "SELECT song_rating,song_guid_lo_id AS DFSGLO,song_guid_hi_id AS DFSGHI,author_guid_lo_id,author_guid_hi_id FROM GS_SA " +
                "WHERE song_guid_lo_id=? AND song_guid_hi_id=? AND author_guid_lo_id=? AND author_guid_hi_id=?"

        // Execute the query and automatically close the cursor after use
        database.rawQuery(sql, listOf(songGuid.low, songGuid.high, authorGuid.low, authorGuid.high)).use { cursor ->
            // Check if cursor contains results and process the first record
            if (cursor.moveNext()) {
                // Only the first matching row is read; further rows are ignored.
                return readSongAuthor(cursor)
            }
        }
        return null  // Return null if no record found
    }

    /**
     * Uses the same abusive rule as findSongsByAuthor: abusive songs are filtered out only for a
     * system author with showAbusive false.
     */
    fun findSongsOfAuthor(author: Author, showAbusive: Boolean): MutableList<SongRecord?>? {
        ensureOpen()
        checkArgument(author.guid != null)
        val query =
            if (author.isSystem && !showAbusive) " SELECT S.song_guid_lo_id,S.song_guid_hi_id,S.song_system,S.song_name,song_rating,se_is_fav FROM GS_SA C, GS_SONGS2 S " +
                    "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                    "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                    "AND C.author_guid_lo_id=? AND C.author_guid_hi_id=? AND S.song_hidden=0" +
                    " AND S.song_abusive=0" +
                    " ORDER BY song_name"
            else " SELECT S.song_guid_lo_id,S.song_guid_hi_id,S.song_system,S.song_name,song_rating,se_is_fav FROM GS_SA C, GS_SONGS2 S " +
                    "LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id " +
                    "WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id " +
                    "AND C.author_guid_lo_id=? AND C.author_guid_hi_id=? AND S.song_hidden=0" +
                    " ORDER BY song_name"

        val result: MutableList<SongRecord?> = mutableListOf()
        database.rawQuery(query, listOf(author.guid!!.low, author.guid!!.high)).use { cursor ->
            while (cursor.moveNext()) {
                // Columns are read by position: 0 guid low, 1 guid high, 2 system flag, 3 name, 5
                // favourite flag. Notation, text and other fields keep their defaults.
                val song = Song().apply {
                    guid = Guid(
                        cursor.getLong(1),
                        cursor.getLong(0)
                    )
                    isSystem = cursor.getIntOrZero(2) > 0
                    name = cursor.getNonNullString(3)
                    sed.isFavorite = cursor.getIntOrZero(5) > 0
                }
                // The song's rating was never set, so combineSongAuthor copies a default and apply
                // replaces it with song_rating from column 4.
                result.add(combineSongAuthor(author, song).apply {
                    rating = cursor.getIntOrZero(4)
                })
            }
        }

        return result
    }

    fun findSongsByLanguage(langId: Int, showAbusive: Boolean, sortByName: Boolean): MutableList<SongRecord?>? {
        ensureOpen()

        val query = buildString() {
            append(" SELECT song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM,A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name, se_is_fav FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A ")
            append("LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id ")
            append("WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id ")
            append("AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND A.author_hidden=0 AND S.song_hidden=0")
            // Uses the same rule as findAuthorsByLang: a positive langId selects system authors of
            // that language, otherwise non-system authors. Example: langId 2 adds
            // A.author_system=1 AND A.author_lang_id=2. There is no GROUP BY, so a song appears
            // once per matching author.
            append(if (langId > 0) " AND A.author_system=1 AND A.author_lang_id=$langId" else " AND A.author_system=0")

            if (!showAbusive) append(" AND S.song_abusive=0")
            if (sortByName) append(" ORDER BY song_name")
        }
        val result: MutableList<SongRecord?> = mutableListOf()
        database.rawQuery(query, null).use { cursor ->
            while (cursor.moveNext()) {
                val song = readSong(cursor)
                val author = readAuthor(cursor)
                // Both DFSNM and author_name are selected, so neither reader returns null and the
                // !! operators do not throw here.
                result.add(combineSongAuthor(author = author!!, song = song!!))
            }
        }
        return result
    }

    fun findFavouriteAuthors(withNickNames: Boolean): MutableList<Author?> {
        ensureOpen()
        val query = buildString {
            // The first SELECT has no DISTINCT, so without nicknames an author appears once per
            // favourite song. With nicknames, the UNION removes identical rows across the whole
            // result, so each author name or nickname appears once. author_lang_id is not
            // selected, so langId keeps its default.
            append("SELECT A.author_guid_lo_id AS author_guid_lo_id,A.author_guid_hi_id AS author_guid_hi_id,A.author_system AS author_system,A.author_hidden AS author_hidden,A.author_name AS author_name FROM GS_SA C,GS_AUTHORS2 A,GS_SONG_EXT E WHERE C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id AND E.se_is_fav=1 AND A.author_hidden=0")
            if (withNickNames) append(" UNION SELECT A.author_guid_lo_id AS author_guid_lo_id,A.author_guid_hi_id AS author_guid_hi_id,A.author_system AS author_system,A.author_hidden AS author_hidden,nickname_name AS author_name" +
                    " FROM GS_SA C, GS_AUTHORS2 A,GS_SONG_EXT E,GS_NICKNAMES N" +
                    " WHERE C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND A.author_guid_lo_id=N.nickname_guid_lo_id AND A.author_guid_hi_id=N.nickname_guid_hi_id AND C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id AND E.se_is_fav=1 AND A.author_hidden=0")
        }

        val result: MutableList<Author?> = mutableListOf()
        database.rawQuery(query, null).use { cursor ->
            while (cursor.moveNext()) {
                result.add(readAuthor(cursor)!!)
            }
        }
        return result
    }

    fun findFavouriteSongsOfAuthor(author: Author): MutableList<SongRecord?> {
        ensureOpen()
        checkArgument(author.guid != null)

        // No author columns are selected; every row is paired with the author passed in, and its
        // rating comes from song_rating through readSong. Only songs with a GS_SONG_EXT row marked
        // se_is_fav=1 and not hidden are returned, ordered by name.
        val query = " SELECT song_rating,S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI,S.song_abusive,S.song_system,S.song_notation AS DFSNOT,S.song_name AS DFSNM FROM GS_SA C, GS_SONG_EXT E, GS_SONGS2 S WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id AND C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id AND C.author_guid_lo_id=? AND C.author_guid_hi_id=? AND se_is_fav=1 AND S.song_hidden=0 ORDER BY song_name"
        val result: MutableList<SongRecord?> = mutableListOf()
        database.rawQuery(query, listOf(author.guid!!.low, author.guid!!.high)).use { cursor ->
            while (cursor.moveNext()) {
                val song = readSong(cursor)
                result.add(combineSongAuthor(author = author, song = song!!))
            }
        }
        return result
    }
}
