/*
 * Feeds the folders screen through FavoritesContract. The title is read from settings once, at
 * construction. Each loadFavorites call asks the repository for folders again, passing true.
 */
package unnamed;

import java.util.List;

/**
 * Source of the folders screen: the virtual folders, folders of song files on storage.
 */
public final class VirtualLoader extends BasePresenter3 implements FavoritesContract {
    private final LibraryRepository dbInteractor;
    private final String title;

    public VirtualLoader(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
        // Cached here, so a later change to this setting does not reach getTitle on an existing
        // instance.
        this.title = gsContext.getSettings().getRootMenuFolders();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ObservableChain<List<GsFolder>> loadFavorites() {
        return this.dbInteractor.loadFolders(true);
    }
}
