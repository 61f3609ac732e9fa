/*
 * Feeds the language indexer with the songs the library returns for getSongs(false).
 */
package unnamed;

import java.util.List;

public final class DaoBackedListLoader extends LanguageIndexer {
	private final SongLibrary dao;

	@Override
	public List<SongRecord> collectItems() {
		return this.dao.getSongs(false);
	}

	public DaoBackedListLoader(SongLibrary dao, List<String> langs) {
		super(langs);
		this.dao = dao;
	}
}
