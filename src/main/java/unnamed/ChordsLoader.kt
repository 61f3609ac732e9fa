/*
 * Looks up chord records in the song library for one chord name. With an instrument, each name is
 * normalized through a transposer whose source and target notation are both the user's, then
 * queried by type; a name containing a slash queries two chords. Without an instrument, the raw
 * name is queried.
 */
package unnamed

class ChordsLoader(private val dao: SongLibrary, private val accordName: String, private val instrument: Instrument?, private val userNotation: LanguageId) {

    fun load() = instrument?.let {
        val transposer = AccordTransposer(userNotation, userNotation)

        if (accordName.indexOf('/') > 0) {
            // For example, "Am / C" gives the tokens "Am" and "C".
            val tokens = accordName.split(" / ").dropLastWhile { it.isEmpty() }.toTypedArray()
            val name0 = tokens[0].firstWord()
            val name1 = tokens[1].firstWord()

            dao.getAccordsByTypeAndNames(
                    instrument,
                    Chord(transposer, name0).render(true, true),
                    Chord(transposer, name1).render(true, true)
            )
        } else {
            val name0 = accordName.firstWord()

            dao.getAccordsByType(
                    instrument,
                    Chord(transposer, name0).render(true, true)
            )
        }

    } ?: dao.getAccordsByName(accordName)

    /**
     * Keeps the text before the first space, so "Am7 x02010" gives "Am7". A string with no space,
     * or one starting with a space, is returned whole.
     */
    private fun String.firstWord() = indexOf(' ').let {
        if (it > 0) substring(0, it) else this
    }
}
