/*
 * Parses a line-based song export, reading lines through the subclass's hasNextLine and readLine
 * and reporting results through the abstract callbacks. parse walks the lines with trailing
 * whitespace stripped and collects key="value"; fields, comment lines and free text for the
 * current song. Each author or song line hands the gathered song to onSongParsed before the next
 * one starts. The setlist and favorites sections are consumed by their own loops, which read up to
 * their end marker and then return control to parse. The default names from the two setters apply
 * only to the last song.
 */
package unnamed

abstract class SongFileParser {
    protected abstract fun hasNextLine(): Boolean
    /**
     * Every line is read with !!, so readLine must return non-null whenever hasNextLine is true,
     * and a null throws.
     */
    protected abstract fun readLine(): String?
    protected abstract fun onSongParsed(lang: String, system: Boolean, author_name_: String, author_guid_: String?, song_name_: String,
                                        song_guid_: String?, comments: StringBuilder, text: StringBuilder, sender: String, source: String,
                                        duration: Int, delay: Int, notation: LanguageId): Boolean
    protected abstract fun onFavorite(author_guid_: String, song_guid_: String)
    /**
     * Called for each setlistName line, paired with the most recent setlistId.
     */
    protected abstract fun onSetlist(setlist_id_: String, setlist_name_: String)
    protected abstract fun onSetlistEntry(setlist_id_: String, number_: String, author_guid_: String, song_guid_: String)

    /**
     * Used only at the final flush in parse, and only when the collected text exceeds ten
     * characters and the author or title is empty. Songs flushed earlier in the file never get
     * these names.
     */
    private var author_name = "Unknown"
    private var song_name = "Unknown"

    /**
     * Reads up to the setlists end marker. setlist_id persists until the next setlistId line,
     * while number and both guids reset after each separator, so one setlist can hold many
     * entries. A separator or setlistName line that arrives before its values throws from !!. The
     * end marker emits a trailing entry only when all three values are present.
     */
    private fun parseSetlists() {
        var line: String
        var setlist_id: String? = null
        var setlist_name: String
        var number: String? = null
        var author_guid: String? = null
        var song_guid: String? = null

        while (hasNextLine()) {
            line = readLine()!!
            // Stripping trailing whitespace, carriage returns included, lets the endsWith checks
            // match lines with trailing blanks. For example, setlistNum="3"; followed by spaces
            // still yields 3.
            line = line.replace("\\s+$".toRegex(), "")

            when {
                // The value is taken by deleting the key prefix and the closing quote-semicolon,
                // so setlistId="7"; gives 7.
                line.startsWith("setlistId=\"") && line.endsWith("\";") -> setlist_id = line.replace("setlistId=\"", "").replace("\";", "")
                line.startsWith("setlistName=\"") && line.endsWith("\";") -> {
                    setlist_name = line.replace("setlistName=\"", "").replace("\";", "")
                    onSetlist(setlist_id!!, setlist_name)
                }
                line.startsWith("setlistNum=\"") && line.endsWith("\";") -> number = line.replace("setlistNum=\"", "").replace("\";", "")
                line.startsWith("authorguid=\"") && line.endsWith("\";") -> author_guid = line.replace("authorguid=\"", "").replace("\";", "")
                line.startsWith("songguid=\"") && line.endsWith("\";") -> song_guid = line.replace("songguid=\"", "").replace("\";", "")
                // Marker lines match by prefix only, with no endsWith check.
                line.startsWith("======%%SETLISTS_sep%%======") -> {
                    onSetlistEntry(setlist_id!!, number!!, author_guid!!, song_guid!!)
                    number = null
                    author_guid = null
                    song_guid = null
                }
                line.startsWith("======%%SETLISTS_end%%======") -> {
                    if (author_guid != null && song_guid != null && number != null)
                        onSetlistEntry(setlist_id!!, number, author_guid, song_guid)
                    return
                }
            }
        }
    }

