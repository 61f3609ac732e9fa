/*
 * Implements the count provider by forwarding to the library repository: countSongs calls
 * updateSongsPositions and countIps calls observeAuthorMatches. The Single each call returns is
 * passed back unchanged, and nothing is stored here besides the repository.
 */
package unnamed;

import java.util.List;

public final class DbInteractorDelegate extends BasePresenter3 implements CountProvider2 {
	private final LibraryRepository dbInteractor;

	@Override
	public Single<Integer> countSongs(List<SongRecord> sas) {
		return this.dbInteractor.updateSongsPositions(sas);
	}

	@Override
	public Single<Integer> countIps(List<Author> authors) {
		return this.dbInteractor.observeAuthorMatches(authors);
	}

	public DbInteractorDelegate(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
		super(gsContext, appPreferences, analytics);
		this.dbInteractor = dbInteractor;
	}
}
