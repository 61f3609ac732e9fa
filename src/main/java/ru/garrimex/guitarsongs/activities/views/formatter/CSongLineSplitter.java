/*
 * Turns raw song text into the list of display lines that CSongFormatter draws. Tabs and carriage
 * returns become spaces and the text is split at newlines. Each line is then either wrapped to the
 * view width at the current font size, or kept whole after the font size is fitted to the longest
 * line. When chords are hidden, chord lines and inline <...> tags are removed before a line is
 * stored.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CSongLineSplitter {

    private final boolean mShouldDrawAccords;
    /**
     * Reused by every split call: the returned list is this same instance and is cleared on the
     * next call.
     */
    private final ArrayList<String> mSongText = new ArrayList<>();
    private final CSongDrawer mDrawer;

    public CSongLineSplitter(final boolean shouldDrawAccords, final CSongDrawer drawer) {
        mShouldDrawAccords = shouldDrawAccords;
        mDrawer = drawer;
    }

    public List<String> split(String text, final boolean isFixedTextSize, final int viewWidth) {
        mSongText.clear();
        if (text == null) {
            return mSongText;
        }
        final int minWidth = 30;
        if (viewWidth <= minWidth) {
            return mSongText;
        }
        if (text.contains("\t")) {
            text = text.replace('\t', ' ');
        }
        if (text.contains("\r")) {
            text = text.replace('\r', ' ');
        }
        final String[] lines = text.split("\n");

        // Wrapping leaves a 30-pixel margin, so a 480-pixel view wraps at 450 pixels.
        final int lineWidth = viewWidth - minWidth;
        if (!isFixedTextSize) {
            final String maxLine = mDrawer.getMaxLineLength(Arrays.asList(lines));
            mDrawer.calculateTextSize(viewWidth, maxLine);
        }

        for (String str : lines) {
            str = removeEndingSpaces(str);
            if (isFixedTextSize) {
                splitAndAddLargeLine(str, lineWidth);
            } else {
                checkAndAddLine(str);
            }
        }
        mSongText.add("");

        return mSongText;
    }

    /**
     * With chords hidden, a line starting with '>' is dropped and each "<...>" pair is cut out, so
     * "la <Am>la" becomes "la la". A line is dropped only if a removal left it blank, so lines
     * that were blank to begin with are kept.
     */
    private void checkAndAddLine(String str) {
        if (!mShouldDrawAccords) {
            boolean needToAdd = false;
            if (str.length() > 0 && str.charAt(0) == '>') {
                needToAdd = true;
                str = "";
            } else {
                while (true) {
                    final int to = str.indexOf('<');
                    final int return_from = str.indexOf('>');
                    if (to >= 0 && return_from > to) {
                        needToAdd = true;
                        final String first = str.substring(0, to);
                        final String second = str.substring(return_from + 1);
                        str = first + second;
                    } else {
                        break;
                    }
                }
            }
            if (!needToAdd || !str.trim().isEmpty()) {
                mSongText.add(str);
            }
        } else {
            mSongText.add(str);
        }
    }

    /**
     * Trailing spaces, tabs and carriage returns are removed only when there are two or more of
     * them, and the first character is never examined, so "a " keeps its single space.
     */
    private String removeEndingSpaces(String str) {
        int len = 0;
        for (int i = str.length() - 1; i > 0 && (str.charAt(i) == ' ' || str.charAt(i) == '\r' || str.charAt(i) == '\t'); i--) {
            len++;
        }
        return len > 1 ? str.substring(0, str.length() - len) : str;
    }

    /**
     * Lines longer than 2000 characters are cut to 2000. getTextWidth must run on the passage
     * right before getMaxFittedTextLen, which reads its width buffer. When a line is cut, the
     * remainder of a chord line gets its leading '>' back. A tag opened in the first part is
     * closed there with '>' and reopened with '<' on the rest, so each piece parses on its own,
     * and the rest is wrapped again recursively.
     */
    private void splitAndAddLargeLine(String passage, int lineWidth) {
        if (passage.length() > 1000) {
            final int max = 2000;
            final int len = Math.min(passage.length(), max);
            passage = passage.substring(0, len);
        }
        final int currentWidth = mDrawer.getTextWidth(passage);
        if (currentWidth <= lineWidth) {
            checkAndAddLine(passage);
        } else {
            int len = mDrawer.getMaxFittedTextLen(passage, lineWidth, currentWidth);
            final String pass1 = passage.substring(0, len);
            final String pass2 = passage.substring(len);
            if (pass1.charAt(0) == '>') {
                checkAndAddLine(pass1);
                splitAndAddLargeLine(">" + pass2, lineWidth);
            } else if (isLineContainsUnclosedTag(pass1)) {
                checkAndAddLine(pass1 + ">");
                splitAndAddLargeLine("<" + pass2, lineWidth);
            } else {
                checkAndAddLine(pass1);
                splitAndAddLargeLine(pass2, lineWidth);
            }
        }
    }

    /**
     * True when the last '<' has no '>' after it: "a <Am> b <C" is unclosed, "a <Am>" is not.
     */
    private boolean isLineContainsUnclosedTag(final String line) {
        int from = 0;
        boolean unclosed = false;
        while (true) {
            final int start_log = line.indexOf('<', from);
            if (start_log < 0) {
                break;
            }
            unclosed = true;
            from = line.indexOf('>', start_log);
            if (from < 0) {
                break;
            }
            unclosed = false;
        }
        return unclosed;
    }

}
