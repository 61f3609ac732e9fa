/*
 * Static forwards to Kotlin's string functions: char arrays to String, String to bytes, prefix and
 * suffix tests, equality, blankness, repetition and replacement. The marker argument is never
 * read.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt__StringsJVMKt. Methods with mask and marker take Kotlin's
 * default arguments for the parameters whose mask bit is set.
 */
class ne extends me {
    public static String d(char[] chars) {
        return StringsKt.concatToString(chars);
    }

    /**
     * endIndex is exclusive, so e("chord".toCharArray(), 1, 3) gives "ho".
     */
    public static String e(char[] chars, int startIndex, int endIndex) {
        return StringsKt.concatToString(chars, startIndex, endIndex);
    }

    public static byte[] f(String text) {
        return StringsKt.encodeToByteArray(text);
    }

    public static boolean h(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
        // A set bit 2 forces ignoreCase to its default false: h("a.txt", ".TXT", true, 2, null)
        // gives false, and with mask 0 it gives true.
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean i(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    public static boolean j(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String l(CharSequence text, int count) {
        return StringsKt.repeat(text, count);
    }

    public static String o(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        // Here the ignoreCase slot is bit 4, not bit 2, so a mask of 4 makes the replacement
        // case-sensitive.
        return StringsKt.replace(text, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }

    public static String p(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean s(String text, String prefix, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean t(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
