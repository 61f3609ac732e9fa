/*
 * Draws a chord diagram onto a copy of a bitmap from a text token. The part of the token before
 * the first '-' gives one fret per string plus up to two extra digits for a barre. The optional
 * part after the '-' gives finger numbers. Both parsers read the first fretCount characters in
 * reverse, so index 0 holds the last of them. drawChord parses the frets first and returns the
 * plain copy if they don't parse. It then derives every size from the bitmap and draws the barre,
 * the per-string labels, dots and finger numbers, and four Roman numerals for the rows starting at
 * baseFret.
 */
package unnamed

import kotlin.math.max

internal class ChordDiagramDrawer {
    /**
     * Returns null when the '-' is missing or first, when there is no second part, when the length
     * falls outside fretCount..fretCount + 2, or when a character is not a digit (x or X give -1).
     */
    private fun parseFingerings(fretCount: Int, token: String): IntArray? {
        val dash = token.indexOf('-')
        if (dash <= 0) return null
        val fingerString = token.split("-").dropLastWhile { it.isEmpty() }.getOrNull(1) ?: return null
        val maxStrings = fretCount + 2
        val stringCount = fingerString.length
        if (stringCount < fretCount || stringCount > maxStrings) return null
        val result = IntArray(stringCount)
        for (j in 0 until fretCount) {
            val ch = fingerString.get(fretCount - 1 - j).code
            if (ch == 'x'.code || ch == 'X'.code) {
                result[j] = -1
            } else {
                val digit = ch - '0'.code
                if (digit < 0 || digit > 9) return null
                result[j] = digit
            }
        }
        // The up to two trailing characters keep their order and must be plain digits.
        for (j in fretCount until stringCount) {
            val digit = fingerString.get(j).code - '0'.code
            if (digit < 0 || digit > 9) return null
            result[j] = digit
        }
        return result
    }

    /**
     * Uses the text before the first '-', or the whole token if there is none; letters A to G
     * stand for frets 10 to 16.
     */
    private fun parseFretPositions(fretCount: Int, token: String): IntArray? {
        val fretString = if (token.indexOf('-') > 0) {
            token.split("-").dropLastWhile { it.isEmpty() }[0]
        } else {
            token
        }
        val maxStrings = fretCount + 2
        val stringCount = fretString.length
        if (stringCount < fretCount || stringCount > maxStrings) return null
        val result = IntArray(stringCount)
        for (j in 0 until fretCount) {
            // With fretCount 6, the text x32010 becomes [0, 1, 0, 2, 3, -1].
            val ch = fretString.get(fretCount - 1 - j).code
            if (ch == 'x'.code || ch == 'X'.code) {
                result[j] = -1
            } else if (ch >= 'A'.code && ch <= 'G'.code) {
                result[j] = ch - 'A'.code + 10
            } else {
                val digit = ch - '0'.code
                if (digit < 0 || digit > 9) return null
                result[j] = digit
            }
        }
        for (j in fretCount until stringCount) {
            val digit = fretString.get(j) - '0'
            if (digit < 0 || digit > 9) return null
            result[j] = digit
        }
        return result
    }

