/*
 * Adapts the item-action and presenter callbacks to the MainRouter. Every override null-checks its
 * arguments and passes them unchanged to router2, some to a router method with a different name.
 * sendChord alone builds its own arguments from the settings.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards item events and navigation requests to the MainRouter given at construction.
 */
public final class DialogFactory extends RoutedPresenter
        implements ItemActionsListener {

    private final GsContext gsContext;
    /**
     * This is the same router object that was passed to super; it is kept here so the overrides
     * can call it directly.
     */
    private final MainRouter router2;


    public DialogFactory(GsContext gsContext, MainRouter router) {
        // super must run first, so the superclass receives router before the null checks below.
        super(router);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(router, "router");
        this.gsContext = gsContext;
        this.router2 = router;
    }


    @Override
    public void refresh() {
        router2.refresh();
    }

    @Override
    public void refresh2() {
        // refresh2 is mapped to the router's empty-state view, not to a second refresh.
        router2.showEmpty();
    }

    @Override
    public void onItemAdded(@NonNull SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        router2.onItemAdded(sa);
    }

    /**
     * Reads the current tag at call time. Unlike the other methods, it navigates through the
     * superclass's getRouter() rather than router2.
     */
    public final void sendChord(@NonNull Chord chord) {
        Intrinsics.checkNotNullParameter(chord, "chord");
        String tag = gsContext.getSettings().getAccordInfoTitle();
        getRouter().navigateToSearch(tag, chord);
    }

    @Override
    public void setTitle(@NonNull String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        router2.setTitle(query);
    }

    @Override
    public void showError(@NonNull String initialPath, @NonNull String filename) {
        Intrinsics.checkNotNullParameter(initialPath, "initialPath");
        Intrinsics.checkNotNullParameter(filename, "filename");
        router2.showError(initialPath, filename);
    }

    @Override
    public void onItemChanged(@NonNull SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        router2.onItemChanged(sa);
    }

    @Override
    public void onItemRemoved(@NonNull SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        // Removal is reported to the router as a deletion.
        router2.onItemDeleted(sa);
    }

    @Override
    public void showText(@NonNull String initialPath) {
        Intrinsics.checkNotNullParameter(initialPath, "initialPath");
        router2.showText(initialPath);
    }

    @Override
    public void onItemOpened(@NonNull SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        router2.onItemOpened(sa);
    }
}
