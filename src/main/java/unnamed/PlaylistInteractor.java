/*
 * Implements ToggleInteractor by sending one song's favourite flag to the library as a one-element
 * batch update. It returns the library's Subscribable unchanged.
 */
package unnamed;

import java.util.Collections;

/**
 * Shared helper of the list screens that stores songs' favourite flags in the library.
 */
public final class PlaylistInteractor extends BasePresenter3 implements ToggleInteractor {
    private final LibraryRepository dbInteractor;

    public PlaylistInteractor(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
    }

    @Override
    public Subscribable setFavorite(Guid guid, boolean favorite) {
        wb.e(guid, "guid");
        // singletonList adapts the single guid to the list-taking updateSongsFlags; that list
        // cannot be modified.
        return this.dbInteractor.updateSongsFlags(Collections.singletonList(guid), favorite);
    }
}
