/*
 * Drives removal of selected list items behind a confirmation dialog and a progress dialog. A
 * DeleteItems action stores the chosen positions and asks the view for a confirmation dialog
 * tagged RIA.RADT. Accepting it turns those positions into items, starts the removal through the
 * interactor and asks for a progress dialog tagged RIA.PDT. Dialogs passed back through showDialog
 * are bound to this presenter only when they fit the current state, and are unbound when the view
 * detaches. On success the progress dialog closes and an emptied list switches to its no-data
 * text; on failure the dialog closes and the error is shown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class DeleteItemsPresenter<E> extends BasePresenter2 implements LifecycleListener, DialogListener {
    private final SortableList<E> dataSource;
    private final Selectable2<E> interactor;
    /**
     * Subscription of the running removal. isLoading treats the removal as running while this is
     * set and not flagged, and destroy resets it.
     */
    private Flaggable loadJob;
    private ListenerHandle radtDialog;
    /**
     * Positions from the last DeleteItems action, read when the confirmation is accepted. The
     * success handler resets them to the same value the constructor sets.
     */
    private List<Integer> selectedPositions;
    private SignInDialog pdtDialog;

    /**
     * Set only when the attached view is a SyncMarker; otherwise it stays null, and the dialogs
     * and list updates that go through this field are skipped.
     */
    private SyncMarker view;

    public DeleteItemsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String title, SortableList<? extends E> dataSource, Selectable2<E> interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(title, "title");
        wb.e(dataSource, "dataSource");
        wb.e(interactor, "interactor");
        this.dataSource = (SortableList<E>) dataSource;
        this.interactor = interactor;
        this.selectedPositions = e9.d();
    }

    public final SortableList<E> getDataSource() {
        return this.dataSource;
    }

    @Override
    public void onItemAction(ItemAction action, List<Integer> positions) {
        wb.e(action, "action");
        wb.e(positions, "positions");
        super.onItemAction(action, positions);
        switch (action) {
            case DeleteItems:
                // Stored for onDialogAccepted, which runs later. A second DeleteItems before
                // acceptance replaces them.
                this.selectedPositions = positions;
                SyncMarker currentView = this.view;
                // Without a SyncMarker view no confirmation dialog is requested, yet the usage
                // event below is still logged.
                if (currentView != null) {
                    DialogView.DialogViewDefaults.showAlertDialog$default(currentView, "RIA.RADT", null, getLocalizer().getAreYouSureToDelete(), getLocalizer().getRemove(), getLocalizer().getCancel(), null, true, 34, null);
                }
                AnalyticsLoggingKt.logUsage(getAnalytics(), "RIA", "remove");
                return;
            default:
                return;
        }
    }

    private final void clearRadtDialog() {
        ListenerHandle dialog = this.radtDialog;
        if (dialog != null) {
            // Removes this presenter as the dialog's listener before dropping the reference, so
            // the dialog no longer calls back into this presenter.
            dialog.addListener(null);
        }
        this.radtDialog = null;
    }

    private final void clearPdtDialog() {
        SignInDialog dialog = this.pdtDialog;
        if (dialog != null) {
            dialog.setListener(null);
        }
        this.pdtDialog = null;
    }

    private final boolean isLoading() {
        Flaggable flaggable = this.loadJob;
        // Example: with no job yet (null) the result is false; with a job that is not flagged it
        // is true.
        return flaggable != null && !flaggable.isFlagged();
    }

    @Override
    public void onStart() {
        // Only the progress dialog binding is dropped here; the confirmation dialog keeps its
        // listener.
        clearPdtDialog();
    }

    @Override
    public void destroy() {
        super.destroy();
        Flaggable flaggable = this.loadJob;
        if (flaggable != null) {
            flaggable.reset();
        }
    }

    @Override
    public void onStop() {
        throw new m8("An operation is not implemented: " + "not implemented");
    }

    @Override
    public List<String> getSummaries() {
        // The two dialog tags come first, followed by the base class's entries.
        List tags = e9.f(new String[]{"RIA.RADT", "RIA.PDT"});
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public void attachView(DialogView v) {
        wb.e(v, "view");
        super.attachView(v);
        if (v instanceof SyncMarker) {
            this.view = (SyncMarker) v;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
        clearRadtDialog();
        clearPdtDialog();
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        wb.e(tag, "tag");
        wb.e(dialogView, "dialogView");
        // A confirmation dialog is bound only when no removal is running. During a removal it is
        // closed instead, so it cannot be accepted again while the removal is under way.
        if (wb.a(tag, "RIA.RADT") && (dialogView instanceof ListenerHandle)) {
            if (!isLoading()) {
                this.radtDialog = (ListenerHandle) dialogView;
                ListenerHandle radt = (ListenerHandle) dialogView;
                radt.addListener(this);
            } else {
                ((ListenerHandle) dialogView).close();
            }
        }
        // The progress dialog follows the reverse rule: it is kept and given the
        // removing-in-progress message only while a removal runs, and closed otherwise.
        if (wb.a(tag, "RIA.PDT") && (dialogView instanceof SignInDialog)) {
            if (isLoading()) {
                this.pdtDialog = (SignInDialog) dialogView;
                SignInDialog pdt = (SignInDialog) dialogView;
                pdt.setListener(this);
                pdt.updateMessage(getLocalizer().getRemovingInProgress(), false);
                return;
            }
            ((SignInDialog) dialogView).close();
        }
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        wb.e(dialog, "dialog");
        // Only the confirmation binding is cleared; selectedPositions are left as they are.
        clearRadtDialog();
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        wb.e(dialog, "dialog");
        // Positions are turned into items before the removal starts, so each stored position must
        // still index the data source at this point.
        Iterable positions = this.selectedPositions;
        ArrayList items = new ArrayList(e9.i(positions, 10));
        for (Object position : positions) {
            items.add(this.dataSource.getItem(((Number) position).intValue()));
        }
        // Runs once the selected items were removed
        final class OnItemsRemoved extends xb implements pa {
            OnItemsRemoved() {
                super(0);
            }

            @Override
            public Object b() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // Passes the removed positions to the view; this must come before the field is
                // reset on the next statement.
                SyncMarker listView = DeleteItemsPresenter.this.view;
                if (listView != null) {
                    listView.setSelectedIds(DeleteItemsPresenter.this.selectedPositions);
                }
                DeleteItemsPresenter.this.selectedPositions = e9.d();
                // Checked after removal: if the data source now reports 0 items, the list is
                // hidden and the no-data text is shown.
                if (DeleteItemsPresenter.this.getDataSource().getCount() == 0) {
                    SyncMarker emptyListView = DeleteItemsPresenter.this.view;
                    if (emptyListView != null) {
                        emptyListView.showActions(ListViewState.List, false);
                    }
                    SyncMarker noDataView = DeleteItemsPresenter.this.view;
                    if (noDataView != null) {
                        noDataView.showActions(ListViewState.NoDataText, true);
                    }
                }
                // The progress dialog is closed on both success and failure; the reference itself
                // is cleared only by clearPdtDialog.
                SignInDialog progressDialog = DeleteItemsPresenter.this.pdtDialog;
                if (progressDialog != null) {
                    progressDialog.close();
                }
            }
        }
        // Runs when removing the selected items failed
        final class OnRemoveFailed extends xb implements ab {
            OnRemoveFailed() {
                super(1);
            }

            @Override
            public Object d(Object error) {
                run((Exception) error);
                return Unit.INSTANCE;
            }

            public final void run(Exception error) {
                wb.e(error, "error");
                SignInDialog progressDialog = DeleteItemsPresenter.this.pdtDialog;
                if (progressDialog != null) {
                    progressDialog.close();
                }
                SyncMarker currentView = DeleteItemsPresenter.this.view;
                if (currentView != null) {
                    // selectedPositions are not reset on this path, so they still hold the
                    // selection whose removal failed.
                    ActivityUtil.showError(currentView, DeleteItemsPresenter.this.getLocalizer(), error, false);
                }
            }
        }
        // loadJob is set before the progress dialog is requested, so isLoading is already true if
        // showDialog is then called with RIA.PDT; that dialog is then kept rather than closed.
        this.loadJob = this.interactor.selectItems(items).subscribeWithError(new OnItemsRemoved(), new OnRemoveFailed());
        DialogView currentView = this.view;
        if (currentView != null) {
            currentView.showDelegateDialog("RIA.PDT", this, getLocalizer().getRemovingInProgress(), false);
        }
    }

    @Override
    public boolean hasActions() {
        // A bound dialog of either kind counts as a pending action, in addition to whatever the
        // base class reports.
        return this.radtDialog != null || this.pdtDialog != null || super.hasActions();
    }

    @Override
    public void onPositionsChanged(List<Integer> positions) {
        wb.e(positions, "positions");
        super.onPositionsChanged(positions);
        Integer hiddenAuthorPosition = null;
        // Stops at the first selected item whose author is hidden. Items that are not an Item, or
        // have no author, never match. Example: for positions [1, 4] where only item 4 has a
        // hidden author, hiddenAuthorPosition becomes 4.
        for (Integer position : positions) {
            E item = getDataSource().getItem(position.intValue());
            Item listItem = item instanceof Item ? (Item) item : null;
            Author author = listItem == null ? null : listItem.getAuthor();
            if (author != null && author.isHidden()) {
                hiddenAuthorPosition = position;
                break;
            }
        }
        AuthorsView authorsView = getView();
        if (authorsView != null) {
            // The flag is true only when no selected author is hidden; an empty selection also
            // gives true.
            authorsView.applySort(ItemAction.DeleteItems, hiddenAuthorPosition == null);
        }
    }

    @Override
    public void onDialogShown(ListenerHandle dialog) {
        DialogListener.super.onDialogShown(dialog);
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialog) {
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialog);
    }
}