    /**
     * Works like parseSetlists but without ids or numbers. A separator needs both guids set or !!
     * throws, and the end marker emits a final pair only when both are present.
     */
    private fun parseFavorites() {
        var line: String
        var author_guid: String? = null
        var song_guid: String? = null

        while (hasNextLine()) {
            line = readLine()!!
            line = line.replace("\\s+$".toRegex(), "")

            when {
                line.startsWith("authorguid=\"") && line.endsWith("\";") -> author_guid = line.replace("authorguid=\"", "").replace("\";", "")
                line.startsWith("songguid=\"") && line.endsWith("\";") -> song_guid = line.replace("songguid=\"", "").replace("\";", "")
                line.startsWith("======%%FAVS_sep%%======") -> {
                    onFavorite(author_guid!!, song_guid!!)
                    author_guid = null
                    song_guid = null
                }
                line.startsWith("======%%FAVS_end%%======") -> {
                    if (author_guid != null && song_guid != null) onFavorite(author_guid, song_guid)
                    return
                }
            }
        }
    }

/**
 * Always returns true, whether the input ends, the text limit is hit, or nothing was read. A
 * non-numeric notation value throws out of it instead.
 */
fun parse(): Boolean {
    var comments = StringBuilder()
    var line: String
    var text = StringBuilder()
    var notation = LanguageId.EUnknown
    var author = ""
    var song = ""
    var lang = ""
    var system = false
    var sender = ""
    var source = ""
    var author_guid: String? = null
    var song_guid: String? = null
    var duration: Int = -1
    var delay: Int = -1

    while (hasNextLine()) {
        line = readLine()!!
        line = line.replace("\\s+$".toRegex(), "")
        when {
            line.startsWith("======%%SETLISTS_start%%======") -> parseSetlists()
            line.startsWith("======%%FAVS_start%%======") -> parseFavorites()
            line.startsWith("author=\"") && line.endsWith("\";") -> {
                // The song collected so far is flushed before the new author takes effect. On
                // true, every per-song field resets except lang and system, which carry across the
                // whole file. On false nothing resets, so text, comments and guids carry into the
                // next song. New builders are created rather than cleared, so builders already
                // handed to onSongParsed are not changed afterwards.
                if (onSongParsed(lang, system, author, author_guid, song, song_guid, comments, text, sender,
                                source, duration, delay, notation)) {
                    comments = StringBuilder()
                    text = StringBuilder()
                    notation = LanguageId.EUnknown
                    song = ""
                    sender = ""
                    source = ""
                    author_guid = null
                    song_guid = null
                    duration = -1
                    delay = -1
                }
                author = line.replace("author=\"", "").replace("\";", "")
            }
            line.startsWith("song=\"") && line.endsWith("\";") -> {
                // Unlike an author line, a song line keeps author and author_guid, so several
                // songs under one author share its guid.
                if (onSongParsed(lang, system, author, author_guid, song, song_guid, comments, text, sender,
                                source, duration, delay, notation)) {
                    comments = StringBuilder()
                    text = StringBuilder()
                    notation = LanguageId.EUnknown
                    source = ""
                    sender = ""
                    song_guid = null
                    duration = -1
                    delay = -1
                }
                song = line.replace("song=\"", "").replace("\";", "")
            }
            // Version and midi lines are recognised and dropped so they never reach the song text.
            line.startsWith("version=\"") && line.endsWith("\";") -> Unit
            line.startsWith("lang=\"") && line.endsWith("\";") -> lang = line.replace("lang=\"", "").replace("\";", "")
            // toBoolean gives true only for a case-insensitive "true", so a value such as yes
            // gives false.
            line.startsWith("system=\"") && line.endsWith("\";") -> system = line.replace("system=\"", "").replace("\";", "").toBoolean()
            line.startsWith("authorguid=\"") && line.endsWith("\";") -> author_guid = line.replace("authorguid=\"", "").replace("\";", "")
            line.startsWith("songguid=\"") && line.endsWith("\";") -> song_guid = line.replace("songguid=\"", "").replace("\";", "")
            line.startsWith("sender=\"") && line.endsWith("\";") -> sender = line.replace("sender=\"", "").replace("\";", "")
            // A non-integer value makes toInt throw, and the exception is not caught here.
            line.startsWith("notation=\"") && line.endsWith("\";") -> notation = LanguageId.fromCode(line.replace("notation=\"", "").replace("\";", "").toInt())
            line.startsWith("source=\"") && line.endsWith("\";") -> source = line.replace("source=\"", "").replace("\";", "")
            line.startsWith("midi=\"") && line.endsWith("\";") -> Unit
            line.startsWith("duration=\"") && line.endsWith("\";") -> {
                // A present but unparsable value falls back to 130, while an absent line leaves
                // -1. For example, duration="95"; gives 95 and duration="x"; gives 130.
                duration = 130
                try {
                    duration = line.replace("duration=\"", "").replace("\";", "").toInt()
                } catch (ignore: Exception) {
                }

            }
            line.startsWith("delay=\"") && line.endsWith("\";") -> {
                // Same pattern as duration, with a fallback of 12 and -1 when absent.
                delay = 12
                try {
                    delay = line.replace("delay=\"", "").replace("\";", "").toInt()
                } catch (ignore: Exception) {
                }

            }
            // Lines starting with # or ! go to comments without their first character, so #capo 2
            // adds "capo 2".
            line.startsWith("#") -> {
                comments.append(line.substring(1)); comments.append('\n')
            }
            line.startsWith("!") -> {
                comments.append(line.substring(1)); comments.append('\n')
            }
            // An alternative delay form: DELAY#30 gives 30 and DELAY#x gives 12. It overrides any
            // earlier delay= line for the same song.
            line.startsWith("DELAY#") -> {
                delay = 12
                try {
                    delay = Integer.parseInt(line.replace("DELAY#", ""))
                } catch (ignore: Exception) {
                }

            }
            // These marker lines are skipped entirely and never reach the text.
            line.startsWith("PAUSE#") || line.startsWith("MP3#") || line.startsWith("YOUTUBE#") || line.startsWith("LESSON#") -> Unit
            else -> {
                // Blank lines are skipped until the first text line and kept afterwards, so
                // leading blanks are dropped while inner and trailing ones remain.
                if (line.isNotEmpty() || text.isNotEmpty()) {
                    text.append(line); text.append('\n')
                }
            }
        }
        // The check runs after appending, so the text can pass 32000 by one line. The rest of the
        // input stays unread, and the final flush sends the text collected so far.
        if (text.length > 32000) break
    }

    // A song with text but no title falls back to the configured default names
    onSongParsed(lang, system, if (text.length > 10 && author.isEmpty()) author_name else author, author_guid,
            if (text.length > 10 && song.isEmpty()) song_name else song, song_guid, comments, text, sender, source, duration, delay, notation)
    return true
}


    /**
     * Must be called before parse to have any effect, since the fallback is read only at the final
     * flush.
     */
    fun setAuthorName(authorName: String) {
        this.author_name = authorName
    }

    fun setSongName(songName: String) {
        this.song_name = songName
    }
}
