/*
 * Shows the letters that source supplies as a list and sends a tapped letter's character to
 * router. attachView starts one load per attach and keeps its handle in subscription, showLetters
 * fills the list or shows the empty state, and detachView ends the load so the next attach
 * reloads. destroy releases source.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The letters screen: the first letters of the authors' or songs' names, from the source. A tapped
 * letter goes to the router.
 */
public final class ListTabPresenter extends ListPresenter<Character> {
    private final TitledScreen source;
    private final CharTypedListener router;
    /**
     * Non-null from the start of a load until detachView clears it.
     */
    private Flaggable subscription;

    public ListTabPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, TitledScreen source, CharTypedListener router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(router, "router");
        this.source = source;
        this.router = router;
    }

    /**
     * An empty letter list shows the empty state instead of an empty list.
     */
    private void showLetters(List<Character> letters) {
        query().setItems(letters);
        if (query().getCount() > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        // The letters are loaded once per attach; detachView ends the load.
        if (this.subscription == null && view instanceof ItemsView) {
            showProgress();
            this.subscription = this.source.getCharacterList().subscribe(letters -> {
                showLetters(letters);
                return Unit.INSTANCE;
            }, e -> {
                LogExtensionsKt.logError(getLogger(), "Unexpected error in ListTabPresenter", e);
                showEmpty();
                return Unit.INSTANCE;
            });
        }
        // The title goes to an AuthorsView on every attach, even when no new load starts.
        String title = this.source.getTitle();
        if (title != null && view instanceof AuthorsView) {
            ((AuthorsView) view).showAuthor(title);
        }
    }

    @Override
    public void showSongRow(int index) {
        // index is a position in the items set by showLetters.
        this.router.onCharTyped(query().getItem(index).charValue());
    }

    @Override
    public void detachView() {
        super.detachView();
        // Resetting and then nulling the handle lets the next attachView start a fresh load.
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        this.subscription = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.source.release();
    }
}
