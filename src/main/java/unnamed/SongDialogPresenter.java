/*
 * Keeps the latest record that loadStorageItems emits while a view is attached. On the Information
 * action it passes a copy of that record to router.onItemAdded; any other action, or no record
 * yet, goes to the base class.
 */
package unnamed;

import kotlin.Unit;

/**
 * Opens the loaded song's comments screen (Information).
 */
public final class SongDialogPresenter extends BasePresenter2 {
    private Flaggable subscription;
    private final StorageListProvider loadSongInteractor;
    private final ItemActionsListener router;
    /**
     * Not cleared on detach, so the last record stays usable for actions after the view leaves.
     */
    private SongRecord song;

    public SongDialogPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, ItemActionsListener router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(loadSongInteractor, "loadSongInteractor");
        wb.e(router, "router");
        this.loadSongInteractor = loadSongInteractor;
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        if (this.subscription == null) {
            this.subscription = this.loadSongInteractor.loadStorageItems().subscribe((pair) -> {
                // Each emission replaces the held record.
                this.song = pair.getFirst();
                return Unit.INSTANCE;
            }, (e) -> {
                // Load errors are only logged under this tag; song keeps its earlier value.
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SDPSA", e);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        SongRecord current = this.song;
        // Without a loaded song the action is not consumed.
        if (current == null || action != MenuAction.Information) {
            return super.onAction(action);
        }
        // A copy whose Song and Author are also new objects, so changes made by the receiver do
        // not reach the held record.
        this.router.onItemAdded(new SongRecord(current));
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Reset and cleared so the next attach subscribes anew.
        Flaggable subscription = this.subscription;
        if (subscription != null) {
            subscription.reset();
        }
        this.subscription = null;
    }
}
