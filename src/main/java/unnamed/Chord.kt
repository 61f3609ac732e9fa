/*
 * Parses one chord token into a kind and a normalized name, then renders it through an
 * AccordTransposer with a stored shift. The string constructor first checks for separator symbols
 * and pause tokens. Otherwise it strips enclosing brackets, runs four text rewrites in a fixed
 * order, and asks the transposer whether the result is valid. The four-argument constructor copies
 * its parts as given, which withUserNotation uses to rebuild a chord under a new transposer. Only
 * the shift can change after construction, through setShift.
 */
package unnamed

class Chord {

    /**
     * getCode and fromCode map the kinds to and from the numbers 0 to 4, and fromCode turns any
     * other code, such as 9, into EStandard.
     */
    enum class ChordType {
        EStandard,
        EWithRoundedBrackets,
        EWithSquareBrackets,
        ENotAChord,
        EPauseChord;

        fun getCode(): Int = when (this) {
            EStandard -> 0
            EWithRoundedBrackets -> 1
            EWithSquareBrackets -> 2
            ENotAChord -> 3
            EPauseChord -> 4
        }

        companion object {
            fun fromCode(code: Int): ChordType = when (code) {
                1 -> EWithRoundedBrackets
                2 -> EWithSquareBrackets
                3 -> ENotAChord
                4 -> EPauseChord
                else -> EStandard
            }
        }
    }

    companion object {
        /**
         * A token becomes ENotAChord only when it equals one of these strings exactly, so a longer
         * token such as "A/C" is still parsed as a chord.
         */
        private val SPECIAL_CHARS = hashSetOf("(", ")", "/", "\\", "|")

        fun getSpecialChars(): HashSet<String> = SPECIAL_CHARS

        private fun replaceBackslashes(accord: String): String =
            accord.replace("\\", "/")

        /**
         * Moves a sharp written in the wrong place, so "Fm#7" becomes "F#m7" and "#C" becomes
         * "C#".
         */
        private fun normalizeSharps(accord: String): String =
            accord
                .replace("Am#", "A#m")
                .replace("Cm#", "C#m")
                .replace("Dm#", "D#m")
                .replace("Em#", "E#m")
                .replace("Fm#", "F#m")
                .replace("Gm#", "G#m")
                .replace("#A", "A#")
                .replace("#B", "B#")
                .replace("#C", "C#")
                .replace("#D", "D#")
                .replace("#E", "E#")
                .replace("#F", "F#")
                .replace("#G", "G#")

        /**
         * Any token containing "sus" is left untouched, because the "As" rule would otherwise turn
         * "Asus4" into "G#us4".
         */
        private fun normalizeFlats(accord: String): String =
            if ("sus" !in accord) {
                accord
                    .replace("Ais", "A#")
                    .replace("His", "C")
                    .replace("Cis", "C#")
                    .replace("Dis", "D#")
                    .replace("Eis", "F")
                    .replace("Fis", "F#")
                    .replace("Gis", "G#")
                    .replace("As", "G#")
                    .replace("Ces", "H")
                    .replace("Des", "C#")
                    .replace("Es", "D#")
                    .replace("Fes", "E")
                    .replace("Ges", "F#")
            } else {
                accord
            }

        /**
         * Maps each listed escaped character to the Latin letter shown. The constructor runs this
         * before normalizeSharps and normalizeFlats so that their Latin patterns can match the
         * result.
         */
        private fun normalizeCyrillic(accord: String): String =
            accord
                .replace("\u0410", "A")
                .replace("\u0412", "B")
                .replace("\u0421", "C")
                .replace("\u0415", "E")
                .replace("\u041d", "H")
                .replace("\u0430", "a")

        /**
         * Both ends must match, so "(Am" is not treated as bracketed, and the isNotEmpty check
         * keeps accord[0] from throwing.
         */
        private fun isBracketed(accord: String, open: Char, close: Char): Boolean =
            accord.isNotEmpty() &&
            accord[0] == open &&
            accord[accord.length - 1] == close

        private fun stripBrackets(accord: String): String =
            accord.substring(1, accord.length - 1)
    }

