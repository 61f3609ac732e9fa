/*
 * Builds the author list together with its letter index. All authors come from SongLibrary, and
 * custom-song authors are added when includeShared is set. The list is sorted by ItemSorter for
 * the given languages, passed to LetterIndexBuilder, and returned with the index as a pair.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ItemListBuilder {
    private final SongLibrary dao;
    private final List<String> langs;
    private final boolean includeShared;

    public ItemListBuilder(SongLibrary songLibrary, List<String> list, boolean z) {
        Intrinsics.checkNotNullParameter(songLibrary, "dao");
        Intrinsics.checkNotNullParameter(list, "langs");
        this.dao = songLibrary;
        this.langs = list;
        this.includeShared = z;
    }

    public final Pair<List<Author>, String> build() {
        // A mutable copy, so the sort and the removals below leave the library's own list
        // untouched.
        List<Author> mutableList = CollectionsKt.toMutableList(this.dao.getAllAuthors());
        if (this.includeShared) {
            mutableList.addAll(this.dao.getCustomSongAuthors());
        }
        new ItemSorter(this.langs).sortInPlace(mutableList);
        if (this.includeShared) {
            // the list is sorted, so duplicate names are adjacent
            Iterator<Author> it = mutableList.iterator();
            String name = null;
            while (it.hasNext()) {
                Author next = it.next();
                // Keeps the first author of each run of equal names: sorted names A, A, B, B keep
                // only the first A and the first B.
                if (name == null || !Intrinsics.areEqual(name, next.getName())) {
                    name = next.getName();
                } else {
                    it.remove();
                }
            }
        }
        String letterIndex = LetterIndexBuilder.instance.buildLetterIndex(mutableList);
        return new Pair<>(mutableList, letterIndex);
    }
}
