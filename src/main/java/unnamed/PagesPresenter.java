/*
 * Favorite-toggling presenter over a playlist. Each position maps to the song of the playlist item
 * stored in the array data source. Everything else comes from ToggleablePresenter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PagesPresenter extends ToggleablePresenter {
    private final ArrayDataSource<PlaylistItem> dataSource;

    public PagesPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ArrayDataSource<PlaylistItem> dataSource2, ToggleInteractor interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor, interactor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(dataSource2, "dataSource");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.dataSource = dataSource2;
    }

    @Override
    public Song getItem(int item) {
        // The item at this index must carry a song; a null song makes checkNotNull throw
        // NullPointerException instead of returning null.
        Song song = this.dataSource.getItem(item).getSong();
        Intrinsics.checkNotNull(song);
        return song;
    }
}
