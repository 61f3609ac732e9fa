/*
 * Exports selected list items to a file. onItemAction builds a ShareEntity from the selected
 * positions and asks NameSource for a file name, which reaches saveToPath through
 * FilenameCallback. When the view counts more than one item, a PDF/TXT choice dialog comes first;
 * otherwise the format follows the entity's subtype. startExport then sets awaitingFolderPick and
 * calls the router, and onScreenResult builds the target path from the picked folder. From there
 * it either exports at once through ItemService or asks first in an overwrite dialog, whose
 * acceptance reaches saveFile. The fields source, fileType, basePath and pendingPath carry state
 * between these steps, and showDialog and detachView hook up and unhook the two dialogs by tag.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;

/**
 * Subclasses decide what a selection exports (buildSelection) and whether the save action depends
 * on billing (canSaveToFile).
 */
public abstract class AbstractSaveFilePresenter<E> extends BasePresenter2 implements SubfolderDialogListener, DialogListener, StatusListener {

    public AbstractSaveFilePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<? extends E> dataSource, NameSource interactor, BillingController billingInteractor, ItemService taskServiceInteractor, Resettable2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(dataSource, "dataSource");
        wb.e(interactor, "interactor");
        wb.e(billingInteractor, "billingInteractor");
        wb.e(taskServiceInteractor, "taskServiceInteractor");
        wb.e(router, "router");
        // Unchecked cast; within this class the list is only read, through getItem.
        this.dataSource = (SortableList<E>) dataSource;
        this.interactor = interactor;
        this.billingInteractor = billingInteractor;
        this.taskService = taskServiceInteractor;
        this.router = router;
        // Billing listener that keeps the default behaviour; registered here, removed in destroy()
        this.statusListener = new StatusListener() {
            @Override
            public void onInteractorChanged(BillingInteractor billing, BillingInteractor.BillingState state) {
                StatusListener.Defaults.onInteractorChangedNoOp(this, billing, state);
            }

            @Override
            public void onStatusChanged(LoadState status, int code) {
                StatusListener.Defaults.onStatusChangedNoOp(this, status, code);
            }
        };
        billingInteractor.setObserver(this.statusListener);
    }

    /**
     * Leaves confirmDialog null in every case, so hasActions stops counting it; with no tracked
     * dialog it only resets the field.
     */
    private final void dismissConfirmDialog() {
        ItemListView dialog = this.confirmDialog;
        if (dialog != null) {
            // Passing null undoes the showItem(this) from showDialog, so the dialog stops
            // calling back into this presenter.
            dialog.showItem(null);
        }
        this.confirmDialog = null;
    }

    /**
     * Same pattern as dismissConfirmDialog, for the overwrite dialog.
     */
    private final void dismissOverwriteDialog() {
        ListenerHandle dialog = this.overwriteDialog;
        if (dialog != null) {
            // Passing null replaces the listener added in showDialog.
            dialog.addListener(null);
        }
        this.overwriteDialog = null;
    }

    /**
     * Runs with the name NameSource produced. It returns without effect if the selection was
     * cleared or no ItemsView is attached. basePath keeps that name for building file names later.
     */
    private final void saveToPath(String path) {
        ShareEntity source = this.source;
        if (source == null) return;
        ItemsView view = this.view4;
        if (view == null) return;
        this.basePath = path;
        // The label order matches FILE_TYPES, so in onItemClick position 0 picks EPdf and 1 picks
        // ETxt. The export then continues from onItemClick instead of here.
        if ((view instanceof CountProvider) && ((CountProvider) view).getItemCount() > 1) {
            view.showListDialog("SATFA.CETDT", getLocalizer().getExportDialogMessage(), e9.e(new String[]{"PDF", "TXT"}), -1, null);
            return;
        }
        // Single-item case: favourites and playlists get their own export types, and anything else
        // falls back to ETxt.
        ExportType type;
        if (source instanceof ShareEntity.Favourites) {
            type = ExportType.EGsFavs;
        } else if (source instanceof ShareEntity.Playlists) {
            type = ExportType.EGsPlaylists;
        } else {
            type = ExportType.ETxt;
        }
        this.fileType = type;
        view.clearSelection();
        startExport(path);
    }

    /**
     * The flag is set before routing, so onScreenResult accepts the next PickFolderScreen result.
     * The router gets the external directory's name and the proposed path.
     */
    private final void startExport(String path) {
        this.awaitingFolderPick = true;
        GsContext context = this.getGsContext();
        String rootPath = context.getExternalDir().getName2();
        this.router.showError(rootPath, path);
    }

    /**
     * Pending state is cleared before the export starts, so a late folder result or dialog answer
     * finds nothing to act on. Success shows a toast with the full path and failure shows an
     * error, each only while a view is attached.
     */
    private final void saveFile(ShareEntity source, String path, ExportType format) {
        this.source = null;
        this.pendingPath = null;
        this.fileType = null;
        taskService.exportItem(source, path, format).subscribe(
            new PathShownCallback(),
            new ErrorCallback());
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        if (view instanceof ItemsView) {
            // Other view types leave view4 null, which makes saveToPath and the callbacks skip
            // their work.
            this.view4 = (ItemsView) view;
        }
    }

    protected final SortableList<E> getDataSource() {
        return this.dataSource;
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        wb.e(tag, "tag");
        wb.e(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        // Each matching call replaces the tracked dialog for that tag, so the newest shown dialog
        // is the one onItemClick and onDialogAccepted work against.
        if (wb.a(tag, "SATFA.CETDT") && (dialogView instanceof ItemListView)) {
            this.confirmDialog = (ItemListView) dialogView;
            this.confirmDialog.showItem(this);
        } else if (wb.a(tag, "SATFA.OWDT") && (dialogView instanceof ListenerHandle)) {
            this.overwriteDialog = (ListenerHandle) dialogView;
            this.overwriteDialog.addListener(this);
        }
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        wb.e(dialog, "dialog");
        dismissConfirmDialog();
    }

    @Override
    public void onItemClick(ItemListView dialog, int pos) {
        wb.e(dialog, "dialog");
        // Clicks from any dialog other than the tracked format dialog are ignored.
        if (wb.a(dialog, this.confirmDialog)) {
            ExportType[] types = FILE_TYPES;
            // A pos outside 0..1 would throw ArrayIndexOutOfBoundsException.
            ExportType selectedType = types[pos];
            this.fileType = selectedType;
            ItemsView view = this.view4;
            if (view != null) {
                view.clearSelection();
            }
            // Resumes the export that saveToPath deferred, now that fileType is set.
            startExport(wb.k(this.basePath, this.fileType));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        BillingController billing = this.billingInteractor;
        billing.removeObserver(this.statusListener);
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        wb.e(dialog, "dialog");
        // Declining the overwrite drops the whole pending export, so the next attempt starts again
        // from onItemAction.
        this.source = null;
        this.pendingPath = null;
        this.fileType = null;
        dismissOverwriteDialog();
    }

    @Override
    public void onPositionsChanged(List<Integer> positions) {
        wb.e(positions, "positions");
        super.onPositionsChanged(positions);
        // Scans the selection and stops at the first Item whose author is hidden. Values that are
        // not Item, or have no author, never block the action.
        Iterator<Integer> iterator = positions.iterator();
        Integer hiddenPosition = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Integer position = iterator.next();
            int index = ((Number) position).intValue();
            E value = this.getDataSource().getItem(index);
            boolean hidden = false;
            Item item;
            if (value instanceof Item) {
                item = (Item) value;
            } else {
                item = null;
            }
            if (item != null) {
                Author author = item.getAuthor();
                if (author != null) {
                    hidden = author.isHidden();
                }
            }
            if (hidden) {
                hiddenPosition = position;
                break;
            }
        }
        // Example: with no hidden author, canSaveToFile true and nothing purchased give false.
        // canSaveToFile false gives true whatever billing says. Any hidden author gives false.
        boolean enabled = false;
        if (hiddenPosition == null) {
            if (this.canSaveToFile()) {
                BillingController billing = this.billingInteractor;
                if (billing.isPurchased()) {
                    enabled = true;
                }
            } else {
                enabled = true;
            }
        }
        AuthorsView actionView = this.getView();
        if (actionView != null) {
            actionView.applySort(ItemAction.SaveToFileItems, enabled);
        }
    }

    @Override
    public boolean hasActions() {
        // The presenter counts as busy while either export dialog is tracked.
        return this.confirmDialog != null || this.overwriteDialog != null || super.hasActions();
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        wb.e(dialog, "dialog");
        // All three values are set before the overwrite dialog is shown. They are cleared only by
        // saving or by onDialogDismissed.
        ShareEntity source = this.source;
        wb.c(source);
        String path = this.pendingPath;
        wb.c(path);
        ExportType type = this.fileType;
        wb.c(type);
        saveFile(source, path, type);
    }

    @Override
    public void onItemAction(ItemAction action, List<Integer> positions) {
        wb.e(action, "action");
        wb.e(positions, "positions");
        super.onItemAction(action, positions);
        if (action == ItemAction.SaveToFileItems) {
            // When saving depends on billing and the billing client is not connected, the router
            // is asked to refresh instead of exporting. An ErrorCodeException from that call is
            // shown with its code if a view is attached.
            if (this.canSaveToFile() && !this.billingInteractor.isConnected()) {
                try {
                    // Lets the catch below compile for the router's error
                    if (false) {
                        throw (ErrorCodeException) null;
                    }
                    this.router.refresh4();
                } catch (ErrorCodeException error) {
                    ItemsView view = this.view4;
                    if (view != null) {
                        ActivityUtil.showError(view, this.getLocalizer(), error.getErrorCode());
                    }
                }
            } else {
                // source stays set until saveFile or a dismissed overwrite clears it.
                this.source = buildSelection(positions);
                ShareEntity selection = this.source;
                this.interactor.observeName(selection).subscribeSuccess(new FilenameCallback());
                AnalyticsLoggingKt.logUsage(getAnalytics(), "BSITFA", "save_to_file");
            }
        }
    }

    @Override
    public void onScreenResult(Screen location, TypedBundle data) {
        wb.e(location, "location");
        wb.e(data, "data");
        super.onScreenResult(location, data);
        // Only the folder pick started by startExport is handled here; every other result goes to
        // the superclass alone.
        if (this.awaitingFolderPick && location == Screen.PickFolderScreen) {
            ExportType type = this.fileType;
            // Without a chosen format and a selection there is nothing to export.
            if (type == null) return;

            ShareEntity source = this.source;
            if (source == null) return;

            List<String> paths = data.getStringList(ExtraKey.Paths);
            if (paths != null) {
                if (!paths.isEmpty()) {
                    ExtraKey nameKey = ExtraKey.Name;
                    String name = data.getString(nameKey, null);
                    if (name == null) {
                        name = "";
                    }
                    // A non-empty name from the picker replaces basePath, so the overwrite message
                    // and any derived file name use it.
                    boolean hasName = name.length() > 0;
                    if (hasName) {
                        this.basePath = name;
                    }
                    String path = e9.s(paths);
                    // A folder was picked: append the file name with its extension
                    if (ee.A(path, '/', false, 2, null)) {
                        String fileName = data.getString(nameKey, null);
                        if (fileName != null) {
                            if (!ee.h(fileName, String.valueOf(this.fileType), false, 2, null)) {
                                fileName = wb.k(fileName, this.fileType);
                            }
                        }
                        if (fileName == null) {
                            fileName = wb.k(this.basePath, this.fileType);
                        }
                        path = wb.k(path, fileName);
                    }
                    // Writes directly when the target does not exist or is reserved. Otherwise it
                    // asks before overwriting and keeps the path in pendingPath for
                    // onDialogAccepted.
                    if (!this.getGsContext().resolveStorageDir(path).exists() || FileUtils.isReserved(path)) {
                        saveFile(source, path, type);
                    } else {
                        Localizer localizer = this.getLocalizer();
                        String baseName = this.basePath;
                        wb.c(baseName);
                        ExportType selectedType = this.fileType;
                        wb.c(selectedType);
                        String displayPath = localizer.overwriteFileMessageText(wb.k(baseName, selectedType));
                        this.pendingPath = path;
                        // The dialog's tag makes showDialog hook it up as overwriteDialog.
                        runWhenAttached(new OverwriteDialogCallback(displayPath));
                    }
                }
            }
            // Cleared once a pick gets this far, even when it returned no paths, so a later
            // unrelated result is not taken as an export target.
            this.awaitingFolderPick = false;
        }
    }

    @Override
    public List<String> getSummaries() {
        // Both export dialog tags come first, followed by the superclass's entries.
        List list = e9.f(new String[]{"SATFA.OWDT", "SATFA.CETDT"});
        list.addAll(super.getSummaries());
        return list;
    }

    @Override
    public void detachView() {
        super.detachView();
        // With view4 gone, callbacks that finish after detach skip their toast or dialog, and both
        // dialogs stop calling back.
        this.view4 = null;
        dismissOverwriteDialog();
        dismissConfirmDialog();
    }

    /**
     * Turns the selected positions into what gets exported; it is stored in source, and a null
     * result stops saveToPath.
     */
    public abstract ShareEntity buildSelection(List<Integer> positions);

    /**
     * When true, the action is enabled only after a purchase, and it proceeds only while billing
     * is connected.
     */
    protected abstract boolean canSaveToFile();

    @Override
    public void onInteractorChanged(BillingInteractor billing, BillingInteractor.BillingState state) {
        StatusListener.Defaults.onInteractorChangedNoOp(this, billing, state);
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
        // The callback has no further effect here.
        wb.e(dialog, "dialog");
    }

    @Override
    public void onDialogShown(ListenerHandle dialog) {
        DialogListener.super.onDialogShown(dialog);
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialog) {
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialog);
    }

    @Override
    public void onStatusChanged(LoadState status, int code) {
        StatusListener.Defaults.onStatusChangedNoOp(this, status, code);
    }

    // Formats offered when several items are selected
    private final static ExportType[] FILE_TYPES = new ExportType[]{ExportType.EPdf, ExportType.ETxt};
    /**
     * True from startExport until onScreenResult handles the folder pick.
     */
    private boolean awaitingFolderPick;
    private ShareEntity source;
    /**
     * Name from NameSource, or from the picker when it returns one; it feeds file names and the
     * overwrite message.
     */
    private String basePath;
    /**
     * Full target path kept while the overwrite dialog is open, for onDialogAccepted.
     */
    private String pendingPath;
    private final SortableList<E> dataSource;
    private final NameSource interactor;
    private final BillingController billingInteractor;
    private final ItemService taskService;
    private final Resettable2 router;
    /**
     * Set only while an ItemsView is attached.
     */
    private ItemsView view4;
    private ItemListView confirmDialog;
    /**
     * Export format; set by saveToPath or onItemClick, cleared by saveFile and onDialogDismissed.
     */
    private ExportType fileType;
    private ListenerHandle overwriteDialog;
    private final StatusListener statusListener;

    /**
     * Static accessors let the inner callbacks reach private state.
     */
    public static final ItemsView viewOf(AbstractSaveFilePresenter presenter) {
        return presenter.view4;
    }

    public static final void applySavePath(AbstractSaveFilePresenter presenter, String path) {
        presenter.saveToPath(path);
    }

    private final class PathShownCallback extends Lambda implements ab {
        PathShownCallback() {
            super(1);
        }

        /**
         * Receives the full path of the written file on export success.
         */
        public final void invoke(String fullPath) {
            String msg;
            wb.e(fullPath, "fullPath");
            ItemsView view = AbstractSaveFilePresenter.viewOf(AbstractSaveFilePresenter.this);
            if (view != null) {
                msg = AbstractSaveFilePresenter.this.getLocalizer().getFileSaved() + " (" + fullPath + ")";
                ActivityUtil.showToast(view, msg);
            }
        }

        @Override
        public Object d(Object o) {
            invoke((String) o);
            return Unit.INSTANCE;
        }
    }

    private final class ErrorCallback extends Lambda implements ab {
        ErrorCallback() {
            super(1);
        }

        /**
         * Shows the export failure only while a view is attached.
         */
        public final void invoke(Exception error) {
            wb.e(error, "error");
            ItemsView view = AbstractSaveFilePresenter.viewOf(AbstractSaveFilePresenter.this);
            if (view != null) {
                ActivityUtil.showError(view, AbstractSaveFilePresenter.this.getLocalizer(), error, false);
            }
        }

        @Override
        public Object d(Object o) {
            invoke((Exception) o);
            return Unit.INSTANCE;
        }
    }

    private final class FilenameCallback extends Lambda implements ab {
        FilenameCallback() {
            super(1);
        }

        /**
         * Continues the save in saveToPath with the name NameSource produced.
         */
        public final void invoke(String filename) {
            wb.e(filename, "filename");
            AbstractSaveFilePresenter.applySavePath(AbstractSaveFilePresenter.this, filename);
        }

        @Override
        public Object d(Object o) {
            invoke((String) o);
            return Unit.INSTANCE;
        }
    }

    private final class OverwriteDialogCallback extends Lambda implements ValueSource<Unit> {
        private final String displayPath;

        OverwriteDialogCallback(String displayPath) {
            super(0);
            this.displayPath = displayPath;
        }

        /**
         * Runs through runWhenAttached. If the view is gone by then, no dialog appears and the
         * pending state stays in the fields.
         */
        public final void run() {
            ItemsView view = AbstractSaveFilePresenter.viewOf(AbstractSaveFilePresenter.this);
            if (view != null) {
                DialogView.DialogViewDefaults.showAlertDialog$default(view, "SATFA.OWDT", null, displayPath, AbstractSaveFilePresenter.this.getLocalizer().getYes(), AbstractSaveFilePresenter.this.getLocalizer().getNo(), null, false, 98, null);
            }
        }

        @Override
        public Unit getValue() {
            run();
            return Unit.INSTANCE;
        }
    }
}
