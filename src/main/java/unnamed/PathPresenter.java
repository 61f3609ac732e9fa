/*
 * Loads the folder's entries once, on the first attach of an items view, and fills the list with
 * them. The screen switches from progress to content, or to empty when there are no entries. An
 * authors view gets the loader's title. Tapping a row routes by the entry's kind. Detaching the
 * view cancels a load that is still running.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

/**
 * A folder of song files on storage: lists its subfolders and ".txt" files; a tapped subfolder
 * opens as a list of its own, a tapped file opens as a song text.
 */
public final class PathPresenter extends ListPresenter<StorageEntry> {
    private final FolderContentsLoader loader;
    private final MainRouter router;
    private Flaggable subscription;

    public PathPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, FolderContentsLoader loader, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(loader, "loader");
        wb.e(router, "router");
        this.loader = loader;
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        // The null check stops repeat attaches from loading again. detachView clears the field, so
        // attaching after a detach starts a fresh load.
        if (this.subscription == null && view instanceof ItemsView) {
            showProgress();
            this.subscription = this.loader.loadChildren().subscribe(entries -> {
                query().setItems((List<StorageEntry>) entries);
                if (query().getCount() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                return Unit.INSTANCE;
            }, e -> {
                // A failed load is logged and then shown as an empty list, not as an error screen.
                LogExtensionsKt.logError(getLogger(), "PathPresenter load", e);
                showEmpty();
                return Unit.INSTANCE;
            });
        }
        if (view instanceof AuthorsView) {
            ((AuthorsView) view).showAuthor(this.loader.getTitle());
        }
    }

    @Override
    public void showSongRow(int index) {
        StorageEntry entry = query().getItem(index);
        // isRoot picks the route: true opens the entry's name as a playlist file, false as a song
        // file.
        if (entry.isRoot()) {
            this.router.openPlaylistFile(entry.getName2());
        } else {
            this.router.openSongFile(entry.getName2());
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels a load still in flight, so its callbacks no longer touch a detached view.
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        this.subscription = null;
    }
}
