/*
 * Backs the favorites screen: the title is the root-menu playlists setting, and loadFavorites
 * returns the repository's folder stream, calling loadFolders with false.
 */
package unnamed;

import java.util.List;

public final class FavoritesPresenter extends BasePresenter3 implements FavoritesContract {
    private final LibraryRepository dbInteractor;
    private final String title;

    public FavoritesPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
        // Read once here, so a later change to the setting does not alter the title of this
        // presenter.
        this.title = gsContext.getSettings().getRootMenuPlaylists();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ObservableChain<List<GsFolder>> loadFavorites() {
        return this.dbInteractor.loadFolders(false);
    }
}
