/*
 * Loads the authors for a set of languages, orders them by those languages, and pairs them with a
 * letter index built from the sorted list.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistRepository {
    private final SongLibrary dao;
    private final List<String> langs;

    public PlaylistRepository(SongLibrary dao, List<String> langs) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(langs, "langs");
        this.dao = dao;
        this.langs = langs;
    }

    public final Pair<List<Author>, String> loadAndSummarize() {
        // Joins every language with commas and no limit, so [en, ru] becomes "en,ru", and an empty
        // list gives an empty string.
        String joined = CollectionsKt.joinToString(this.langs, ",", "", "", -1, "...", null);
        List loaded = this.dao.getAuthorsByLangs(joined);
        // Copies the result into a mutable list because the sorter reorders it in place.
        List authors = CollectionsKt.toMutableList(loaded);
        new ItemSorter(this.langs).sortInPlace(authors);
        LetterIndexBuilder builder = LetterIndexBuilder.instance;
        String index = builder.buildLetterIndex(authors);
        return new Pair<List<Author>, String>(authors, index);
    }
}
