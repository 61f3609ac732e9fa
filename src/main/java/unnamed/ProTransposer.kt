package unnamed

/**
 * ProNotation: chords are written as scale degrees counted from the song's key (internal German
 * letters, H is B natural), so C G Am F in the key of C reads 1 5 6m 4.
 */
class ProTransposer(private val key: Char) {

    private val naturals = listOf('C', 'D', 'E', 'F', 'G', 'A', 'H')
    private val semitones = listOf(0, 2, 4, 5, 7, 9, 11)
    private val chromatic = listOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "B", "H")

    /**
     * The key's root, or null when the song has no known key (then chords stay as written).
     */
    fun keyNote(): Char? = if (key in naturals) key else null

    /**
     * The roots that degrees are counted over, starting from C.
     */
    fun noteOrder(): List<Char>? = if (keyNote() == null) null else naturals

    /**
     * Semitones from C up to the key; 0 without a key.
     */
    fun keyOffset(): Int {
        val pos = naturals.indexOf(key)
        return if (pos < 0) 0 else semitones[pos]
    }

    /**
     * Degrees do not change when a song is transposed: only its key does, so the text stays as is.
     */
    fun transposeText(text: List<String>, times: Int) {
    }

    /**
     * The key each transposition from -5 to +6 leads to, in the layout of the other notations.
     */
    fun chordTable(): List<String> {
        val lines = ArrayList<String>(12)
        for (row in 0..11) {
            val sign = if (row in 0..4) "" else if (row == 5) " " else "+"
            val note = if (keyNote() == null) "?" else chromatic[(keyOffset() + row + 7) % 12]
            lines.add("$sign ${row - 5}    ($note)")
        }
        return lines
    }
}
