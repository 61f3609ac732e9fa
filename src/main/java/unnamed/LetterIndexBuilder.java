/*
 * Turns a list of named items into a string of their first letters, returned only for long, varied
 * lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LetterIndexBuilder {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final LetterIndexBuilder instance = new LetterIndexBuilder();

    private LetterIndexBuilder() {}

    // Collects the first letters of the names, collapsing runs of the same letter;
    // letters that are not allowed are shown as '#'.
    public final <T extends Named> String buildLetterIndex(final List<? extends T> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        if (values.isEmpty()) {
            return "";
        }
        char c = ' ';
        ArrayList list = new ArrayList();
        Iterator<? extends T> valueIterator = values.iterator();
        while (valueIterator.hasNext()) {
            // An empty name yields no character and is skipped.
            Character character = StringsKt.getOrNull(valueIterator.next().getName(), 0);
            if (character != null) {
                list.add(character);
            }
        }
        Collection newValues = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            char charValue = (Character) iterator.next();
            Character character = null;
            if (!Clock.isLetter(charValue)) {
                charValue = '#';
            }
            // The initial ' ' never matches, because every non-letter becomes '#', so the first
            // character is always kept. Only adjacent repeats collapse: first letters A, A, 3, A
            // give "A#A".
            if (c != charValue) {
                character = charValue;
            } else {
                charValue = c;
            }
            if (character != null) {
                newValues.add(character);
            }
            c = charValue;
        }
        // Needs more than 20 items and more than 3 kept letters; otherwise "" is returned. A limit
        // of -1 means no truncation, so "..." is never appended.
        if (values.size() > 20 && newValues.size() > 3) {
            return CollectionsKt.joinToString(newValues, "", "", "", -1, "...", null);
        }
        return "";
    }
}
