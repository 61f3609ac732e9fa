/*
 * Resolves list positions to Song objects from an ArrayDataSource of SongRecord entries on top of
 * ToggleablePresenter; every other collaborator is passed to the superclass.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsPresenter extends ToggleablePresenter {
    private final ArrayDataSource<SongRecord> items;
    public ItemsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ArrayDataSource<SongRecord> dataSource, ToggleInteractor interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor, interactor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.items = dataSource;
    }

    @Override public Song getItem(int position) {
        // getSongData can return null for a record; checkNotNull turns that into a
        // NullPointerException, so callers always get a non-null Song.
        Song songData = this.items.getItem(position).getSongData();
        Intrinsics.checkNotNull(songData);
        return songData;
    }
}
