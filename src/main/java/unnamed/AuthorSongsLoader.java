/*
 * Gathers the songs of every author whose name matches, leaving out authors flagged hidden, sorts
 * them with an ItemSorter built from the language list, and returns the sorted list paired with a
 * letter index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;

public final class AuthorSongsLoader {
    private final String authorName;
    private final SongLibrary dao;
    private final List<String> langs;

    public AuthorSongsLoader(SongLibrary songLibrary, List<String> list, String string) {
        wb.e(songLibrary, "dao");
        wb.e(list, "langs");
        wb.e(string, "authorName");
        this.dao = songLibrary;
        this.langs = list;
        this.authorName = string;
    }

    public final Pair<List<SongRecord>, String> load() {
        Iterable iterable = this.dao.findAuthorsByName(this.authorName);
        ArrayList arrayList = new ArrayList();
        for (Object e : iterable) {
            if (((Author)e).isHidden()) continue;
            arrayList.add(e);
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object author : arrayList) {
            e9.n(arrayList2, this.dao.getSongAuthorsFor((Author)author));
        }
        List list = new ItemSorter(this.langs).sortedCopy(arrayList2);
        // The index is built from the sorted list, so it has to come after the sort.
        String string = LetterIndexBuilder.instance.buildLetterIndex(list);
        return new Pair<>(list, string);
    }
}
