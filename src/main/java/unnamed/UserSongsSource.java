/*
 * LanguageIndexer source whose items are the SongRecords that SongLibrary returns for one user
 * name, with removed songs included or left out according to the constructor flag. The language
 * list goes only to the parent.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UserSongsSource extends LanguageIndexer {
    private final SongLibrary dao;
	private final String userName;
    private final boolean includeRemoved;

    public UserSongsSource(final SongLibrary dao,
                               final List<String> langs,
                               final String userName,
                               final boolean includeRemoved) {
        super(langs);
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(langs, "langs");
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.dao = dao;
        this.userName = userName;
        this.includeRemoved = includeRemoved;
    }

	@Override
    public List<SongRecord> collectItems() {
        // Queries the library on every call rather than keeping a result.
        return this.dao.getSongsByUsername(userName, this.includeRemoved);
    }
}
