/*
 * Fills a list screen from the source's item stream. The first attach of an items view subscribes.
 * Each emission replaces the list and shows either the content or the empty state. A row tap hands
 * its item to the router, and detaching ends the subscription.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

/**
 * The top users list: the users with the most songs, each opening the list of that user's songs.
 */
public final class SongStatPresenter extends ListPresenter<SongStat> {
    private final SongListSource source;
    private final AuthorRouter router;
    private Flaggable subscription;

    public SongStatPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SongListSource source, AuthorRouter router) {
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
        // The null check stops a second attach from subscribing twice; a view that is not an items
        // view starts no load.
        if (this.subscription == null && view instanceof ItemsView) {
            showProgress();
            this.subscription = this.source.observeItems().subscribe(users -> {
                // An empty emitted list shows the empty state rather than a blank list.
                query().setItems((List<SongStat>) users);
                if (query().getCount() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                return Unit.INSTANCE;
            }, e -> {
                // A failed load is logged and ends in the empty state.
                LogExtensionsKt.logError(getLogger(), "SongStatPresenter load", e);
                showEmpty();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void showSongRow(int index) {
        // The index is a position in the items as last emitted.
        this.router.onSongSelected(query().getItem(index));
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        // Clearing the field lets the next attach subscribe again.
        this.subscription = null;
    }
}
