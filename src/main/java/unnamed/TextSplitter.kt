/*
 * Turns a song's text into display lines that fit a given pixel width, keeping chord lines paired
 * with the lyric lines under them. splitSong first stores the tag and margin settings in fields,
 * then calls wrapText. wrapText splits the text into lines, classifies each one and wraps it with
 * wrapLine, which measures through TextMetrics and recurses on the remainder. stripTags removes
 * the tags from each finished piece. Wrapped chord pieces are held back and interleaved with the
 * wrapped lyric pieces that follow them. Because splitSong writes the settings into instance
 * fields, one instance cannot split two songs at once.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

class TextSplitter(private val drawer: TextMetrics) {

    data class SplittedSong(
        val guid: String,
        val authorName: String,
        val songName: String,
        val notation: LanguageId,
        val transposeNum: Int,
        val textLines: List<String>
    )

    /**
     * splitSong sets this before each wrap.
     */
    private var keepTags = true

    /**
     * splitSong overwrites both margins before each wrap, with a floor of 12.
     */
    private var marginLeft = 12
    private var marginRight = 12


    /**
     * Returns true for a chord line, false for a plain line and null for a mixed line. For
     * example, "<Am> <C>" gives true, "Hello" gives false and "<Am> la" gives null, since 'l'
     * comes after a closed tag.
     */
    private fun classifyLine(s: String): Boolean? {
        if (s.isEmpty()) {     //пустые строки не классифицируем
            return null
        }
        if (s[0] == '>') {
            return true
        }

        var tag: Boolean? = null
        for (i in s.indices) {
            when (s[i]) {
                '<' -> tag = true
                '>' -> tag = false
            }
            if (s[i] != '<' && s[i] != '>' && s[i] != ' ' && s[i] != '(' && s[i] != ')') {
                if (tag == false) {     //выходим если есть символы не принадлежащие тэгу, а тэг почему-то закрыт
                    return null
                }
            }
        }
        // True if any '<' or '>' was seen; false for a line that has neither.
        return tag != null
    }



    // true if the string has a '<' that is not closed by a following '>'
    private fun hasTag(s: String): Boolean {
        // For example, "a<b>c<d" gives true and "a<b>c" gives false.
        var offset = 0
        while (true) {
            val ns = s.indexOf('<', offset)
            if (ns < 0) {
                return false
            }
            offset = ns

            val ne = s.indexOf('>', offset)
            if (ne < 0) {
                return true
            }
            offset = ne
        }
    }

    private fun stripTags(text: String): String? {
        // When keepTags is set the text comes back as is, so the stripping below runs only when it
        // is false.
        if (keepTags) {
            return text
        }
        var changed: Boolean
        var result = text
        // Each pass removes the span from the first '<' to the first '>', so "<Am>la<C>" becomes
        // "la". The loop stops once the first '>' no longer follows the first '<'.
        if (result.isEmpty() || result[0] != '>') {
            changed = false
            while (true) {
                val s = result.indexOf('<', 0)
                val e = result.indexOf('>', 0)
                if (s < 0 || e <= s) {
                    break
                }
                result = result.substring(0, s) + result.substring(e + 1)
                changed = true
            }
        } else {
            // lines starting with '>' are dropped unless they start with ">@pause"
            if (result.startsWith("@pause", 1)) {
                return text
            }
            result = ""
            changed = true
        }
        // Control characters, spaces and Chord special characters are trimmed from both ends only
        // to test for emptiness. The untrimmed result is what gets returned, and a result that
        // trims to nothing gives null.
        if (changed) {
            var beg = 0
            var end = result.length - 1
            var hide = false
            while (beg <= end) {
                val char = result[if (hide) end else beg]
                val spec = char <= ' ' || Chord.getSpecialChars().contains(char.toString())
                if (!hide) {
                    if (spec) {
                        ++beg
                    } else {
                        hide = true
                    }
                } else {
                    if (spec) {
                        --end
                    } else {
                        break
                    }
                }
            }
            if (result.subSequence(beg, end + 1).toString().isNotEmpty()) {
                return result
            }
            return null
        }
        return text
    }

    private fun trimTrailingSpaces(text: String): String {
        // Index 0 is never counted, so a line of only spaces keeps one space.
        val indexes = (text.length - 1 downTo 1).takeWhile {
            text[it] == ' '
        }
        if (indexes.size >= 1) {
            return text.substring(0, text.length - indexes.size)
        }
        return text
    }

    /**
     * Walks back from index to position 2 looking for a space or '<', so the break falls just
     * before that character. If none is found, index is returned unchanged.
     */
    private fun findBreakPoint(s: String, index: Int): Int {
        if (index >= s.length) {
            return s.length
        }
        for (i in index downTo 2) {
            val ch = s[i]
            if (ch == ' ' || ch == '<') {
                // \t\r\n separators not found here
                return i
            }
        }
        return index
    }

    private fun wrapText(text: String, width: Int): List<String> {
        if (width <= (marginLeft + marginRight)) {
            return emptyList()
        }
        // Tabs and carriage returns become spaces before splitting on newlines.
        val text1 = if (text.contains("\t")) text.replace('\t', ' ') else text
        val text2 =
            if (text1.contains("\r")) text1.replace('\r', ' ') else text1
        val lines = text2.split("\n")
        val lines2: List<String> = if (lines.isNotEmpty()) {
            // Trailing empty lines are dropped. If every line is empty, nothing is wrapped.
            var idx = -1
            for (i in lines.size - 1 downTo 0) {
                if (!lines[i].isEmpty()) {
                    idx = i
                    break
                }
            }
            if (idx < 0) emptyList() else lines.take(idx + 1)
        } else {
            emptyList()
        }
        val result = ArrayList<String>()
        var prev: List<String>? = null
        for (line in lines2) {
            val line2 = trimTrailingSpaces(line)
            // The usable width is the total minus both margins and 10 more, e.g. 400 - 12 - 12 -
            // 10 = 366.
            val lines3 = wrapLine(
                line2,
                width - marginLeft - marginRight - 10
            )
            val lineClass = classifyLine(line2)
            if (lineClass == true) {
                // chords line
                if (prev != null) {
                    result.addAll(prev)
                }
                // A chord line that fits on one row goes out at once. One that wraps is held in
                // prev so its pieces can alternate with the lyric line that follows.
                if (lines3.size <= 1) {
                    result.addAll(lines3)
                    prev = null
                } else prev = lines3
            } else if (lineClass == false) {
                // text under chords
                if (prev != null) {
                    // Adds chord piece n and then lyric piece n. When the lyric runs out, any
                    // chord pieces left over go in before its last piece.
                    var n = 0
                    while (n < lines3.size) {
                        var offset = 0
                        if (n < prev.size) {
                            val pline = prev[n]
                            result.add(pline)
                            offset = pline.length
                        }
                        val atLastLine = ++n == lines3.size
                        if (atLastLine) {
                            var pn = n
                            while (pn < prev.size) {
                                result.add(prev[pn])
                                pn++
                                offset = 0
                            }
                        }
                        // If the chord row just added is at least as long as the last lyric piece,
                        // spaces go in after its first character. For example, chord length 10 and
                        // lyric length 6 give ldiff 5.
                        val ldiff = offset - lines3[n - 1].length + 1
                        if (atLastLine && offset > 0 && ldiff > 0) {
                            // aligned trailing space
                            val last = result.removeAt(result.size - 1)
                            val truncatedLine =
                                last[0].toString() + " ".repeat(ldiff) + last.substring(1)
                            result.add(truncatedLine)
                        }
                        result.add(lines3[n - 1])
                    }
                } else {
                    result.addAll(lines3)
                }
                prev = null
            } else {
                // conflicting line
                if (prev != null) {
                    result.addAll(prev)
                }
                result.addAll(lines3)
                prev = null
            }
        }
        // add last line
        result.add("")
        return result
    }

    private fun wrapLine(line: String, width: Int): List<String> {
        // Lines longer than 1000 characters are cut to 2000 before they are measured.
        val line2 = if (line.length > 1000) line.substring(0, min(line.length, 2000)) else line
        if (line2.length < 2 || drawer.measureWidth(line2) <= width) {
            val forLine = stripTags(line2)
                    ?: return emptyList() // skip lines that are empty after stripping tags
            return listOf(forLine)
        }
        var idx = drawer.breakIndex(line2, width)
        // The minimum of 1, or 2 when the line starts with '>' or '<', keeps every piece
        // non-empty, so the recursion always moves forward.
        idx = max(findBreakPoint(line, idx), if (line2[0] == '>' || line2[0] == '<') 2 else 1)
        val part = line2.substring(0, idx)
        val remainder = line2.substring(idx)
        val list: MutableList<String>
        if (part[0] == '>') {
            list = java.util.ArrayList()
            val stripped = stripTags(part)
            if (stripped != null) {
                list.add(stripped)
            }
            // The remainder gets '>' back in front so it is still treated as a chord line.
            list.addAll(wrapLine(">$remainder", width))
        } else if (hasTag(part)) {
            list = java.util.ArrayList()
            // A tag left open at the break is closed on this piece and reopened on the remainder,
            // e.g. "a <Am" becomes "a <Am>", and the remainder then starts with '<'.
            val stripped = stripTags("$part>")
            if (stripped != null) {
                list.add(stripped)
            }
            list.addAll(wrapLine("<$remainder", width))
        } else {
            list = java.util.ArrayList()
            val stripped = stripTags(part)
            if (stripped != null) {
                list.add(stripped)
            }
            list.addAll(wrapLine(remainder, width))
        }
        return list
    }



    /**
     * Songs for which splitSong returns null are skipped, so the result can be shorter than the
     * input.
     */
    fun splitSongs(
        songRecords: List<SongRecord>,
        keepTags: Boolean,
        showNote: Boolean,
        width: Int,
        margins: FloatRect
    ): List<SplittedSong> {
        val result = ArrayList<SplittedSong>()
        for (songRecord in songRecords) {
            val provider = splitSong(songRecord, keepTags, showNote, width, margins) ?: continue
            result.add(provider)
        }
        return result
    }


    /**
     * Returns null when there is no author name, no song data, or a width too small for the
     * margins. The top and bottom margins are computed but not used.
     */
    fun splitSong(
        songRecord: SongRecord,
        keepAnnotation: Boolean,
        includeNotes: Boolean,
        width: Int,
        margins: FloatRect
    ): SplittedSong? {
        val authorName = songRecord.authorOrNull?.name ?: return null
        val sp = songRecord.songData ?: return null
        keepTags = keepAnnotation
        max(margins.top.toInt(), 12)
        marginLeft = max(margins.left.toInt(), 12)
        max(margins.bottom.toInt(), 12)
        marginRight = max(margins.right.toInt(), 12)
        val sed = sp.sed
        val notes = if (sed.hasNotes()) sed.notes else ""
        // Non-blank notes go before the text with a blank line between them, but only when
        // includeNotes is set.
        val text = if (includeNotes && !notes.isBlank()) notes + "\n\n" + sp.text else sp.text
        val lines = wrapText(text, width)
        return if (lines.isNotEmpty()) {
            SplittedSong(
                guid = sp.guid.toString(),
                authorName = authorName,
                songName = sp.name,
                notation = sp.notation,
                transposeNum = if(sp.sed.isTransposed) sp.sed.transposeNum else 0,
                textLines = lines
            )
        } else null
    }

}
