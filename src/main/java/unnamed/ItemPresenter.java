/*
 * Drives a folder list screen. On the first attach of an ItemsView it subscribes to the source's
 * folders, fills the query, and shows either content or the empty state. An AuthorsView is given
 * the source's title on every attach. A tapped row's folder is passed to the router, and detach
 * resets the subscription so that the next attach loads afresh.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

/**
 * A folder list screen (playlists or virtual folders): shows the source's folders under its title
 * and hands a tapped folder to the router.
 */
public final class ItemPresenter extends ListPresenter<GsFolder> {
    private final FavoritesContract source;
    private final AppEventListener router;
    private Flaggable subscription;

    public ItemPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, FavoritesContract source, AppEventListener router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(source, "source");
        wb.e(router, "router");
        this.source = source;
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        // The null check keeps a repeated attach from subscribing twice. Only an ItemsView starts
        // the load.
        if (this.subscription == null && view instanceof ItemsView) {
            showProgress();
            this.subscription = this.source.loadFavorites().subscribe(folders -> {
                query().setItems((List<GsFolder>) folders);
                // An empty folder list shows the empty state, not an empty content list.
                if (query().getCount() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                return Unit.INSTANCE;
            }, e -> {
                // A load error is logged and also ends in the empty state, so the progress shown
                // above does not stay on screen.
                LogExtensionsKt.logError(getLogger(), "ItemPresenter load", e);
                showEmpty();
                return Unit.INSTANCE;
            });
        }
        if (view instanceof AuthorsView) {
            ((AuthorsView) view).showAuthor(this.source.getTitle());
        }
    }

    @Override
    public void showSongRow(int index) {
        // The index refers to the query filled by the load, so a tap before the load finishes has
        // no row to read.
        this.router.onEvent(query().getItem(index));
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        // Clearing the field lets the guard in attachView subscribe again on the next attach.
        this.subscription = null;
    }
}
