/*
 * Sorts lists of SortableName items with one comparator, whose mode is fixed at construction from
 * a list of language codes. When any code is "1" or "4", items are first ordered by the first
 * character of their names. Non-letters come first, then letters found in an embedded Cyrillic
 * alphabet, then other letters. Otherwise only plain string order applies. In both modes, ties
 * fall back to comparing the full names, and a non-system item goes before a system item with the
 * same name.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemSorter {
    private final CyrillicComparator sorter;

    public ItemSorter(List<String> langs) {
        Intrinsics.checkNotNullParameter(langs, "langs");
        this.sorter = new CyrillicComparator();
        setupFromLanguages(langs);
    }

    /**
     * hasCyrillic is reset to false at the top of each pass, so it ends true only when the loop
     * breaks on a match. An empty list gives plain mode, overriding the comparator's default of
     * true.
     */
    private final void setupFromLanguages(List<String> langs) {
        boolean hasCyrillic;
        Iterator<String> it = langs.iterator();
        while (true) {
            hasCyrillic = false;
            if (!it.hasNext()) {
                break;
            }
            String lang = it.next();
            if (Intrinsics.areEqual("1", lang) || Intrinsics.areEqual("4", lang)) {
                hasCyrillic = true;
                break;
            }
        }
        sorter.setCyrillicFirst(hasCyrillic);
    }

    /**
     * Reorders the given list itself, whereas sortedCopy returns a new list and leaves its input
     * untouched.
     */
    public final <T extends SortableName> void sortInPlace(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        CollectionsKt.sortWith(list, sorter);
    }

    public final <T extends SortableName> List<T> sortedCopy(Iterable<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        return CollectionsKt.sortedWith(list, sorter);
    }

    private static final class CyrillicComparator implements Comparator<SortableName> {
        private boolean cyrillicFirst = true;

        public CyrillicComparator() {
        }

        public final void setCyrillicFirst(boolean cyrillicFirst) {
            this.cyrillicFirst = cyrillicFirst;
        }

        @Override
        public int compare(SortableName lhs, SortableName rhs) {
            Intrinsics.checkNotNullParameter(lhs, "lhs");
            Intrinsics.checkNotNullParameter(rhs, "rhs");
            String name = lhs.getName();
            int i = 0;
            if (cyrillicFirst) {
                char rhsChar = ' ';
                // An empty name is compared as if it began with a space.
                char lhsChar = name.length() > 0 ? name.charAt(0) : ' ';
                if (rhs.getName().length() > 0) {
                    rhsChar = rhs.getName().charAt(0);
                }
                // Non-letters sort before letters; two letters are ordered by their place in the alphabet below.
                int letterOrder;
                if (!Clock.isLetter(lhsChar)) {
                    letterOrder = !Clock.isLetter(rhsChar) ? Intrinsics.compare(lhsChar, rhsChar) : -1;
                } else if (!Clock.isLetter(rhsChar)) {
                    letterOrder = 1;
                } else {
                    letterOrder = 0;
                }
                if (letterOrder != 0) {
                    i = letterOrder;
                } else {
                    String cyrillic = "АБВГҐДЕЄЁЖЗИІЇЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгґдеєёжзиіїйклмнопрстуфхцчшщъыьэюя";
                    int lhsIndex = StringsKt.indexOf(cyrillic, lhsChar, 0, false);
                    int rhsIndex = StringsKt.indexOf(cyrillic, rhsChar, 0, false);
                    // Characters in the alphabet string come before characters outside it, and two
                    // characters inside it follow their positions there, so every uppercase letter
                    // precedes every lowercase one. For example, 'Б' (index 1) against a Latin 'A'
                    // (not found) gives -1. Two letters that are both outside the string tie at 0.
                    if (lhsIndex != -1) {
                        i = rhsIndex == -1 ? -1 : Intrinsics.compare(lhsIndex, rhsIndex);
                    } else if (rhsIndex != -1) {
                        i = 1;
                    }
                }
            }
            if (i == 0) {
                int nameOrder = name.compareTo(rhs.getName());
                // Equal names where exactly one item is a system item put the non-system item
                // first; a full tie returns 0.
                if (nameOrder == 0 && (lhs.isSystem() ^ rhs.isSystem())) {
                    return !lhs.isSystem() ? -1 : 1;
                }
                return nameOrder;
            }
            return i;
        }
    }
}
