/*
 * Song source limited to a set of languages, whose hidden and archived flags are fixed when it is
 * built and applied on each collection.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageFilteredSource extends LanguageIndexer {
    private final SongLibrary dao;
    private final boolean includeHidden;
    private final boolean includeArchived;

    public LanguageFilteredSource(SongLibrary dao, List<String> langs, boolean includeHidden2, boolean includeArchived2) {
        super(langs);
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(langs, "langs");
        this.dao = dao;
        this.includeHidden = includeHidden2;
        this.includeArchived = includeArchived2;
    }

    @Override
    public List<SongRecord> collectItems() {
        // Each call queries the library again with the stored languages and flags; nothing is
        // cached.
        return this.dao.getSongsByLanguages(getLanguages(), this.includeHidden, this.includeArchived);
    }
}