    private val transposer: AccordTransposer
    /**
     * Shift is the only mutable state, and special and pause tokens start at 0 whatever shift is
     * passed in.
     */
    private var shift: Int
    private val type: ChordType
    private val name: String

    constructor(transposer: AccordTransposer, accord: String, shift: Int = 0) {
        this.transposer = transposer
        if (getSpecialChars().contains(accord)) {
            this.shift = 0
            type = ChordType.ENotAChord
            name = accord
        } else if (accord.length > 1 && accord.startsWith("@pause")) {
            this.shift = 0
            type = ChordType.EPauseChord
            name = accord
        } else {
            this.shift = shift
            var working = accord
            val parsedType: ChordType
            // The bracket style is kept in the type and the brackets are removed, so the
            // transposer sees only the inner chord, and render adds them back.
            if (isBracketed(working, '(', ')')) {
                parsedType = ChordType.EWithRoundedBrackets
                working = stripBrackets(working)
            } else if (isBracketed(working, '[', ']')) {
                parsedType = ChordType.EWithSquareBrackets
                working = stripBrackets(working)
            } else {
                parsedType = ChordType.EStandard
            }
            // The order matters: the escaped letters must already be Latin before the sharp and
            // flat patterns can match them.
            working = replaceBackslashes(working)
            working = normalizeCyrillic(working)
            working = normalizeSharps(working)
            working = normalizeFlats(working)
            name = working
            // A token that fails validation becomes ENotAChord but keeps its normalized,
            // bracket-free name, so "(xyz)" later renders as "xyz".
            type = if (transposer.isValidAccord(working)) parsedType else ChordType.ENotAChord
        }
    }

    constructor(transposer: AccordTransposer, shift: Int, type: ChordType, name: String) {
        this.transposer = transposer
        this.shift = shift
        this.type = type
        this.name = name
    }

    fun withUserNotation(userNotation: LanguageId): Chord {
        val newTransposer = AccordTransposer(transposer.inputNotation, userNotation)
        // Switching from EPro to any other notation resets the shift to 0, and every other switch
        // keeps the current shift.
        val newShift = if (transposer.userNotation == LanguageId.EPro && userNotation != LanguageId.EPro) {
            0
        } else {
            shift
        }
        return Chord(newTransposer, newShift, type, name)
    }

    fun getName(): String = name

    fun getDisplayText(): String = when (type) {
        ChordType.EStandard,
        ChordType.EWithRoundedBrackets,
        ChordType.EWithSquareBrackets -> name
        // A pause shows as blanks as wide as the raw token, so "@pause4" gives seven spaces.
        ChordType.EPauseChord -> " ".repeat(name.length)
        else -> name
    }

    // A pause is written as "@pause" followed by its duration
    fun getPauseDuration(): Int =
        if (type != ChordType.EPauseChord) {
            0
        } else {
            try {
                // Parses what follows the six-character "@pause" prefix, so "@pause12" gives 12
                // and "@pausex" gives -1.
                name.substring(6).toInt()
            } catch (e: Exception) {
                -1
            }
        }

    fun getShift(): Int = shift

    /**
     * When simplified is true, the token's brackets are left off, and ascii is passed straight to
     * transposeAccord. Separators come back unchanged and pauses as blanks, with no call to the
     * transposer.
     */
    fun render(simplified: Boolean, ascii: Boolean): String {
        if (type == ChordType.EPauseChord) {
            return " ".repeat(name.length)
        }
        if (type == ChordType.ENotAChord) {
            return name
        }
        var result = transposer.transposeAccord(name, shift, ascii)
        if (type == ChordType.EWithRoundedBrackets && !simplified) {
            result = "($result)"
        } else if (type == ChordType.EWithSquareBrackets && !simplified) {
            result = "[$result]"
        }
        return result
    }

    fun getTransposer(): AccordTransposer = transposer

    fun getType(): ChordType = type

    fun isChord(): Boolean = type != ChordType.ENotAChord && type != ChordType.EPauseChord

    fun setShift(shift: Int) {
        this.shift = shift
    }
}
