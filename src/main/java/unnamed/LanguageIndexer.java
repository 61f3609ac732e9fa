/*
 * Base class that builds a sorted song list together with a letter index. Subclasses supply the
 * items through collectItems. buildIndex copies them, sorts the copy in place with ItemSorter
 * using the language list, then builds the letter index from the sorted list and returns both as a
 * Pair.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class LanguageIndexer {
    private final List<String> languages;

    public LanguageIndexer(List<String> langs) {
        Intrinsics.checkNotNullParameter(langs, "langs");
        this.languages = langs;
    }

    public final Pair<List<SongRecord>, String> buildIndex() {
        // The copy keeps the sort from changing the list returned by collectItems.
        List<SongRecord> mutableList = CollectionsKt.toMutableList(collectItems());
        new ItemSorter(this.languages).sortInPlace(mutableList);
        // The index is built after sorting, so it follows the order of the list returned next to
        // it.
        return new Pair<>(mutableList, LetterIndexBuilder.instance.buildLetterIndex(mutableList));
    }

    // Returns language list
    protected final List<String> getLanguages() {
        return this.languages;
    }

    public abstract List<SongRecord> collectItems();
}
