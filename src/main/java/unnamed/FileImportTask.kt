/*
 * Imports song libraries from one or more storage paths and writes their authors, songs, playlists
 * and favorites into the song library. execute splits the semicolon-separated path list, checks
 * each entry's size with hasSyncFlag, and hands each entry to importDocument, which picks a parser
 * by whether the entry is a root or has an html extension. importParsed then writes folders,
 * songs, playlists and favorites in that order, and folders and playlists both go through the
 * shared idMap. Progress and cancellation reach importItems and the parsers through a Selectable
 * that wraps publishProgress and the task's cancel flag.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException

class FileImportTask(
    manager: TaskCallback,
    context: GsContext,
    appPreferences: AppPreferences2,
    dao: SongLibrary,
    analytics: Analytics,
    private val title: String?,
    private val filepath: String,
    private val groupId: Int
) : BaseRequestTask(manager, context, appPreferences, dao, analytics, false) {
    /**
     * Passed to both appendFolders and appendPlaylists, so anything either writes into it is
     * shared by every entry imported in one run; nothing here clears it.
     */
    private val idMap = LinkedHashMap<Int, Int>()
    /**
     * Created on first use, with the context's locale, and reused for every entry after that.
     */
    private val encodingDetector: EncodingDetector by lazy { EncodingDetector(gsContext.locale) }

    /**
     * Returns only the number of songs actually added. Songs without songData are skipped. When
     * title is null, songs without an author are skipped too; a non-null title puts every song
     * under one author of that name, created with the song's own system flag.
     */
    private fun importItems(songs: List<SongRecord>, onProgress: Selectable): Int {
        var count = 0
        for (song in songs) {
            val data = song.songData ?: continue

            val songAuthor = song.authorOrNull
            val author = if (title != null) {
                dao.getOrCreateAuthor(title, data.isSystem)
            } else {
                if (songAuthor == null) continue
                dao.getOrCreateAuthor(songAuthor.name, songAuthor.isSystem)
            }

            // A song that arrives without an identifier gets a new one before it is stored.
            if (data.guid == null) {
                data.guid = Guid()
            }

            dao.addSongWithAuthor(data, author.guid!!)
            // Only a positive groupId adds the song to that playlist; zero or a negative value
            // skips it.
            if (groupId > 0) {
                dao.insertPlaylistEntry(data, groupId, 0)
            }
            count++
            onProgress.showMessage(gsSession.appendingText(data.name))
        }
        return count
    }

    private fun importParsed(library: LibraryData, selectable: Selectable): Int {
        val folders = library.authorList
        dao.appendFolders(idMap, folders)
        val songs = library.csaList
        var i = 0
        // If importItems throws ErrorCodeException, i stays 0: songs stored before the failure
        // remain in the library but are not counted.
        try {
            i = importItems(songs, selectable)
        } catch (e: ErrorCodeException) {
            // the remaining data is stored even if the songs fail
        }
        val playlists = library.songList
        dao.appendPlaylists(idMap, playlists)
        val favorites = library.hiddenCsaList
        dao.favoriteSongs(favorites)
        return i
    }

    /**
     * Returns 0 on an encoding or file-not-found error, when the parsed library holds no song, or
     * when the task was cancelled. Any other exception propagates to execute.
     */
    private fun importDocument(entry: StorageEntry, selectable: Selectable): Int {
        val library: LibraryData
        try {
            if (entry.isRoot) {
                library = SongLibrary2(gsSession, encodingDetector, dao)
                library.setRoot(entry)
            } else if ("html" == FileUtils.getExtension(entry)) {
                library = OpenSongConverter(gsSession, encodingDetector, dao)
                library.parseFile(entry)
            } else {
                library = GsTextImporter(gsSession, encodingDetector, dao)
                library.parseFile(entry)
            }
        } catch (e: UnsupportedEncodingException) {
            return 0
        } catch (e: FileNotFoundException) {
            return 0
        }
        if (!library.containsSong(selectable)) {
            return 0
        }
        if (selectable.isCancelled()) {
            return 0
        }
        return importParsed(library, selectable)
    }

    override fun execute(): TypedBundle {
        publishProgress(gsSession.loadingInProgress, 0, false)

        val selectable = object : Selectable {
            override fun isCancelled(): Boolean {
                return this@FileImportTask.isTaskCancelled
            }

            override fun showMessage(message: String) {
                publishProgress(message, 0, false)
            }
        }

        // Only trailing empty pieces are dropped: "a;b;" gives ["a","b"], while "a;;b" keeps an
        // empty path in the middle.
        val filePaths = filepath.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
        var count = 0
        for (path in filePaths) {
            val entry = gsContext.resolveStorageDir(path)
            // A failed check ends the whole run with code 25. Entries imported before it stay
            // stored, but their count is not reported.
            if (!dao.hasSyncFlag(entry.size)) {
                return createBundle(25)
            }
            count += importDocument(entry, selectable)
        }

        // On success the bundle carries the total summed over all entries.
        return createBundle(65535).let {
            it.putInt(ExtraKey.Count, count)
            it
        }
    }
}
