/*
 * Runs one of five searches over a SongLibrary for a fixed text, chosen by the step passed to
 * load. Step 0 looks up authors, steps 1 to 4 search songs with different by-name and in-lyrics
 * flags, and any other step returns null.
 */
package unnamed

class SearchLoader(
    private val dao: SongLibrary,
    private val searchText: String
) {
    private fun expandAbbreviation(abbreviation: String): List<SongRecord> {
        val lower = abbreviation.lowercase()
        // Known short forms get their punctuated spelling, so "stalker" becomes "S.T.A.L.K.E.R",
        // and other text passes through unchanged.
        val expanded = when (lower) {
            "\u0441\u0443\u043c\u0435\u0440\u043a\u0438" -> "\u0421.\u0423.\u041c.\u0415.\u0420.\u041a.\u0418"
            "stalker" -> "S.T.A.L.K.E.R"
            "sts" -> "S.T.S."
            "\u0431\u04382" -> "\u0411\u0438-2"
            "wasp" -> "W.A.S.P."
            "\u043b\u043e\u043c\u043e" -> "\u041b.\u041e.\u041c.\u041e"
            else -> abbreviation
        }
        val langIds = dao.getLanguageIds()
        val systemSearch = dao.searchAuthors(expanded, true)
        // Keeps only the results whose language id is not in the library's list.
        var result = systemSearch.filter { it.getLangId() !in langIds }.toMutableList()
        val words = expanded.split(' ')
        // A two-word query is also tried in reverse, so "Foo Bar" also searches for "Bar Foo" with
        // the second flag false.
        if (words.size == 2) {
            val reversed = words[1] + " " + words[0]
            val userSearch = dao.searchAuthors(reversed, false)
            if (userSearch.isNotEmpty()) {
                result = (result + userSearch).toMutableList()
            }
        }
        // Drops an author that directly follows one with the same name
        val iterator = result.iterator()
        var previous: Author? = null
        while (iterator.hasNext()) {
            val author = iterator.next()
            // Only neighbours are compared, so A, A, B keeps one A, and if the dropped copy is not
            // a system entry, the kept one is marked as non-system.
            if (previous != null && previous.name == author.name) {
                if (!author.isSystem) {
                    previous.setSystem(false)
                }
                iterator.remove()
                continue
            }
            previous = author
        }
        return result.map { SongRecord(it) }
    }

    private fun searchPrefix(text: String, inLyrics: Boolean, byName: Boolean): List<SongRecord> {
        // A lyrics-only search needs at least three characters, and shorter text returns an empty
        // list without a query.
        if (inLyrics && !byName && text.length < 3) {
            return emptyList()
        }
        return dao.searchSongs(text, byName, inLyrics, true)
    }

    fun load(progress: Int): List<SongRecord>? {
        return when (progress) {
            0 -> expandAbbreviation(searchText)
            1 -> searchPrefix(searchText, false, true)
            2 -> searchPrefix(searchText, false, false)
            3 -> searchPrefix(searchText, true, true)
            4 -> searchPrefix(searchText, true, false)
            else -> null
        }
    }
}
