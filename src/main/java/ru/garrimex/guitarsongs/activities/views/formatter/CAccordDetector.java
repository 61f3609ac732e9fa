/*
 * Splits one song line into plain text, chord names, spacing and headings, and reports each piece
 * in order to the observer given at construction. parseLine picks the mode from marker characters.
 * A leading '>' or a trailing '<' marks a whole chord line, a leading '&' marks a heading, and
 * anything else is scanned for inline <...> chord tags. Chord segments are cut into words at the
 * spacer characters. Each word is reported as a chord, and the spacers between words are reported
 * as text.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

import android.text.TextUtils;

public class CAccordDetector {

    /**
     * Characters that separate chord words; runs of them are passed on as plain text, so the
     * horizontal spacing of the line is kept.
     */
    private static final char[] SPACER_CHARS = {' ', '|', '>', '\u00a0', '(', ')', ',', '[', ']', '\u00b7'};

    private final IAccordDetectorObserver mObserver;

    public CAccordDetector(final IAccordDetectorObserver observer) {
        mObserver = observer;
    }

    public void parseLine(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.charAt(0) == '>') {
                // The one-space advance takes the place of the removed marker character, keeping
                // the rest of the line in the same columns.
                mObserver.emptySpaceDetected(1);
                parseAccordSegment(text.substring(1));
            } else if (text.charAt(0) == '&') {
                mObserver.emptySpaceDetected(1);
                mObserver.headingDetected(text.substring(1));
            } else if (text.charAt(text.length() - 1) == '<') {
                parseAccordSegment(text.substring(0, text.length() - 1));
            } else {
                parseUnknownSegment(text);
            }
        }
    }

    private void parseUnknownSegment(String text) {
        if (!TextUtils.isEmpty(text)) {
            final int startTagIndex = text.indexOf('<');
            int endTagIndex;
            if (startTagIndex >= 0) {
                String first = text;
                if (startTagIndex > 0) {
                    first = text.substring(0, startTagIndex);
                    text = text.substring(startTagIndex);
                    mObserver.textDetected(first);
                }
                // Once the prefix is cut, '<' sits at index 0, so a '>' at index 0 or 1 closes no
                // chord; for example "<>Am>" becomes "<-Am>", and the tag then holds "-Am".
                final int startLogTagIndex = text.indexOf('<');
                endTagIndex = text.indexOf('>');
                // A '>' that does not close a non-empty tag is neutralized
                while (endTagIndex <= startLogTagIndex + 1 && endTagIndex >= 0) {
                    text = text.replaceFirst("\\>", "-");
                    endTagIndex = text.indexOf('>');
                }
                // Example: "la <Am>la" reports text "la ", one space for the '<', chord "Am", then
                // text " la", whose leading space stands for the '>'. With no closing '>',
                // everything from '<' on is drawn as text.
                if (endTagIndex > startLogTagIndex + 1) {
                    mObserver.emptySpaceDetected(1);
                    parseAccordSegment(text.substring(startLogTagIndex + 1, endTagIndex));
                    text = " " + text.substring(endTagIndex + 1);
                    parseUnknownSegment(text);
                } else {
                    text = text.substring(startLogTagIndex);
                    mObserver.textDetected(text);
                }
            } else {
                mObserver.textDetected(text);
            }
        }
    }

    private void parseAccordSegment(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Each pass reports the leading spacers as text, then the word up to the next spacer
            // as a chord: "Am  C" gives chord "Am", text "  ", chord "C". A segment made only of
            // spacers is reported once as text.
            while (text.length() > 0) {
                final int firstLetterIndex = findFirstNotSpaceChar(text, 0);
                if (firstLetterIndex < 0) {
                    mObserver.textDetected(text);
                    break;
                } else if (firstLetterIndex > 0) {
                    mObserver.textDetected(text.substring(0, firstLetterIndex));
                    text = text.substring(firstLetterIndex);
                }
                int lastLetterIndex = findFirstSpacerChar(text);
                if (lastLetterIndex < 0) {
                    lastLetterIndex = text.length();
                }
                final String word = text.substring(0, lastLetterIndex);
                mObserver.accordDetected(word);
                if (lastLetterIndex < text.length()) {
                    text = text.substring(lastLetterIndex);
                } else {
                    break;
                }
            }
        }
    }

    private static int findFirstNotSpaceChar(final String text, final int startPosition) {
        int pos = -1;
        for (int i = startPosition; i < text.length(); i++) {
            boolean sp = false;
            for (char spacerChar : SPACER_CHARS) {
                if (text.charAt(i) == spacerChar) {
                    sp = true;
                    break;
                }
            }
            if (!sp) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Returns the smallest index of any spacer in text, or -1 if none occurs; 1000 serves as the
     * not-found marker, so a spacer first seen at index 1000 or later also yields -1.
     */
    private static int findFirstSpacerChar(final String text) {
        final int[] poss = new int[SPACER_CHARS.length];
        int i = 0;
        for (char spacerChar : SPACER_CHARS) {
            poss[i++] = text.indexOf(spacerChar);
        }
        int min = 1000;
        for (int j : poss) {
            if (j >= 0) {
                min = Math.min(min, j);
            }
        }
        if (min >= 1000) {
            min = -1;
        }
        return min;
    }

}
