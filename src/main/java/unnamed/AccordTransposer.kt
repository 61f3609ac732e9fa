package unnamed

class AccordTransposer(
    val inputNotation: LanguageId,
    val userNotation: LanguageId,
    val key: Char = ' '
) {
    companion object {
        /**
         * Converts English notation to German notation.
         * Accords starting with "Hb" must be handled by caller.
         */
        fun toGermanB(input: String): String {
            return when {
                // "Bb" must be tested before "B", or "Bb" would become "Hb". Only the first
                // matching branch runs.
                input.contains("Bb") -> input.replace("Bb", "B")
                input.contains("B") -> input.replace("B", "H")
                // "Hb" must be handled in calling function
                else -> input
            }
        }

        /**
         * Expands the lowercase minor convention "a b h c d e f g" to "Am Bm Hm Cm Dm Em Fm Gm".
         */
        fun expandMinorNames(input: String): String {
            return when {
                input.startsWith("a") -> input.replaceFirst("a", "Am")
                input.startsWith("b") -> input.replaceFirst("b", "Bm")
                input.startsWith("h") -> input.replaceFirst("h", "Hm")
                input.startsWith("c") -> input.replaceFirst("c", "Cm")
                input.startsWith("d") -> input.replaceFirst("d", "Dm")
                input.startsWith("e") -> input.replaceFirst("e", "Em")
                input.startsWith("f") -> input.replaceFirst("f", "Fm")
                input.startsWith("g") -> input.replaceFirst("g", "Gm")
                else -> input
            }
        }

        fun solfegeToLetters(input: String): String {
            return when {
                input.contains("DO")  -> input.replace("DO", "C")
                input.contains("RE")  -> input.replace("RE", "D")
                input.contains("MI")  -> input.replace("MI", "E")
                input.contains("FA")  -> input.replace("FA", "F")
                input.contains("SOL") -> input.replace("SOL", "G")
                input.contains("LA")  -> input.replace("LA", "A")
                // "SIb" is tested before "SI" so that it yields B rather than "Hb". Only the first
                // matching branch is applied.
                input.contains("SIb") -> input.replace("SIb", "B")
                input.contains("SI")  -> input.replace("SI", "H")
                input.contains("Do")  -> input.replace("Do", "C")
                input.contains("Re")  -> input.replace("Re", "D")
                input.contains("Mi")  -> input.replace("Mi", "E")
                input.contains("Fa")  -> input.replace("Fa", "F")
                input.contains("Sol") -> input.replace("Sol", "G")
                input.contains("La")  -> input.replace("La", "A")
                input.contains("Sib") -> input.replace("Sib", "B")
                input.contains("Si")  -> input.replace("Si", "H")
                else -> input
            }
        }

        fun toEnglishNames(input: String): String {
            return when {
                // "B" (B-flat) is tested before "H", so an input holding both only gets its B
                // rewritten.
                input.contains("B") -> input.replace("B", "Bb")
                input.contains("H") -> input.replace("H", "B")
                else -> input
            }
        }

        /**
         * Converts "Am Bm Hm Cm Dm Em Fm Gm" to the lowercase minor convention "a b h c d e f g".
         */
        fun minorToLowercase(input: String): String {
            return when {
                // "Cmaj7" is a major chord: its "Cm" is no minor root
                input.contains("maj") -> input
                input.contains("Am") -> input.replace("Am", "a")
                input.contains("Bm") -> input.replace("Bm", "b")
                input.contains("Hm") -> input.replace("Hm", "h")
                input.contains("Cm") -> input.replace("Cm", "c")
                input.contains("Dm") -> input.replace("Dm", "d")
                input.contains("Em") -> input.replace("Em", "e")
                input.contains("Fm") -> input.replace("Fm", "f")
                input.contains("Gm") -> input.replace("Gm", "g")
                else -> input
            }
        }

        fun lettersToSolfege(input: String): String {
            return when {
                input.contains("C") -> input.replace("C", "DO")
                input.contains("D") -> input.replace("D", "RE")
                input.contains("E") -> input.replace("E", "MI")
                input.contains("F") -> input.replace("F", "FA")
                input.contains("G") -> input.replace("G", "SOL")
                input.contains("A") -> input.replace("A", "LA")
                input.contains("B") -> input.replace("B", "SIb")
                input.contains("H") -> input.replace("H", "SI")
                else -> input
            }
        }

        private val germanNotes = listOf(
            "C",
            "C# / Db",
            "D",
            "D# / Eb",
            "E",
            "F",
            "F# / Gb",
            "G",
            "G# / Ab",
            "A",
            "A# / B",
            "H"
        )
        private val englishNotes = listOf(
            "C",
            "C# / Db",
            "D",
            "D# / Eb",
            "E",
            "F",
            "F# / Gb",
            "G",
            "G# / Ab",
            "A",
            "A# / Bb",
            "B"
        )
        private val spanishNotes = listOf(
            "DO",
            "DO# / REb",
            "RE",
            "RE# / MIb",
            "MI",
            "FA",
            "FA# / SOLb",
            "SOL",
            "SOL# / LAb",
            "LA",
            "LA# / SIb",
            "SI"
        )
        private val polishNotes = listOf(
            "C",
            "C# / Db",
            "D",
            "D# / Eb",
            "E",
            "F",
            "F# / Gb",
            "G",
            "G# / Ab",
            "A",
            "A# / B",
            "H"
        )
        /**
         * Keys and values use the internal German letters, where B is B-flat and H is B natural.
         * Each entry raises a note by one semitone, and every value is itself a key, so the steps
         * can be chained. Flats go up to the next natural (Db to D) and results use sharps.
         */
        private val semitoneSteps: Map<String, String> = mapOf(
            "A" to "B",
            "A#" to "H",
            "B" to "H",
            "H" to "C",
            "C" to "C#",
            "C#" to "D",
            "Db" to "D",
            "D" to "D#",
            "D#" to "E",
            "Eb" to "E",
            "E" to "F",
            "F" to "F#",
            "F#" to "G",
            "Gb" to "G",
            "G" to "G#",
            "G#" to "A",
            "Ab" to "A"
        )
        /**
         * This must stay below semitoneSteps: companion properties initialise in declaration
         * order, so the map must already exist when this line runs.
         */
        private val semitoneKeys: Set<String> = getSemitoneMap().keys
        fun getSemitoneMap(): Map<String, String> = semitoneSteps
        fun getSemitoneKeys(): Set<String> = semitoneKeys
    }

    // ProNotation works differently and requires an additional ProTransposer
    private val proTransposer: ProTransposer? = if (userNotation == LanguageId.EPro) ProTransposer(key) else null

    /**
     * List of selectable accords in user notation
     */
    val noteNames = when (userNotation) {
        LanguageId.EGerman -> germanNotes
        LanguageId.ESpanish -> spanishNotes
        LanguageId.EPolish -> polishNotes
        else -> englishNotes
    }

    /**
     * Offset reported by the ProNotation transposer
     */
    val proOffset get() = proTransposer!!.keyOffset()

    /**
     * Converts the accord root to its ProNotation degree relative to the key.
     * Unknown roots become "X".
     */
    private fun toProNotation(accord: String): String {
        val pro = proTransposer ?: return accord
        val key = pro.keyNote() ?: return accord
        val list = pro.noteOrder() ?: return accord
        // Only the first character is looked up; the rest (e.g. "#m") is copied unchanged. An
        // empty accord throws here.
        val firstChar = accord[0]
        val firstCharPos = list.indexOf(firstChar)
        if (firstCharPos < 0) return "X${accord.substring(1)}"
        val diffPos = firstCharPos - list.indexOf(key)
        // Negative differences wrap around the list. In a list of size n, a root two places before
        // the key gives n - 2, shown 1-based as n - 1.
        val wrappedPos = if (diffPos < 0) diffPos + list.size else diffPos
        return "${wrappedPos + 1}${accord.substring(1)}"
    }

    /**
     * Converts accord names from the input notation to the internal notation
     * (German letters, minor accords written with "m") for further processing.
     */
    private fun normalizeInput(accord: String): String {
        var inputNotes: String
        inputNotes = accord
        when (inputNotation) {
            LanguageId.ESpanish -> inputNotes = solfegeToLetters(inputNotes)
            LanguageId.EPolish -> inputNotes = expandMinorNames(inputNotes)
            LanguageId.EDefault, LanguageId.EUnknown -> inputNotes = toGermanB(inputNotes)
            else -> if (inputNotes.startsWith("Hb")) {
                inputNotes = inputNotes.replace("Hb", "B")
            }
        }
        return inputNotes
    }

    private fun isDigits(sequence: CharSequence): Boolean = sequence.all { it in '0'..'9' }

    /**
     * Raises the accord by the given number of semitones,
     * stopping early once it can no longer be resolved ("??").
     */
    private fun applyRepeatedly(accord: String, times: Int): String {
        // The do-while runs exactly `times` steps, e.g. times = 3 turns "C" into "C#", "D", "D#".
        // Zero or negative leaves the accord unchanged.
        var cnt = 0
        var temp = accord
        if (times > 0) {
            do {
                temp = replaceLongestPrefix(temp)
                if (temp == "??") break
            } while (++cnt <= times - 1)
        }
        return temp
    }

    /**
     * Transposes a single accord name up by the given number of semitones
     * and converts it to the user notation unless raw output is requested.
     */
    private fun formatAccord(accord: String, times: Int, isRaw: Boolean): String {
        var outputAccord: String
        var inputNotes: String
        inputNotes = normalizeInput(accord)
        // For ProNotation, `times` is not applied here.
        outputAccord = if (userNotation == LanguageId.EPro) inputNotes else {
            applyRepeatedly(inputNotes, times)
        }
        if (isRaw) return outputAccord
        when (userNotation) {
            LanguageId.ESpanish -> outputAccord = lettersToSolfege(outputAccord)
            LanguageId.EPolish -> outputAccord = minorToLowercase(outputAccord)
            LanguageId.EDefault -> outputAccord = toEnglishNames(outputAccord)
            LanguageId.EPro -> outputAccord = toProNotation(outputAccord)
            else -> {}
        }
        return outputAccord
    }

    /**
     * Raises the accord by one semitone, looking up the longest matching prefix.
     */
    private fun replaceLongestPrefix(accord: String): String {
        var result = "??"
        var rest: String? = null
        // The loop keeps the last match, so the longest prefix wins. "C#m" matches both "C" and
        // "C#", uses "C#" to give "Dm". With no match, or an empty accord, the result is "??".
        for (i in 1..accord.length) {
            val accordSubstr = accord.substring(0, i)
            val newBase = getSemitoneMap()[accordSubstr]
            if (newBase != null) {
                result = newBase
                rest = accord.substring(i)
            }
        }
        return if (!rest.isNullOrEmpty()) result + rest else result
    }

    /**
     * Passes the text to the ProNotation transposer; does nothing for other notations.
     */
    fun adjustProText(text: List<String>, times: Int) {
        if (userNotation != LanguageId.EPro) {
            return
        }
        proTransposer?.transposeText(text, times)
    }

    fun getChordTable(firstAccord: String): List<String> {
        return if (userNotation == LanguageId.EPro) proTransposer!!.chordTable() else {
            val listRange = 0..11
            val textLines = ArrayList<String>(listRange.count())
            for (row in listRange.step(1)) {
                // Negative rows already carry "-". Row 5 gets a space, so "0" lines up with the
                // signed rows.
                val sign = if (row in 0..4) "" else if (row == 5) " " else "+"
                textLines.add(
                    "$sign ${row - 5}" +
                            "    (${formatAccord(firstAccord, (row + 7) % 12, false)})"
                )
            }
            textLines
        }
    }

    override fun equals(other: Any?): Boolean {
        // proTransposer is left out because it is derived from userNotation and key.
        if (this === other) return true
        if (other !is AccordTransposer) return false
        if (inputNotation != other.inputNotation) return false
        if (userNotation != other.userNotation) return false
        return key == other.key
    }

    override fun hashCode(): Int {
        var result = inputNotation.hashCode()
        result = 31 * result + userNotation.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccordTransposer(inputNotation=$inputNotation, userNotation=$userNotation, key=$key)"
    }

    /**
    * Returns true for accords like: C | Am | G add9 | G/B | C°
    */
    fun isValidAccord(accordName: String): Boolean {
        // Accept slash chords; reject empty/invalid
        val normalized = normalizeInput(accordName)
        if (normalized.isEmpty()) return false
        // A leading '/' is not treated as a slash chord; such a name falls through to the prefix
        // check.
        if (normalized.indexOf('/') > 0) {  // Check for slash chord
            // A trailing empty part is dropped, so "C/" yields one part and is rejected, while
            // "C/E/G" yields three.
            val parts = normalized.split("/").dropLastWhile { it.isEmpty() }
            if (parts.size != 2) {
                return false
            }
            val root = parts[0]
            val bass = parts[1]
            if (!isValidAccord(root)) {
                return false
            }
            // The bass may be an accord, or digits with "-" separators.
            return isValidAccord(bass) || isDigits(bass.replace("-", ""))
        }
        val keys = getSemitoneKeys()
        if (keys.isEmpty()) {
            return false
        }
        // A prefix match is enough, so suffixes like "m", "add9" or "°" are accepted after a known
        // root.
        return keys.any { normalized.startsWith(it) }
    }

    /**
     * Transposes a full accord, e.g. C or C/E, by the given amount of steps.
     * A step equals a semitone or 1 fret on a string.
     */
    fun transposeAccord(accordName: String, times: Int, isRaw: Boolean): String {
        return if (accordName.contains("/")) {
            // slash chord, e.g. C/E
            val parts = accordName.split("/").dropLastWhile { it.isEmpty() }
            if (parts.size != 2) {
                // Names with more than one '/' cannot be transposed.
                return "??"
            }
            val root = parts[0]
            val bass = parts[1]
            val transposedRoot = formatAccord(root, times, isRaw)
            // Root and bass are shifted by the same number of steps.
            val transposedBass = formatAccord(bass, times, isRaw)
            "$transposedRoot/$transposedBass"
        } else {
            // simple chord
            return formatAccord(accordName, times, isRaw)
        }
    }
}
