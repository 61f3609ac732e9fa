/*
 * Loads the songs of one playlist from FolderDataSource into the list data source and switches the
 * screen between progress, content and empty states. The load subscription opens on the first
 * ItemsView attach and is dropped on detach, so the next attach loads again. An attached
 * AuthorsView gets the playlist name. Tapping a song hands the whole list to the router along with
 * the tapped index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * The playlist screen: shows the songs of one playlist and opens a tapped song among them. A load
 * starts on attach of an ItemsView while no subscription is open.
 */
public final class FolderPresenter2 extends ListPresenter<PlaylistItem> {
    private final FolderDataSource folderSource;
    private final MainRouter router;
    private Flaggable subscription;

    public FolderPresenter2(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, FolderDataSource folderSource, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(folderSource, "folderSource");
        wb.e(router, "router");
        this.folderSource = folderSource;
        this.router = router;
    }

    public final ArrayDataSource<PlaylistItem> getDataSource() {
        return query();
    }

    /**
     * An empty list, such as a playlist with no songs, shows the empty state instead of content.
     */
    private void applyItems(List<PlaylistItem> items) {
        query().setItems(items);
        if (query().getCount() > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        // The null check keeps a second attached view from opening a second subscription while one
        // is live.
        if (this.subscription == null && view instanceof ItemsView) {
            showProgress();
            this.subscription = this.folderSource.load().subscribe(items -> {
                applyItems((List<PlaylistItem>) items);
                return Unit.INSTANCE;
            }, e -> {
                LogExtensionsKt.logError(getLogger(), "FolderPresenter2 load", e);
                showEmpty();
                return Unit.INSTANCE;
            });
        }
        if (view instanceof AuthorsView) {
            ((AuthorsView) view).showAuthor(this.folderSource.getTitle());
        }
    }

    /**
     * A tap on a row's star: the favourite delegate toggles that song.
     */
    public final void selectItem(int position) {
        // Only the first ToggleablePresenter among the delegates gets the tap, and with none
        // nothing happens.
        for (Object delegate : getDelegates()) {
            if (delegate instanceof ToggleablePresenter) {
                ((ToggleablePresenter) delegate).toggleFavorite(position);
                return;
            }
        }
    }

    @Override
    public void showSongRow(int index) {
        List<PlaylistItem> items = query().getItems();
        ArrayList<SongRecord> songs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (PlaylistItem item : items) {
            songs.add(item.toSongRecord());
        }
        // Every item is converted, so the index keeps its position in the full list: index 2 opens
        // the third song.
        this.router.navigateToPlaylist(songs, index);
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        this.subscription = null;
    }
}