    fun drawChord(
        inputBitmap: BitmapWrapper,
        token: String,
        background: ThemeColor,
        foreground: ThemeColor,
        fretCount: Int,
    ): BitmapWrapper {
        val result = inputBitmap.copy()
        // A token whose frets don't parse leaves the copy untouched.
        val frets = parseFretPositions(fretCount, token) ?: return result
        val canvas = result.getCanvasWrapper()
        val measurer = TextMeasurer(TextFontType.TF_DEFAULT)

        // Every measure scales with the bitmap, and four rows of iInfoHeight fill the height below
        // the top margin: height 160 gives a margin of 20 and rows of 35.
        val iRadius = result.width / 14
        val iFrameThickness = result.width / 6
        val iMarginTop = result.height / 8
        val iSpaceForInfo = result.height - iMarginTop
        val iInfoHeight = iSpaceForInfo / 4
        val iRowHeight = iInfoHeight
        val iTextY = iMarginTop * 4 / 5
        val iCellWidth = (result.width - iRadius - iFrameThickness) / 12

        measurer.setColor(foreground)
        measurer.setTextSize((iRowHeight / 2).toFloat())

        val fingerings = parseFingerings(fretCount, token)

        // Holds the highest fret among the strings, or -1 when there are none. baseFret starts the
        // four drawn rows at that fret minus 3, but never below 1: highest 7 gives rows 4 to 7,
        // highest 3 gives rows 1 to 4.
        val minFret = frets.sliceArray(0 until fretCount).maxOrNull() ?: -1
        val baseFret = max(minFret - 3, 1)

        var iFirstFret = -1
        // A first extra digit names the barre's fret. A second sets iBarre to fretCount minus that
        // digit; without it iBarre is 0.
        if (frets.size >= fretCount + 1) {
            iFirstFret = frets.get(fretCount)
            val iBarre: Int
            if (frets.size == fretCount + 2) {
                iBarre = fretCount - frets.get(fretCount + 1)
            } else {
                iBarre = 0
            }

            // The barre sits in its fret's row, counted from baseFret, and its left edge moves
            // right by iInfoHeight per unit of iBarre.
            val gt = (iFirstFret - baseFret) * iInfoHeight
            val iBarreSize = iRowHeight
            val iBarreHeight = iCellWidth

            val iBarreTop = gt + iMarginTop + iBarreSize / 2
            val rect = FloatRect(
                (iBarre * iInfoHeight + (1 - iBarre) * iRadius / 3).toFloat(),
                (iBarreTop + -iBarreHeight).toFloat(),
                (result.width - iFrameThickness + iRadius).toFloat(),
                (iBarreTop + iBarreHeight).toFloat(),
            )
            canvas.drawShape(rect, iBarreHeight.toFloat(), iBarreHeight.toFloat(), measurer)
            if (fingerings != null) {
                measurer.setColor(background)
                // When finger numbers are present, the barre is labelled 1 in the background
                // colour, and the foreground colour is restored afterwards.
                canvas.drawText("1", rect.centerX(), rect.bottom - rect.height / 4, measurer)
                measurer.setColor(foreground)
            }
        }

        // With anything but six strings, the columns start one step to the right, so column i sits
        // at (i + 1) fifths of the usable width.
        val iFirstX = if (fretCount == 6) {
            0
        } else {
            1
        }

        for (i in 0..fretCount - 1) {
            val cx = iRadius +
                    (result.width - iRadius - iFrameThickness) * (i + iFirstX) / 5
            if (frets[i] < 0) {
                canvas.drawText("X", (cx - iRadius / 3).toFloat(), iTextY.toFloat(), measurer)
            } else if (frets[i] >= 0) {
                val pos = frets[i].toString()
                canvas.drawText(pos, (cx - iRadius / 3).toFloat(), iTextY.toFloat(), measurer)

                // Strings on the barre's fret, at fret 0 or below baseFret get their label but no
                // dot.
                if (frets[i] != iFirstFret && frets[i] != 0 && frets[i] >= baseFret) {
                    canvas.drawCircle2(
                        cx.toFloat(),
                        (iMarginTop + (frets[i] - baseFret) * iInfoHeight + iRowHeight / 2)
                            .toFloat(),
                        iCellWidth.toFloat(),
                        measurer,
                    )
                }
                // A finger number is drawn only inside a dot that is not on the barre's fret, in
                // the background colour so it shows against the dot.
                if (fingerings != null && fingerings[i] > 0 &&
                    (frets.size <= fretCount || frets[i] != frets[fretCount])
                ) {
                    measurer.setColor(background)
                    val textY = iMarginTop +
                            (frets[i] - baseFret) * iInfoHeight +
                            iRowHeight * 2 / 3
                    if (frets[i] != iFirstFret && frets[i] != 0 && frets[i] >= baseFret) {
                        canvas.drawText(
                            fingerings[i].toString(),
                            (cx - iRadius / 3).toFloat(),
                            textY.toFloat(),
                            measurer,
                        )
                    }
                    measurer.setColor(foreground)
                }
            }
        }

        val numerals = (0..3).map { idx ->
            toRomanNumeral(idx + baseFret)
        }

        // The four numerals share one centre line, maxWidth / 2 in from the right edge, which is
        // pulled left by 4 radii for three strings and by 2 for four.
        val maxWidth = numerals.map { measurer.measureText(it) }.maxOrNull() ?: 0

        val numeralShift = when (fretCount) {
            3 -> 4
            4 -> 2
            else -> 0
        }

        for (i in 0..3) {
            val text = toRomanNumeral(i + baseFret)
            val width = measurer.measureText(text)
            canvas.drawText(
                text,
                (result.width - (width + maxWidth) / 2 - iRadius * numeralShift).toFloat(),
                (iMarginTop * 3 / 2 + iRowHeight * (i + 1) - iRowHeight / 2).toFloat(),
                measurer,
            )
        }
        return result
    }

    /**
     * Covers 1 to 16, so a top fret of G (16) gives baseFret 13 and rows up to 16 that all have a
     * numeral; any other value gives an empty string.
     */
    private fun toRomanNumeral(input: Int): String {
        return when (input) {
            1 -> "I"
            2 -> "II"
            3 -> "III"
            4 -> "IV"
            5 -> "V"
            6 -> "VI"
            7 -> "VII"
            8 -> "VIII"
            9 -> "IX"
            10 -> "X"
            11 -> "XI"
            12 -> "XII"
            13 -> "XIII"
            14 -> "XIV"
            15 -> "XV"
            16 -> "XVI"
            else -> ""
        }
    }
}
