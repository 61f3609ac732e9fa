/*
 * Static forwards to Kotlin's character-sequence functions for searching, splitting, trimming and
 * reading lines. In the mask methods, bit 2 resets the start index (or, for h0, the fallback) to
 * its default and bit 4 forces ignoreCase to false. For A, x, y, Z and a0, bit 2 instead forces
 * ignoreCase to false, and in Z and a0 bit 4 resets the limit. The marker is never read.
 */
package unnamed;

import java.util.List;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt__StringsKt. Methods with mask and marker take Kotlin's default
 * arguments for the parameters whose mask bit is set.
 */
class oe extends ne {
    public static boolean A(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(text, ch, (mask & 2) == 0 && ignoreCase);
    }

    public static int I(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 starts the search at index 0: I("a/b", '/', 2, false, 2, null) finds 1 although
        // startIndex was 2.
        return StringsKt.indexOf(text, ch, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
    }

    public static int J(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(text, string, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
    }

    public static int N(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // With bit 2 set the backward search starts from the last index: N("a/b/c", '/', 0, false,
        // 2, null) starts at 4 and returns 3.
        return StringsKt.lastIndexOf(text, ch, (mask & 2) == 0 ? startIndex : StringsKt.getLastIndex(text),
                (mask & 4) == 0 && ignoreCase);
    }

    public static int O(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.lastIndexOf(text, string, (mask & 2) == 0 ? startIndex : StringsKt.getLastIndex(text),
                (mask & 4) == 0 && ignoreCase);
    }

    public static pd<String> Q(CharSequence text) {
        // Lines are split at CRLF, LF or CR, and the separators are not part of the lines.
        Sequence<String> lines = StringsKt.lineSequence(text);
        return lines::iterator;
    }

    public static List Z(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        // With bit 4 set the limit becomes 0, which Kotlin's split treats as no limit on the
        // number of parts.
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }

    public static List a0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }

    public static String h0(String text, char delimiter, String fallback, int mask, Object marker) {
        // With bit 2 set the fallback is the text itself, so h0("dir/song.txt", '/', null, 2,
        // null) gives "song.txt" and h0("song", '/', null, 2, null) gives "song".
        return StringsKt.substringAfterLast(text, delimiter, (mask & 2) == 0 ? fallback : text);
    }

    public static CharSequence i0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean x(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, ch, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean y(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
