/*
 * Loads authors filtered by the hidden flag and sorts them for the configured languages. It then
 * removes adjacent entries that share a name and pairs the resulting list with a letter index
 * built from it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongListBuilder {
    private final SongLibrary dao;
    private final List<String> langs;
    private final boolean showHidden;

    public SongListBuilder(SongLibrary dao, List<String> langs, boolean showHidden) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(langs, "langs");
        this.dao = dao;
        this.langs = langs;
        this.showHidden = showHidden;
    }

    public final Pair<List<Author>, String> buildDedupedSongs() {
        List<Author> songs = CollectionsKt.toMutableList(dao.getAuthorsWithFlag(showHidden));
        // Sorting must come first because the pass below compares only neighbours. Same-name
        // entries that the sort leaves apart are both kept.
        new ItemSorter(langs).sortInPlace(songs);

        // Drop consecutive entries with the same name; a non-system duplicate clears the system flag of the kept one
        Author prevSong = null;
        Iterator it = songs.iterator();
        while (it.hasNext()) {
            Author song = (Author) it.next();
            if (prevSong == null || !Intrinsics.areEqual(prevSong.getName(), song.getName())) {
                prevSong = song;
                continue;
            }

            // For example, with A (system) followed by A (non-system), the second is removed and
            // the first loses its system flag. With two system entries, the kept one stays system.
            if (!song.isSystem()) prevSong.setSystem(false);
            it.remove();
        }

        String index = LetterIndexBuilder.instance.buildLetterIndex(songs);
        return new Pair<>(songs, index);
    }

}
