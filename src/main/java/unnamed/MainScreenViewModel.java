/*
 * An author scroll controller set up for the Main author list, with root-menu songs taken from the
 * context's settings at construction.
 */
package unnamed;

public final class MainScreenViewModel extends AuthorScrollController {
	public MainScreenViewModel(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
		super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRootMenuSongs(), LibraryRepository.AuthorsListType.Main);
	}
}
