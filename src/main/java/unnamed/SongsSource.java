/*
 * Feeds a LanguageIndexer with songs from a SongLibrary: collectItems returns the result of
 * getMySongs(false) and, when includeBackups is set, appends getSongsFlagged(false) to a copy of
 * that list.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SongsSource extends LanguageIndexer {
    private final SongLibrary dao;
    private final boolean includeBackups;

    public SongsSource(SongLibrary dao, List<String> langs, boolean includeBackups) {
        super(langs);
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(langs, "langs");
        this.dao = dao;
        this.includeBackups = includeBackups;
    }

    @Override public List<SongRecord> collectItems() {
        List<SongRecord> originals = this.dao.getMySongs(false);
        List<SongRecord> result;
        if (this.includeBackups) {
            // Copying first leaves the list returned by getMySongs unchanged when the flagged
            // songs are appended.
            result = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection<SongRecord>) originals);
            result.addAll(this.dao.getSongsFlagged(false));
        }
        else {
            result = originals;
        }
        return result;
    }
}
