/*
 * Drives a flow that adds songs to folders. Once a view that is a PathReceiver is attached, it
 * subscribes to the folder list and keeps the latest copy in folders. showFolderChooser opens one
 * of three tagged dialogs, and the host hands each dialog back through showDialog, where this
 * object binds itself to it and remembers it. Choices made in those dialogs are turned into folder
 * ids and passed to addToFolders, which calls the interactor. detachView cancels the folder
 * subscription and unbinds every dialog, so no dialog opens again until a PathReceiver is
 * attached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAddToPlaylistAction extends BasePresenter2 implements DialogListener2, SubfolderDialogListener, ItemActionListener {
    /**
     * Source of folder data and target of every add request.
     */
    private final FolderRepository2 interactor;
    /**
     * The attached view as a PathReceiver; while it is null, every dialog request is silently
     * skipped.
     */
    private PathReceiver playlistView;
    /**
     * Non-null means the folder subscription is live, so attachView will not start another.
     */
    private Flaggable folderSubscription;
    /**
     * The currently bound dialogs, one per tag; each is set in showDialog and dropped by its
     * matching clear method.
     */
    private ProgressView folderDialog;
    private ItemListView subfolderDialog;
    private PickerDialogView newFolderDialog;
    /**
     * Songs the open chooser acts on; null until showFolderChooser first runs, and the result
     * callbacks do nothing while it is null. detachView does not clear it.
     */
    private List<SongRecord> selectedCsas;
    /**
     * Latest folder list, empty until the subscription delivers; dialog positions index into it.
     */
    private List<GsFolder> folders;

    public BaseAddToPlaylistAction(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, FolderRepository2 interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.interactor = interactor;
        this.folders = CollectionsKt.emptyList();
    }

    /**
     * Undoes the binding made in showDialog by passing null where this object was passed, then
     * forgets the dialog so hasActions no longer counts it; the two methods below do the same for
     * their dialogs.
     */
    private final void clearFolderDialog() {
        ProgressView progressView = this.folderDialog;
        if (progressView != null) {
            progressView.onProgress(null);
        }
        this.folderDialog = null;
    }

    private final void clearSubfolderDialog() {
        ItemListView itemListView = this.subfolderDialog;
        if (itemListView != null) {
            itemListView.showItem(null);
        }
        this.subfolderDialog = null;
    }

    private final void clearNewFolderDialog() {
        PickerDialogView pickerDialogView = this.newFolderDialog;
        if (pickerDialogView != null) {
            pickerDialogView.setResultListener(null);
        }
        this.newFolderDialog = null;
    }

    /**
     * Skips the request if a new-folder dialog is already bound. Binding only happens once the
     * host returns the dialog through showDialog under the BATPA.NFDT tag, so two calls made
     * before that both request it.
     */
    private final void showNewFolderDialog() {
        if (this.newFolderDialog != null) {
            return;
        }
        DialogView dialogView = this.playlistView;
        if (dialogView != null) {
            dialogView.showSelectionDialog("BATPA.NFDT", getLocalizer().getNewPlaylist(), z9.f(new InputType[]{InputType.CLASS_TEXT, InputType.TEXT_FLAG_CAP_WORDS}), "");
        }
    }

    /**
     * The folder dialog's onShow event is answered by opening the new-folder dialog.
     */
    @Override
    public void onShow(ProgressView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        showNewFolderDialog();
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // The subscription starts only once, and only for a view that is a PathReceiver; any other
        // view is attached through the superclass but gets no folder list or dialogs.
        if (this.folderSubscription == null && (view instanceof PathReceiver)) {
            this.playlistView = (PathReceiver) view;
            this.folderSubscription = this.interactor.getAllFolders().subscribe(new Function1() {
                @Override
                public Object invoke(Object p1) {
                    accept((List) p1);
                    return Unit.INSTANCE;
                }

                public final void accept(List<GsFolder> folders) {
                    Intrinsics.checkNotNullParameter(folders, "folders");
                    onFoldersLoaded(folders);
                }
            }, new Function1() {
                @Override
                public Object invoke(Object p1) {
                    accept((Exception) p1);
                    return Unit.INSTANCE;
                }

                public final void accept(Exception e) {
                    Intrinsics.checkNotNullParameter(e, "e");
                    // Errors are only logged, and folders keeps its previous value.
                    LogExtensionsKt.info(getLogger(), Intrinsics.stringPlus("Unexpected error in BaseAddToPlaylistAction: ", e));
                }
            });
        }
    }

    @Override
    public void onDismiss(ProgressView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        clearFolderDialog();
    }

    /**
     * This event from the new-folder dialog unbinds it; the typed name is handled separately in
     * onItemAction.
     */
    @Override
    public void onItemSelected(PickerDialogView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        clearNewFolderDialog();
    }

    /**
     * A tag binds only when the view has the matching type, so a view of the wrong type under a
     * known tag stays unbound; at most one branch runs.
     */
    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        if (Intrinsics.areEqual(tag, "BATPA.CFDT") && (dialogView instanceof ProgressView)) {
            ProgressView progressView = (ProgressView) dialogView;
            this.folderDialog = progressView;
            progressView.onProgress(this);
            return;
        }
        if (Intrinsics.areEqual(tag, "BATPA.CSFDT") && (dialogView instanceof ItemListView)) {
            ItemListView itemListView = (ItemListView) dialogView;
            this.subfolderDialog = itemListView;
            itemListView.showItem(this);
        } else if (Intrinsics.areEqual(tag, "BATPA.NFDT") && (dialogView instanceof PickerDialogView)) {
            PickerDialogView pickerDialogView = (PickerDialogView) dialogView;
            this.newFolderDialog = pickerDialogView;
            pickerDialogView.setResultListener(this);
        }
    }

    /**
     * An override that skips this call leaves folders stale for every later dialog and position
     * lookup.
     */
    protected void onFoldersLoaded(List<GsFolder> folders) {
        Intrinsics.checkNotNullParameter(folders, "folders");
        this.folders = folders;
    }

    /**
     * With exactly one song, all folder ids go to sortPages at once. With any other count, only
     * the first id is used: findFolder resolves it, and the folder's name goes to onPathSelected.
     * For example, two songs with ids [5, 8] query only folder 5. folderIds must be non-empty in
     * that case, since folderIds[0] is read.
     */
    protected void addToFolders(int[] folderIds, List<SongRecord> csas) {
        Intrinsics.checkNotNullParameter(folderIds, "folderIds");
        Intrinsics.checkNotNullParameter(csas, "csas");
        if (csas.size() != 1) {
            this.interactor.findFolder(csas, folderIds[0]).subscribeSuccess(new Function1() {
                @Override
                public Object invoke(Object p1) {
                    accept((GsFolder) p1);
                    return Unit.INSTANCE;
                }

                public final void accept(GsFolder folder) {
                    Intrinsics.checkNotNullParameter(folder, "folder");
                    String folderName = folder.getName();
                    PathReceiver view = BaseAddToPlaylistAction.this.playlistView;
                    if (view == null) {
                        return;
                    }
                    view.onPathSelected(folderName);
                }
            });
        } else {
            // The result is subscribed with default arguments, so this method reacts to nothing it
            // emits.
            Subscribable.DefaultImpls.subscribe(this.interactor.sortPages(csas.get(0), folderIds), null, 1, null);
        }
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        clearSubfolderDialog();
    }

    /**
     * The dialog depends on state. With no folders known, the new-folder dialog opens. With one
     * song, a multi-choice list opens with that song's current folders pre-checked. With several
     * songs, a single-choice list of the filterFolders result opens. Usage is logged in every
     * case, even when no view is attached and nothing opens.
     */
    protected final void showFolderChooser(List<SongRecord> csas) {
        Intrinsics.checkNotNullParameter(csas, "csas");
        this.selectedCsas = csas;
        if (this.folders.isEmpty()) {
            showNewFolderDialog();
        } else if (csas.size() == 1) {
            // The song's current folder ids are loaded first, so the dialog opens only after that
            // query succeeds.
            this.interactor.loadPageIds(csas.get(0).getSongGuid()).subscribeSuccess(new Function1() {
                @Override
                public Object invoke(Object p1) {
                    accept((List) p1);
                    return Unit.INSTANCE;
                }

                public final void accept(List<Integer> checkedFolders) {
                    int itemCount;
                    Intrinsics.checkNotNullParameter(checkedFolders, "checkedFolders");
                    // Names and ids are built in the same order as folders, so index i in each
                    // refers to the same folder.
                    Iterable folders = BaseAddToPlaylistAction.this.folders;
                    itemCount = CollectionsKt.collectionSizeOrDefault(folders, 10);
                    ArrayList folderNames = new ArrayList(itemCount);
                    Iterator nameIterator = folders.iterator();
                    while (nameIterator.hasNext()) {
                        folderNames.add(((GsFolder) nameIterator.next()).getName());
                    }
                    Iterable allFolders = BaseAddToPlaylistAction.this.folders;
                    int idCount = CollectionsKt.collectionSizeOrDefault(allFolders, 10);
                    ArrayList folderIds = new ArrayList(idCount);
                    Iterator idIterator = allFolders.iterator();
                    while (idIterator.hasNext()) {
                        folderIds.add(Integer.valueOf(((GsFolder) idIterator.next()).getId()));
                    }
                    // Positions of the already checked folders in the shown list.
                    Collection checkedPositions = new ArrayList(CollectionsKt.collectionSizeOrDefault(checkedFolders, 10));
                    Iterator checkedIterator = checkedFolders.iterator();
                    while (checkedIterator.hasNext()) {
                        // Each checked id maps to its index in folderIds: for ids [7, 3, 9] and
                        // checked ids [9, 3] the positions are [2, 1]. An id that is not in the
                        // loaded list maps to -1.
                        checkedPositions.add(Integer.valueOf(folderIds.indexOf(Integer.valueOf(((Number) checkedIterator.next()).intValue()))));
                    }
                    // The view is read again here because it may have been detached while the
                    // query ran.
                    DialogView dialogView = BaseAddToPlaylistAction.this.playlistView;
                    if (dialogView == null) {
                        return;
                    }
                    dialogView.showMultiChoiceDialog("BATPA.CFDT", getLocalizer().getChoosePlaylist(), folderNames, CollectionsKt.toIntArray((Collection) checkedPositions), getLocalizer().getOk(), true);
                }
            });
        } else {
            Iterable folders = filterFolders(this.folders);
            int itemCount = CollectionsKt.collectionSizeOrDefault(folders, 10);
            ArrayList folderNames = new ArrayList(itemCount);
            Iterator it = folders.iterator();
            while (it.hasNext()) {
                folderNames.add(((GsFolder) it.next()).getName());
            }
            DialogView dialogView = this.playlistView;
            if (dialogView != null) {
                dialogView.showListDialog("BATPA.CSFDT", getLocalizer().getChoosePlaylist(), folderNames, -1, getLocalizer().getOk());
            }
        }
        AnalyticsLoggingKt.logUsage(getAnalytics(), "BATP", "add_to_playlist");
    }

    /**
     * Maps the clicked position to that folder's id and sends all selected songs to that one
     * folder; nothing happens if no chooser has been opened yet.
     */
    @Override
    public void onItemClick(ItemListView dialog, int index) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        List<SongRecord> list = this.selectedCsas;
        if (list == null) {
            return;
        }
        addToFolders(new int[]{this.folders.get(index).getId()}, list);
    }

    /**
     * Reports pending work while any of the three dialogs is bound, so the clear methods are what
     * end it.
     */
    @Override
    public boolean hasActions() {
        return this.folderDialog != null || this.subfolderDialog != null || this.newFolderDialog != null || super.hasActions();
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        showNewFolderDialog();
    }

    /**
     * Positions confirmed in the multi-choice dialog are mapped in order to folder ids: positions
     * [0, 2] over ids [7, 3, 9] give [7, 9].
     */
    @Override
    public void onRequestPermissionsResult(ProgressView dialog, int[] positions) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(positions, "positions");
        List<SongRecord> list = this.selectedCsas;
        if (list == null) {
            return;
        }
        Collection collection = new ArrayList(positions.length);
        for (int i : positions) {
            collection.add(Integer.valueOf(this.folders.get(i).getId()));
        }
        addToFolders(CollectionsKt.toIntArray((Collection) collection), list);
    }

    /**
     * Returns a new list with this class's three dialog tags first, then the superclass's tags.
     */
    @Override
    public List<String> getSummaries() {
        List<String> tags = CollectionsKt.mutableListOf(new String[]{"BATPA.CFDT", "BATPA.CSFDT", "BATPA.NFDT"});
        tags.addAll(super.getSummaries());
        return tags;
    }

    /**
     * Cancelling is left entirely to the interface default.
     */
    @Override
    public void onCancel(ProgressView dialog) {
        DialogListener2.DefaultImpls.onCancel(this, dialog);
    }

    /**
     * The entered name is resolved through getFolder, and the songs go to the folder it emits; if
     * no chooser has been opened yet, the folder is ignored.
     */
    @Override
    public void onItemAction(PickerDialogView dialog, String text) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(text, "text");
        this.interactor.getFolder(text).subscribeSuccess(new Function1() {
            @Override
            public Object invoke(Object p1) {
                accept((GsFolder) p1);
                return Unit.INSTANCE;
            }

            public final void accept(GsFolder folder) {
                Intrinsics.checkNotNullParameter(folder, "folder");
                List list = BaseAddToPlaylistAction.this.selectedCsas;
                if (list == null) {
                    return;
                }
                BaseAddToPlaylistAction.this.addToFolders(new int[]{folder.getId()}, list);
            }
        });
    }

    /**
     * The superclass detaches first. Then the folder subscription is cancelled and nulled so that
     * the next attachView subscribes anew; selectedCsas and folders are kept.
     */
    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.folderSubscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        this.folderSubscription = null;
        this.playlistView = null;
        clearFolderDialog();
        clearSubfolderDialog();
        clearNewFolderDialog();
    }

    /**
     * The base version returns the list unchanged. Positions clicked in the several-song list are
     * looked up in folders itself, not in this result.
     */
    protected List<GsFolder> filterFolders(List<GsFolder> folders) {
        Intrinsics.checkNotNullParameter(folders, "folders");
        return folders;
    }
}
