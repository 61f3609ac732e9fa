/*
 * Drives a one-field text dialog for a single selected folder and sends the entered text to
 * FolderRepository.renameFolder. performAction remembers the folder at the first selected position
 * and asks the view for a dialog tagged "DPlFA.IDT", prefilled with the folder name plus " (2)".
 * showDialog then makes this presenter that dialog's result listener, and onItemAction receives
 * the text. The dialog reference is dropped on selection and on detach, and while it is held
 * hasActions reports true.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DuplicatePresenter extends BasePresenter2 implements ItemActionListener {
    private final FolderRepository interactor;
    /**
     * Positions handed to performAction index into this list.
     */
    private final SortableList<GsFolder> dataSource;
    private DuplicateView view;
    private PickerDialogView dialog;
    /**
     * Set in performAction and read in onItemAction, and never cleared afterwards, so a later text
     * callback reuses the last folder.
     */
    private GsFolder selectedItem;

    public DuplicatePresenter(GsContext gsContext, AppPreferences2 appPreferences2, 
            Analytics analytics, LibraryRepository dbInteractor, FolderRepository interactor, SortableList<GsFolder> dataSource) {
        super(gsContext, appPreferences2, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences2, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.interactor = interactor;
        this.dataSource = dataSource;
    }

    /**
     * Unhooks this presenter as the dialog's listener before forgetting the dialog, so the dialog
     * no longer refers back here.
     */
    private final void clearDialog() {
        PickerDialogView dialogView = this.dialog;
        if (dialogView != null) {
            dialogView.setResultListener((ItemActionListener)null);
        }
        this.dialog = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Other view types leave this.view as it was, so performAction shows no dialog for them
        // and the rename callback shows no toast.
        if (view instanceof DuplicateView) this.view = (DuplicateView) view;
    }

    @Override
    public void onItemSelected(PickerDialogView pickerDialogView) {
        Intrinsics.checkNotNullParameter(pickerDialogView, "dialog");
        clearDialog();

    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView2) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView2, "dialogView");
        super.showDialog(tag, dialogView2);
        // Only a picker dialog with this tag is taken over; dialogs with other tags are left to
        // the superclass call above.
        if (Intrinsics.areEqual(tag, "DPlFA.IDT") && (dialogView2 instanceof PickerDialogView)) {
            PickerDialogView d = (PickerDialogView)dialogView2;
            this.dialog = d;
            d.setResultListener(this);
        }

    }

    @Override
    public void onPositionsChanged(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "positions");
        super.onPositionsChanged(list);
        AuthorsView gotView = getView();
        if (gotView != null) {
            // The flag is true only for a one-row selection: positions [4] give true, and [1, 4]
            // give false.
            gotView.applySort(ItemAction.DuplicatePlFolder, list.size() == 1);
        }

    }

    @Override
    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    @Override
    public void performAction(ItemAction itemAction, List<Integer> list) {
        Intrinsics.checkNotNullParameter(itemAction, "action");
        Intrinsics.checkNotNullParameter(list, "positions");
        super.performAction(itemAction, list);
        if (itemAction == ItemAction.DuplicatePlFolder) {
            // Only the first position is read, so positions [3, 5] use the folder at 3; an empty
            // list throws IndexOutOfBoundsException here.
            GsFolder item = this.dataSource.getItem(((Number)list.get(0)).intValue());
            this.selectedItem = item;
            DialogView view = this.view;
            if (view != null) {
                // Prefill example: a folder named "Rock" gives "Rock (2)", and String.valueOf
                // turns a null name into "null (2)".
                view.showSelectionDialog("DPlFA.IDT", getLocalizer().getInputFolderName(), z9.f(new InputType[]{InputType.CLASS_TEXT, InputType.TEXT_FLAG_CAP_WORDS}), String.valueOf(item.getName()) + " (2)");
            }
            AnalyticsLoggingKt.logUsage(getAnalytics(), "AuthLF", "edit");

        }

    }

    @Override
    public List<String> getSummaries() {
        // This presenter's dialog tag comes first, followed by the superclass's tags.
        List mutableList = CollectionsKt.mutableListOf(new String[]{"DPlFA.IDT"});
        mutableList.addAll(super.getSummaries());
        return (List)mutableList;
    }

    @Override
    public void onItemAction(PickerDialogView pickerDialogView, String str) {
        Intrinsics.checkNotNullParameter(pickerDialogView, "dialog");
        Intrinsics.checkNotNullParameter(str, "text");
        GsFolder gsFolder = this.selectedItem;
        // Without an earlier performAction there is no folder, so the text is ignored.
        if (gsFolder == null) {
            return;
        }

        // The callback shows the toast only if a view is still attached when it runs; the
        // selection below is cleared without waiting for it.
        this.interactor.renameFolder(gsFolder, str).subscribe(() -> {
            DuplicateView duplicateView = this.view;
            if (duplicateView != null) {
                ActivityUtil.showToast(duplicateView, this.getLocalizer().songsAddedToPlaylistText(str));
            }

            return Unit.INSTANCE;
        });
        ItemsView itemsView = this.view;
        if (itemsView != null) {
            itemsView.clearSelection();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // With the view gone, later rename callbacks skip the toast.
        this.view = null;
        clearDialog();

    }
}
