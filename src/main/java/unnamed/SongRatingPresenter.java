/*
 * Rating logic for the song screen. When a SongMenuView attaches, it subscribes to the load
 * interactor and keeps a copy of each loaded song. The RateSong menu action shows one of two
 * dialogs. If the sync email is empty, an alert tagged "ESA.NADT" is shown; otherwise the rating
 * dialog tagged "ESA.SRDT" is shown for the current song. When the view reports those dialogs
 * through showDialog, this presenter registers itself with them. setRating applies the chosen
 * rating and saves the song through the update interactor. Dismissing either dialog, or detaching,
 * unregisters from both dialogs.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongRatingPresenter extends BasePresenter2 implements RatingObserver, DialogListener {
    /**
     * Null until the load emits. While it is null, the rating dialog is refused and the menu
     * filter stays false.
     */
    private SongRecord currentSong;
    /**
     * Non-null while the rating dialog is registered. It blocks a second rating dialog and makes
     * hasActions true.
     */
    private SelectionListener2 dialog;
    private final SongUpdater interactor;
    private final StorageListProvider loadSongInteractor;
    /**
     * Non-null while the "ESA.NADT" alert is registered. It blocks a second alert.
     */
    private ListenerHandle noteDialog;
    private SongMenuView ratingView;
    private final ItemActionsListener router;
    private Flaggable subscription;

    public SongRatingPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, SongUpdater interactor, ItemActionsListener router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkParameterIsNotNull(gsContext, "gsContext");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");
        Intrinsics.checkParameterIsNotNull(analytics, "analytics");
        Intrinsics.checkParameterIsNotNull(dbInteractor, "dbInteractor");
        Intrinsics.checkParameterIsNotNull(loadSongInteractor, "loadSongInteractor");
        Intrinsics.checkParameterIsNotNull(interactor, "interactor");
        Intrinsics.checkParameterIsNotNull(router, "router");
        this.loadSongInteractor = loadSongInteractor;
        this.interactor = interactor;
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.attachView(view);
        // Only a SongMenuView starts the song load, and only once until detachView resets it.
        if (this.subscription == null && (view instanceof SongMenuView)) {
            this.ratingView = (SongMenuView) view;
            this.subscription = this.loadSongInteractor.loadStorageItems().subscribe(pair -> {
                // Only the first element of the emitted pair is used, copied into a new
                // SongRecord. The second element is ignored.
                this.currentSong = new SongRecord((SongRecord) pair.getFirst());
                return Unit.INSTANCE;
            }, e -> {
                // A failed load is only logged. currentSong keeps its earlier value, which may be
                // null.
                AnalyticsLoggingKt.logException(getAnalytics(), "ESAct", e);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void setRating(SelectionListener2 dialog2, Song song, int rating) {
        Intrinsics.checkParameterIsNotNull(dialog2, "dialog");
        Intrinsics.checkParameterIsNotNull(song, "song");
        // Choosing the rating the song already has changes nothing and saves nothing.
        if (song.getSed().getMyRating() != rating) {
            // A positive rating is stored. Zero or a negative rating clears it: choosing 0 on a
            // song rated 3 removes the rating, then saves.
            if (rating > 0) {
                song.getSed().setMyRating(rating);
            } else {
                song.getSed().clearMyRating();
            }
            // The save is subscribed with default arguments, and its result is not handled here.
            Subscribable.DefaultImpls.subscribe(this.interactor.create(song), null, 1, null);
        }
    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        boolean applyFilter = false;
        SongRecord songRecord = this.currentSong;
        Song song = songRecord != null ? songRecord.getSongData() : null;
        // The filter value is false unless a song is loaded and buttons are not drawn on the
        // canvas. In that case it equals the song's isSystem flag.
        if (song != null && !getAppPreferences().shouldDrawButtonsOnCanvas()) {
            applyFilter = song.isSystem();
        }
        AuthorsView authorsView = getView();
        if (authorsView != null) {
            // The RateSong menu entry is passed the computed flag on every menu update.
            authorsView.applyFilter(MenuAction.RateSong, applyFilter);
        }
    }

    /**
     * Unregisters from both dialogs, whichever one ended, so a dismissed dialog no longer calls
     * back into this presenter.
     */
    private final void clearDialogs() {
        SelectionListener2 selectionListener2 = this.dialog;
        if (selectionListener2 != null) {
            selectionListener2.setObserver(null);
        }
        this.dialog = null;
        ListenerHandle listenerHandle = this.noteDialog;
        if (listenerHandle != null) {
            listenerHandle.addListener(null);
        }
        this.noteDialog = null;
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        // Tags must match those passed to showSongOptions and showDialog. Both are also listed in
        // getSummaries.
        if (Intrinsics.areEqual(tag, "ESA.SRDT") && (dialogView instanceof SelectionListener2)) {
            SelectionListener2 selectionListener2 = (SelectionListener2) dialogView;
            this.dialog = selectionListener2;
            this.dialog.setObserver(this);
        } else if (Intrinsics.areEqual(tag, "ESA.NADT") && (dialogView instanceof ListenerHandle)) {
            ListenerHandle listenerHandle = (ListenerHandle) dialogView;
            this.noteDialog = listenerHandle;
            this.noteDialog.addListener(this);
        }
    }

    @Override
    public void onRateDialogDismissed(SelectionListener2 dialog2) {
        Intrinsics.checkParameterIsNotNull(dialog2, "dialog");
        clearDialogs();
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog2) {
        Intrinsics.checkParameterIsNotNull(dialog2, "dialog");
        clearDialogs();
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialog2) {
        Intrinsics.checkParameterIsNotNull(dialog2, "dialog");
        // Acceptance only refreshes the router. The dialog references stay until a dismissal or
        // detachView clears them.
        this.router.refresh();
    }

    @Override
    public boolean hasActions() {
        // An open rating dialog or alert counts as a pending action before the base presenter is
        // asked.
        return this.noteDialog != null || this.dialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        // This presenter's two dialog tags come first, followed by those of the base presenter.
        List tags = e9.f(new String[]{"ESA.NADT", "ESA.SRDT"});
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // RateSong goes to showAdDialog when the sync email is empty and to showRateDialog
        // otherwise. Any other action goes to the base presenter. The return value reports whether
        // a dialog was requested.
        return action == MenuAction.RateSong ? (getAppPreferences().getEmailForSync().length() == 0 ? 1 : 0) != 0 ? showAdDialog() : showRateDialog() : super.onAction(action);
    }

    private final boolean showAdDialog() {
        // Returns true even when no rating view is attached, so the action counts as handled
        // without an alert being shown.
        if (this.noteDialog != null) {
            return false;
        }
        SongMenuView view = this.ratingView;
        if (view != null) {
            view.showAlertDialog("ESA.NADT", null, getLocalizer().getRateSongUnauthorized(), getLocalizer().getOk(), null, null, true);
        }
        return true;
    }

    private final boolean showRateDialog() {
        if (this.dialog != null) {
            return false;
        }
        SongRecord songRecord = this.currentSong;
        Song song = songRecord != null ? songRecord.getSongData() : null;
        // Without a loaded song, the action is not handled and nothing is logged.
        if (song == null) {
            return false;
        }
        SongMenuView view = this.ratingView;
        if (view != null) {
            view.showSongOptions("ESA.SRDT", song);
        }
        // Usage is logged whenever the dialog is requested, even if no view was attached to show
        // it.
        AnalyticsLoggingKt.logUsage(getAnalytics(), "U", "rate_song");
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        // Clearing the field lets a later attach start a new load.
        this.subscription = null;
        this.ratingView = null;
        clearDialogs();
    }

    @Override
    public void onDialogShown(ListenerHandle dialog2) {
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialog2) {
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialog2);
    }
}
