/*
 * Imports song data from text-based files by feeding a line stream to the inherited parse routine
 * and collecting what its callbacks report into four lists: song records, hidden records from
 * favorites, setlist folders and setlist entries. parseFile must run first: it checks the
 * extension, sets the song and author names from the file, picks an encoding and opens the reader.
 * containsSong then installs the progress tracker, parses, closes the reader and reports whether
 * any list holds data. readLine and hasNextLine share pendingLine, so a line peeked by hasNextLine
 * is the next one returned. The lists keep growing across files until clearAll is called.
 */
package unnamed

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import unnamed.ContentUtilsKt.openInputStream

open class GsTextImporter(
    protected val localizer: Localizer,
    private val encodingDetector: EncodingDetector,
    private val dao: SongLibrary
) : SongFileParser(), LibraryData {
    protected var reader: BufferedReader? = null
    private var pendingLine: String? = null
    private var lineCount = 0
    private var progressTracker: Selectable? = null

    private val authorList: MutableList<GsFolder> = ArrayList()
    private val csaList: MutableList<SongRecord> = ArrayList()
    private val hiddenCsaList: MutableList<SongRecord> = ArrayList()
    private val songList: MutableList<PlaylistItem> = ArrayList()
    /**
     * Maps author names to guids within this instance; clearAll does not empty it.
     */
    private val authorCache: HashMap<String, Guid> = HashMap()

    fun clearAll(): Unit {
        getCsaList().clear()
        getAuthorList().clear()
        getSongList().clear()
        getHiddenCsaList().clear()
    }

    @Throws(UnsupportedEncodingException::class)
    open fun openReader(stream: BufferedSource, encoding: String): Unit {
        val inp = InputStreamReader(openInputStream(stream), encoding)
        reader = BufferedReader(inp)
    }

    private fun findOrCreateAuthor(authorName: String): Guid {
        // Looks up the author's guid by name once and caches it
        var guid: Guid? = authorCache[authorName]
        if (guid == null) {
            // Any failure of the lookup, including an empty result that makes [0] throw, falls
            // through to a new Guid. That Guid is cached, so later songs with the same author name
            // share it.
            guid = try {
                dao.findAuthorsByName(authorName)[0].guid
            } catch (e: Exception) {
                null
            }
            if (guid == null) {
                guid = Guid()
            }
            authorCache[authorName] = guid
        }
        return guid
    }

    open fun parseFile(file: StorageEntry): Unit {
        val extension = FileUtils.getExtension(file)
        if (!listOf("txt", "gssa", "gspl", "gsfav").contains(extension)) {
            throw UnsupportedEncodingException("Wrong format")
        }

        val nameWithExt = file.name
        val dotPos = nameWithExt.lastIndexOf('.')
        // Only the last extension is removed: "My.Song.txt" gives "My.Song".
        val name = if (dotPos >= 0) nameWithExt.substring(0, dotPos) else nameWithExt
        setSongName(name)
        setAuthorName(file.parent?.name?:"Unknown")

        // Encoding detection runs only when the localizer's langId is "1"; otherwise UTF-8 is
        // assumed.
        val enc = if ("1" == localizer.langId) encodingDetector.detectEncoding(file) else "UTF-8"

        // Reset so that byte-order-mark stripping in readLine applies to the first line of this
        // file.
        lineCount = 0
        openReader(file.info, enc)
    }

    override fun getCsaList(): MutableList<SongRecord> {
        return csaList
    }

    override fun getSongList(): MutableList<PlaylistItem>{
        return songList
    }

    override fun getHiddenCsaList(): MutableList<SongRecord> {
        return hiddenCsaList
    }

    override fun getAuthorList(): MutableList<GsFolder> {
        return authorList
    }

    override fun containsSong(progressTracker: Selectable): Boolean {
        this.progressTracker = progressTracker
        // The reader is closed even when parse throws.
        try {
            parse()
        } finally {
            reader?.close()
        }
        val hasData = getCsaList().size > 0 ||
                getSongList().size > 0 ||
                getHiddenCsaList().size > 0 ||
                getAuthorList().size > 0
        return hasData
    }

    override fun onFavorite(authorGuid: String, songGuid: String): Unit {
        val record = SongRecord()
        record.authorGuid = Guid(authorGuid)
        record.songGuid = Guid(songGuid)
        getHiddenCsaList().add(record)
    }

    override fun onSetlist(folderId: String, folderName: String): Unit {
        val folder = GsFolder()
        // parseInt throws NumberFormatException for a non-numeric id.
        folder.id = Integer.parseInt(folderId)
        folder.name = folderName
        getAuthorList().add(folder)
    }

    override fun onSetlistEntry(folderId: String, num: String, authorGuid: String, songGuid: String): Unit {
        val item = PlaylistItem()
        item.folderId = Integer.parseInt(folderId)
        item.num = Integer.parseInt(num)
        item.guidAuthor = Guid(authorGuid)
        item.guidSong = Guid(songGuid)
        getSongList().add(item)
    }

    override fun onSongParsed(currentLang: String, system: Boolean, authorName: String,
                              authorGuid: String?, songName: String, songGuid: String?,
                              sbComments: StringBuilder, sbText: StringBuilder, sender: String,
                              source: String, duration: Int, delay: Int, notation: LanguageId): Boolean {
        // Returning false rejects the song when either name or the text is empty, and nothing is
        // added.
        if (authorName.isEmpty() || songName.isEmpty()) return false

        val songText = sbText.toString()
        if (songText.isEmpty()) return false

        // Save song etc data
        val song = Song()
        if (songGuid != null && !songGuid.isEmpty()) {
            song.guid = Guid(songGuid)
        } else {
            song.guid = Guid()
        }
        song.name = songName
        song.comments = sbComments.toString()
        song.text = songText
        song.sender = sender
        // Duration is clamped to 20..500, with non-positive input meaning 130: 5 gives 20, 600
        // gives 500 and 0 gives 130.
        val essentialNonNegativeDuration = if (duration > 0) Math.max(20, duration) else 130
        song.duration = Math.min(500, essentialNonNegativeDuration)
        // A non-positive delay defaults to 12.
        song.delay = if (delay > 0) delay else 12
        song.isSystem = system
        song.notation = notation

        val author = Author()

        if (authorGuid != null && !authorGuid.isEmpty()) {
            author.guid = Guid(authorGuid)
        } else {
            author.guid = findOrCreateAuthor(authorName)
        }
        author.setName(authorName)
        author.setSystem(system)

        val record = SongRecord()
        record.authorGuid = author.guid
        record.songGuid = song.guid
        record.song = song
        record.author = author
        getCsaList().add(record)

        return true
    }

    override fun readLine(): String? {
        // A line buffered by hasNextLine is consumed first, and an IOException reads as end of
        // input.
        var str = pendingLine ?: try {
            reader!!.readLine()
        } catch (e: IOException) {
            null
        }

        pendingLine = null

        when {
            // Only one branch runs per line, so NUL characters are left in place on a first line
            // longer than three characters. A first line of three characters or fewer keeps its
            // mark.
            lineCount == 0 && str != null && str.length > 3 -> {
                // Strip a leading byte order mark
                if (str[0] == 0xfeff.toChar()) str = str.substring(1)
            }
            str != null && str.contains('\u0000') -> {
                str = str.replace("\u0000", "")
            }
        }

        ++lineCount
        return str
    }

    override fun hasNextLine(): Boolean {
        // progressTracker must have been set by containsSong; cancellation ends the line stream
        // before any read.
        val isCancelled = progressTracker!!.isCancelled()
        if (isCancelled) return false

        if (pendingLine != null) return true

        var line: String?
        try {
            line = reader?.readLine()
        } catch (e: IOException) {
            line = null
        }

        // Buffering the peeked line means repeated calls do not skip input.
        pendingLine = line
        return line != null
    }
}
