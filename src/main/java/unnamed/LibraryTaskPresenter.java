/*
 * Presenter that handles count queries and item selection by passing them straight to injected
 * services. Counting goes to the ItemService and selection to the LibraryRepository, and each
 * returns that service's result unchanged.
 */
package unnamed;

import java.util.List;

public final class LibraryTaskPresenter extends BasePresenter3 implements CountQuery, Selectable2 {
	private final LibraryRepository dbInteractor;
	private final ItemService taskServiceInteractor;

	@Override
	public Single<Integer> countByNames(List<String> paths) {
        // The null first argument and -1 are passed to the service as they are.
        return taskServiceInteractor.searchItems(null, paths, -1);
	}

	@Override
	public Subscribable selectItems(List items) {
        // The two flags are fixed: false then true.
        return dbInteractor.rateItems(items, false, true);
	}

	public LibraryTaskPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics,
								LibraryRepository dbInteractor, ItemService taskServiceInteractor) {
		super(gsContext, appPreferences, analytics);

		this.dbInteractor = dbInteractor;
		this.taskServiceInteractor = taskServiceInteractor;
	}
}
