/*
 * Presenter for a storage picker that lists StorageEntry items and returns a directory, a
 * directory plus file name, or one or more file paths, depending on the PickMode it was built
 * with. It loads entries through the interactor, tracks taps and selected positions from the list
 * view, and sends navigation and results to the router, which ends with a TypedBundle passed to
 * onBundleReceived. It also handles two dialogs, a delete confirmation tagged "FMP.RFDT" and a
 * new-folder input tagged "FMP.NFDT", each registered in showDialog and released on dismissal or
 * detachView. pickerView, pendingLoad and the dialog fields are only valid between attachView and
 * detachView, and every use of pickerView checks it for null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Combines the list presenter with the dialog and item-action callbacks, so one instance receives
 * both list events and dialog results.
 */
public final class FolderPickerPresenter
    extends ListPresenter<StorageEntry>
    implements DialogListener, ItemActionListener {

    /**
     * Fixed at construction; it decides what returnResult puts in the bundle and which menu items
     * and actions are enabled.
     */
    private final PickMode pickType;

    private final FileBrowserPresenter interactor;

    private final FilePickerRouter router;
    /**
     * Counts how many times attachView asked the router for request 1; only the first attach on a
     * directory whose isHidden() is false makes that request.
     */
    private int autoNavCount;
    /**
     * Non-null only while a LoadingView is attached; set in attachView and cleared in detachView.
     */
    private LoadingView pickerView;
    private PickerDialogView newFolderDialog;
    /**
     * Confirm-delete dialog, set in showDialog and released by dismissRfDialog.
     */
    private ListenerHandle rfDialog;
    /**
     * Handle of the running entries load; while it is non-null attach starts no new load.
     * detachView resets and clears it, and the error callback clears it.
     */
    private Flaggable pendingLoad;
    /**
     * Positions captured by performAction for DeleteItems and Accept, then read by returnResult
     * and onDialogAccepted.
     */
    private List<Integer> selectedPositions;
    /**
     * True after showScrollPosition and false after showSongRow; it switches onPositionsChanged to
     * the selection-mode menu rules.
     */
    private boolean selectionMode;
    /**
     * Stops attachView from repeating its one-time setup until detachView resets it.
     */
    private boolean viewAttached;
    /**
     * Last position tapped through showSongRow; -1 means none yet.
     */
    private int lastPosition;

    public FolderPickerPresenter(GsContext gsContext,
                                 AppPreferences2 appPreferences,
                                 Analytics analytics,
                                 LibraryRepository dbInteractor,
                                 PickMode pickType,
                                 FileBrowserPresenter interactor,
                                 FilePickerRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        this.pickType = pickType;
        this.interactor = interactor;
        this.router = router;

        selectedPositions = CollectionsKt.emptyList();
        lastPosition = -1;
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);

        // Setup runs once per attach cycle, and only for a LoadingView, so a different view type
        // leaves pickerView null.
        if (!viewAttached) {
            if (view instanceof LoadingView) {
                final LoadingView loading = (LoadingView) view;
                pickerView = loading;
                showProgress();
                loading.setTitle(currentDirectory().getName2());
                // The loading flag is on only in PickDirectoryAndFile mode.
                loading.setLoading(pickType == PickMode.PickDirectoryAndFile);
                loading.showMessage(interactor.getFilename());
                if (!currentDirectory().isHidden()) {
                    // On the first attach the router is asked for request 1, whose answer returns
                    // through onPermissionChanged; on later attaches the view goes straight to the
                    // empty state with a toast.
                    if (autoNavCount == 0) {
                        router.showDialogFor(1, currentDirectory(), true);
                        autoNavCount++;
                    }
                    else {
                        showEmpty();
                        ActivityUtil.showToast(view, getLocalizer().getEmpty());
                    }
                }
                viewAttached = true;
            }
        }
        // Runs on every attachView call, even when the one-time setup was skipped.
        if (view instanceof AuthorsView) {
            ((AuthorsView) view).showAuthor(interactor.getTitle());
        }
    }

    /**
     * Builds the result bundle under ExtraKey.Paths and hands it to the router; the list contents
     * depend on pickType.
     */
    private void returnResult() {
        TypedBundle bundle = new TypedBundle();
        List<String> list = new ArrayList<>();

        switch (pickType) {
            case PickDirectory:
                list.add(currentDirectory().getName2());
                break;
            case PickDirectoryAndFile:
                // A trailing slash is added if missing, so "/a/b" becomes "/a/b/" while "/a/b/"
                // stays as is; the file name goes separately under ExtraKey.Name.
                list.add(StringsKt.endsWith(currentDirectory().getName2(), '/', false) ?
                    currentDirectory().getName2() :
                    Intrinsics.stringPlus(currentDirectory().getName2(), "/"));
                bundle.putString(ExtraKey.Name, interactor.getFilename());
                break;
            case PickMultipleFiles:
            case PickFile:
                // Each selected position is turned into its entry's getName2() in the given order;
                // for example positions [0, 2] give the names of items 0 and 2, and an empty
                // selection gives an empty path list.
                Iterable<Integer> positions = selectedPositions;
                Collection<String> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));

                Iterator<Integer> itr2 = positions.iterator();
                while (itr2.hasNext()) {
                    paths.add(((StorageEntry) query().getItem(itr2.next().intValue())).getName2());
                }
                list.addAll(paths);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        bundle.putStringList(ExtraKey.Paths, list);
        router.onBundleReceived(bundle);
    }

    @Override
    public void onItemSelected(PickerDialogView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dismissNewFolderDialog();
    }

    @Override
    public void onPermissionChanged(int requestCode, boolean confirmed) {
        super.onPermissionChanged(requestCode, confirmed);
        // Request 2 comes from onAction(Accept), so the result is returned whether or not it was
        // confirmed.
        if (requestCode == 2) {
            returnResult();
            return;
        }
        // Otherwise this answers request 1 from attachView: a confirmed answer on a directory
        // whose isHidden() is true reopens it through the router, and any other answer shows the
        // empty state.
        if (confirmed && currentDirectory().isHidden()) {
            selectItem(currentDirectory());
        }
        else {
            showEmpty();
            LoadingView value = pickerView;
            if (value != null) {
                ActivityUtil.showToast(value, getLocalizer().getEmpty());
            }
        }
    }

    @Override
    public void onPositionsChanged(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        super.onPositionsChanged(positions);
        // In selection mode Accept is enabled only for multi-file picking, and delete is always
        // enabled.
        if (selectionMode) {
            boolean multiple = pickType == PickMode.PickMultipleFiles;
            AuthorsView view = getView();
            if (view != null) {
                view.applySort(ItemAction.Accept, multiple);
            }
            AuthorsView view2 = getView();
            if (view2 != null) {
                view2.applySort(ItemAction.DeleteItems, true);
            }
            return;
        }
        // When only one file may be picked and a second row gets selected, the selection is
        // cleared and the row that differs from lastPosition is tapped again; for example
        // lastPosition 3 with positions [3, 5] taps 5, which then becomes lastPosition.
        if (pickType == PickMode.PickFile && positions.size() > 1) {
            if (pickerView != null) {
                pickerView.clearSelection();
            }
            // Keep only the newly tapped position when a single file may be picked
            Integer other = null;
            for (Integer candidate : positions) {
                if (candidate.intValue() != lastPosition) {
                    other = candidate;
                    break;
                }
            }
            // Throws if every position equals lastPosition, such as [3, 3].
            Intrinsics.checkNotNull(other);
            showSongRow(other);
            return;
        }
        AuthorsView view = getView();
        if (view != null) {
            ItemAction itemAction = ItemAction.Accept;
            // Accept is enabled once any row is selected, and always in the two directory modes,
            // where the current directory itself is the answer; delete stays disabled outside
            // selection mode.
            view.applySort(itemAction, !positions.isEmpty() ||
                pickType == PickMode.PickDirectory ||
                pickType == PickMode.PickDirectoryAndFile);
        }
        AuthorsView view2 = getView();
        if (view2 != null) {
            view2.applySort(ItemAction.DeleteItems, false);
        }
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        // The tag decides which listener to register, and this presenter becomes the listener so
        // dialog results come back here.
        if (Intrinsics.areEqual(tag, "FMP.RFDT") && dialogView instanceof ListenerHandle) {
            rfDialog = (ListenerHandle) dialogView;
            rfDialog.addListener(this);
        }
        else if (Intrinsics.areEqual(tag, "FMP.NFDT") && dialogView instanceof PickerDialogView) {
            newFolderDialog = (PickerDialogView) dialogView;
            newFolderDialog.setResultListener(this);
        }
    }

    @Override
    public void showSongRow(int position) {
        lastPosition = position;
        selectionMode = false;
        StorageEntry next = (StorageEntry) query().getItem(position);
        // Entries whose isRoot() is true are opened through the router. Other entries are passed
        // to the view only in the two file modes, so in directory modes such a tap has no further
        // effect.
        if (next.isRoot()) {
            selectItem(next);
        }
        else {
            if (pickType == PickMode.PickFile || pickType == PickMode.PickMultipleFiles) {
                if (pickerView != null) {
                    pickerView.showError(position);
                }
                if (pickerView != null) {
                    pickerView.showEmpty();
                }
                if (pickerView != null) {
                    pickerView.showSubtitle(interactor.getTitle());
                }
            }
        }
    }

    @Override
    public void showScrollPosition(int position) {
        selectionMode = true;
        if (pickerView != null) {
            pickerView.clearSelection();
        }
        if (pickerView != null) {
            pickerView.showError(position);
        }
        if (pickerView != null) {
            pickerView.showEmpty();
        }
    }

    private void selectItem(StorageEntry item) {
        // Navigation goes through the router with the mode, remote id, target entry name and
        // current file name, so the next listing comes from whatever the router opens.
        String rid = interactor.getRemoteId();
        router.pickFile(pickType, rid, item.getName2(), interactor.getFilename());
    }

    @Override
    public boolean hasActions() {
        // True while either dialog is tracked, in addition to whatever the base class reports.
        return rfDialog != null || newFolderDialog != null || super.hasActions();
    }

    @Override
    public void onItemAction(PickerDialogView dialog, String text) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(text, "text");
        // Empty input is ignored; otherwise the entry is opened by name and, once that completes,
        // the current directory is opened again through the router.
        if (text.length() > 0) {
            class OpenEntryCallback extends Lambda implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    selectItem(currentDirectory());
                    return Unit.INSTANCE;
                }

                OpenEntryCallback() {
                    super(0);
                }
            }

            interactor.openEntry(text).onComplete(new OpenEntryCallback());
        }
    }

    @Override
    public void attach() {
        super.attach();
        // A load starts only when none is pending and the current directory's isHidden() is true.
        if (pendingLoad == null && currentDirectory().isHidden()) {
            class EntriesErrorCallback extends Lambda implements Function1<Exception, Unit> {
                @Override
                public Unit invoke(Exception error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    LogExtensionsKt.info(getLogger(), Intrinsics.stringPlus("Err: ", error));
                    LoadingView value = pickerView;
                    if (value != null) {
                        ActivityUtil.showError(value, getLocalizer(), error, false);
                    }
                    // On failure the error is logged and shown, the list is emptied, and
                    // pendingLoad is cleared so a later attach can try again.
                    onItemsLoaded(CollectionsKt.emptyList());
                    pendingLoad = null;
                    return Unit.INSTANCE;
                }
                EntriesErrorCallback() {
                    super(1);
                }
            }

            class EntriesLoadedCallback extends Lambda implements Function1<List<? extends StorageEntry>, Unit> {
                @Override
                public Unit invoke(List<? extends StorageEntry> list) {
                    Intrinsics.checkNotNullParameter(list, "list");
                    onItemsLoaded(list);
                    return Unit.INSTANCE;
                }

                EntriesLoadedCallback() {
                    super(1);
                }
            }

            pendingLoad = interactor.getEntries().subscribe(new EntriesLoadedCallback(), new EntriesErrorCallback());
        }
    }

    private void onItemsLoaded(List<? extends StorageEntry> list) {
        // Replaces the whole list, then shows content or the empty state from the new count.
        query().setItems(list);
        if (query().getCount() > 0) {
            showContent();
        }
        else {
            showEmpty();
            // The empty-list toast is shown only when the directory's isHidden() is false.
            if (!currentDirectory().isHidden()) {
                LoadingView value = pickerView;
                if (value != null) {
                    ActivityUtil.showToast(value, getLocalizer().getEmpty());
                }
            }
        }
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dismissRfDialog();
    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        // Despite its name, this flag is true only in the two directory modes, which are the modes
        // with Accept and NewFolder in the menu.
        boolean isMultiSelect = pickType == PickMode.PickDirectory || pickType == PickMode.PickDirectoryAndFile;
        AuthorsView view = getView();
        if (view != null) {
            view.applyFilter(MenuAction.Accept, isMultiSelect);
        }
        AuthorsView view2 = getView();
        if (view2 != null) {
            view2.applyFilter(MenuAction.NewFolder,
                isMultiSelect && currentDirectory().isAvailable());
        }
        StorageEntry selected = getGsContext().getSecondaryStorage();
        String name2 = selected == null ?
                null :
                selected.getName2();
        // GoToSdCard is shown only when secondary storage exists and its name differs from the
        // current directory's name, so it is hidden while already inside it.
        boolean filter_item = name2 != null && Intrinsics.areEqual(name2, currentDirectory().getName2()) != true;
        AuthorsView view3 = getView();
        if (view3 != null) {
            view3.applyFilter(MenuAction.GoToSdCard, filter_item);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        pickerView = null;
        // Resetting the pending load stops it from updating a detached view, and removing dialog
        // listeners keeps dialogs from calling back; clearing viewAttached makes the next
        // attachView run setup again.
        if (pendingLoad != null) pendingLoad.reset();
        pendingLoad = null;
        dismissNewFolderDialog();
        dismissRfDialog();
        viewAttached = false;
    }

    private void dismissRfDialog() {
        // The listener is cleared before the reference is dropped.
        if (rfDialog != null) rfDialog.addListener(null);
        rfDialog = null;
    }

    private void dismissNewFolderDialog() {
        if (newFolderDialog != null) newFolderDialog.setResultListener(null);
        newFolderDialog = null;
    }

    @Override
    public List<String> getSummaries() {
        // "FMP.RFDT" comes first in the list, ahead of the tags reported by the base class.
        List<String> l = CollectionsKt.mutableListOf("FMP.RFDT");
        l.addAll(super.getSummaries());
        return l;
    }

    @Override
    public void onDialogShown(ListenerHandle dialogHandle) {
        // Keeps the interface's default behaviour.
        DialogListener.super.onDialogShown(dialogHandle);
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialogHandle) {
        // Keeps the interface's default cancel behaviour.
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialogHandle);
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Iterable<Integer> positions = selectedPositions;
        ArrayList<StorageEntry> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));

        Iterator<Integer> itr = positions.iterator();
        while (itr.hasNext()) {
            StorageEntry of = (StorageEntry) query().getItem(itr.next().intValue());
            items.add(of);
        }

        class DeleteSucceededCallback extends Lambda implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // On success the deleted positions go to the view, the selection is emptied, and
                // an empty list switches from the list to the no-data text.
                LoadingView value = pickerView;
                if (value != null) {
                    value.setSelectedIds(selectedPositions);
                }
                selectedPositions = CollectionsKt.emptyList();
                if (query().getCount() == 0) {
                    LoadingView value2 = pickerView;
                    if (value2 != null) {
                        value2.showActions(ListViewState.List, false);
                    }
                    LoadingView value3 = pickerView;
                    if (value3 != null) {
                        value3.showActions(ListViewState.NoDataText, true);
                    }
                }
                return Unit.INSTANCE;
            }

            DeleteSucceededCallback() {
                super(0);
            }
        }

        class DeleteFailedCallback extends Lambda implements Function1<Exception, Unit> {
            @Override
            public Unit invoke(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // On failure the error is shown and selectedPositions is kept.
                LoadingView value2 = pickerView;
                if (value2 != null) {
                    ActivityUtil.showError(value2, getLocalizer(), e, false);
                }
                return Unit.INSTANCE;
            }

            DeleteFailedCallback() {
                super(1);
            }
        }

        interactor.deleteItems(items).subscribeWithError(new DeleteSucceededCallback(), new DeleteFailedCallback());
    }

    @Override
    public void performAction(ItemAction action, List<Integer> positions) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(positions, "positions");
        switch (action) {
            case DeleteItems:
                // The positions are stored before the confirm dialog opens so onDialogAccepted can
                // read them; with no view attached they are stored but no dialog appears.
                selectedPositions = positions;
                if (pickerView == null) return;
                // 34 marks the second and sixth arguments as left at their defaults
                DialogView.DialogViewDefaults.showAlertDialog$default(pickerView,
                    "FMP.RFDT",
                    null,
                    getLocalizer().getAreYouSureToDelete(),
                    getLocalizer().getRemove(),
                    getLocalizer().getCancel(),
                    null,
                    true,
                    34,
                    null);
                return;
            case Accept:
                // Accept stores the positions first because returnResult reads them in the file
                // modes.
                selectedPositions = positions;
                returnResult();
                return;
        }
        // Any other action goes to the base class.
        super.performAction(action, positions);
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case GoToSdCard:
                StorageEntry c = getGsContext().getSecondaryStorage();
                // The action is consumed even when no secondary storage exists.
                if (c != null) selectItem(c);
                return true;
            case Accept:
                // A directory whose isExternal() is false first needs router request 2, and the
                // result is returned later in onPermissionChanged; otherwise it is returned at
                // once.
                if (!currentDirectory().isExternal()) {
                    router.showDialogFor(2, currentDirectory(), true);
                    return true;
                }
                returnResult();
                return true;
            case NewFolder:
                if (pickerView != null) {
                    // Opens a text input with an empty initial value and word-capitalising text
                    // flags; its answer arrives in onItemAction.
                    pickerView.showSelectionDialog("FMP.NFDT",
                        getLocalizer().getInputFolderName(),
                        SetsKt.mutableSetOf(InputType.CLASS_TEXT, InputType.TEXT_FLAG_CAP_WORDS),
                        "");
                }
                return true;
            case Back:
                // Back opens the parent through the router; at a directory with no parent it
                // returns false.
                StorageEntry value = currentDirectory().getParent();
                if (value != null) {
                    selectItem(value);
                    return true;
                }
                return false;
        }
        return super.onAction(action);
    }

    public void setFilterText(String newValue) {
        // Stores the file name that returnResult adds in PickDirectoryAndFile mode and that
        // selectItem passes to the router.
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        interactor.setFilename(newValue);
    }

    /**
     * Read from the interactor on every call rather than cached, so it always reflects the
     * interactor's current directory.
     */
    private StorageEntry currentDirectory() {
        return interactor.getCurrentDir2();
    }
}
