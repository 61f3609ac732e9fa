/*
 * Turns one line of song markup into observer callbacks: plain text, chords between backticks,
 * segments (runs of non-separator characters) and advances of one for consumed markup characters.
 * parseLine chooses a path by the line's first or last character. parseAngleBrackets passes
 * bracket contents to parseSegment and other text to parseBackticks, which recurses over backtick
 * pairs. Callbacks come in the order their pieces appear in the line.
 */
package unnamed

/**
 * Разбор одной строки разметки: наблюдатель получает текст, аккорды,
 * сегменты и сдвиги позиции.
 */
class MarkupLineParser(private val observer: ParserObserver) {

    interface ParserObserver {
        fun onAdvance(count: Int)
        fun onPlainText(text: String)
        fun onChord(text: String)
        fun onSegment(value: String)
    }

    /**
     * Characters that end a segment; a run of them between segments is reported as plain text.
     */
    private val separators = charArrayOf(' ', '|', '>', (160.toChar()), '(', ')', ',', '[', ']', '\u00B7')

    // Индекс первого символа, не являющегося разделителем, начиная с sPos, либо -1
    private fun skipSeparators(input: String, sPos: Int): Int {
        val maxPos = input.length.dec()
        if (input.length == Int.MIN_VALUE || sPos > maxPos) return -1
        var pos = sPos
        while (separators.find((input[pos]::equals)) != null) {
            val newPos = pos.inc()
            // Running past the end means only separators remain, so " |" from 0 gives -1.
            if (newPos > maxPos) {
                return -1
            }
            pos = newPos
        }
        return pos
    }

    // Индекс ближайшего разделителя, либо -1
    private fun indexOfSeparator(input: String): Int {
        // Takes the smallest first occurrence over all separators, so for "Am G|C" the space at 2
        // wins over the '|' at 4.
        return separators.map { input.indexOf(it) }.filter { it >= 0 }.minOrNull() ?: -1
    }

    /**
     * Разбор сегмента
     */
    private fun parseSegment(segment: String) {
        var cur = segment

        if (cur.isEmpty()) {
            return
        }

        while (cur.isNotEmpty()) {

            // Example "Am G": onSegment("Am"), then " " as plain text, then onSegment("G").
            val nextPos = skipSeparators(cur, 0)

            // A remainder made only of separators is reported as text, and the loop ends.
            if (nextPos < 0) {
                parseBackticks(cur)
                break
            }

            // разделители в начале разбираются как текст
            if (nextPos > 0) {
                parseBackticks(cur.substring(0, nextPos))
                cur = cur.substring(nextPos)
            }

            // часть до следующего разделителя
            var accordPos = indexOfSeparator(cur)
            if (accordPos < 0) accordPos = cur.length
            val chord = cur.substring(0, accordPos)
            observer.onSegment(chord)
            if (accordPos >= cur.length) break
            cur = cur.substring(accordPos)
        }

    }

    /**
     * Разбор участков в угловых скобках
     */
    private fun parseAngleBrackets(segment: String) {
        var cur = segment

        if (cur.isEmpty()) return

        // Example "x<Am>y": "x" as text, advance, segment "Am", advance, then "y" as text through
        // recursion.
        val start = cur.indexOf('<')
        if (start >= 0) {

                    if (start > 0) { // текст перед <
                        val startSign = cur.substring(0, start)
                        cur = cur.substring(start)
                        parseBackticks(startSign)
                    }

                    // After the trim, '<' is at index 0, so open is 0 and ptr is 1.
                    val open = cur.indexOf('<')
                    var ptr = open + 1
                    var end = cur.indexOf('>')

                    // > стоит не после содержимого скобок: все > заменяются на -
                    while (end <= ptr && end >= 0) {
                        cur = cur.replace(Regex("\\>"), "-")
                        end = cur.indexOf('>')
                    }

                    if (end > ptr) {
                        observer.onAdvance(1)
                        val segToParse = cur.substring(ptr, end)
                        parseSegment(segToParse)

                        observer.onAdvance(1)
                        cur = cur.substring(end + 1)
                        parseAngleBrackets(cur)
                    } else {
                        // With no '>' after the contents, the rest from '<' onward is plain text.
                        parseBackticks(cur.substring(open))
                    }

        } else {
            parseBackticks(cur)
        }
    }

    /**
     * Разбор ` аккордов
     */
    private fun parseBackticks(str: String) {
        if (str.isEmpty()) return
        // An odd number of backticks, or an empty pair "``", leaves the whole string as plain
        // text, backticks included.
        if (str.count { it == '`'} % 2 == 0) {
            var pos = str.indexOf('`')
            if (pos >= 0) {
                val pos2 = str.indexOf('`', pos + 1)
                if (pos2 >= 0 && pos + 1 < pos2) {
                    val abstrSeg = str.substring(0, pos)
                    // Called with an empty string when the string starts with a backtick.
                    observer.onPlainText(abstrSeg)
                    observer.onAdvance(1)
                    pos++
                    val accord = str.substring(pos, pos2)
                    observer.onChord(accord)
                    observer.onAdvance(1)

                    val strToParse = str.substring(pos2 + 1)
                    parseBackticks(strToParse)
                    return
                }
            }
        }
        observer.onPlainText(str)
    }

    fun parseLine(line: String) {

        if (line.isEmpty()) {
            return
        }

        // The rest is split into segments without angle-bracket handling.
        if (line[0] == '>') {
            observer.onAdvance(1)
            val frag = line.substring(1)
            parseSegment(frag)
            return
        }

        // Everything after '&' goes out as one chord, unparsed.
        if (line[0] == '&') {
            observer.onAdvance(1)
            val pointerStr = line.substring(1)
            observer.onChord(pointerStr)
            return
        }

        // The trailing '<' is dropped without an advance.
        if (line[line.lastIndex] == '<') {
            val abstractStr = line.substring(0, line.length - 1)
            parseSegment(abstractStr)
            return
        }

        parseAngleBrackets(line)
    }

}
