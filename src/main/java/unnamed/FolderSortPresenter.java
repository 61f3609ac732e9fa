/*
 * Renames one playlist. Selection changes enable EditPlFolder only when a single row is selected.
 * The action remembers that folder and opens a text dialog tagged "FSoP.EDT", prefilled with the
 * folder's name. The dialog's result renames the folder and saves it. The dialog listener is
 * attached only after the host reports the dialog shown.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Renames the selected playlist to a name entered in a dialog tagged "FSoP.EDT" (EditPlFolder).
 */
public final class FolderSortPresenter extends BasePresenter2 implements ItemActionListener {
    private final FolderRepository interactor;
    private final SortableList<GsFolder> dataSource;
    private DuplicateView view;
    private PickerDialogView dialog;
    private GsFolder selectedItem;

    public FolderSortPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, FolderRepository interactor, SortableList<GsFolder> dataSource) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.interactor = interactor;
        this.dataSource = dataSource;
    }

    private void clearDialog() {
        PickerDialogView dialogView = this.dialog;
        if (dialogView != null) {
            dialogView.setResultListener((ItemActionListener) null);
        }
        this.dialog = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof DuplicateView) this.view = (DuplicateView) view;
    }

    @Override
    public void onPositionsChanged(List<Integer> list) {
        super.onPositionsChanged(list);
        AuthorsView view = getView();
        if (view != null) {
            // Exactly one selected position enables the rename; with two rows selected, or none,
            // it is disabled.
            view.applySort(ItemAction.EditPlFolder, list.size() == 1);
        }
    }

    @Override
    public void performAction(ItemAction itemAction, List<Integer> list) {
        super.performAction(itemAction, list);
        if (itemAction != ItemAction.EditPlFolder) {
            return;
        }
        // Uses the first position only, relying on the single selection that onPositionsChanged
        // allowed.
        GsFolder item = this.dataSource.getItem(list.get(0));
        // Kept for onItemAction, which arrives later from the dialog and carries no position of
        // its own.
        this.selectedItem = item;
        DuplicateView view = this.view;
        if (view != null) {
            view.showSelectionDialog("FSoP.EDT", getLocalizer().getInputFolderName(), z9.f(new InputType[]{InputType.CLASS_TEXT, InputType.TEXT_FLAG_CAP_WORDS}), item.getName());
        }
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView2) {
        super.showDialog(tag, dialogView2);
        if (Intrinsics.areEqual(tag, "FSoP.EDT") && (dialogView2 instanceof PickerDialogView)) {
            this.dialog = (PickerDialogView) dialogView2;
            this.dialog.setResultListener(this);
        }
    }

    @Override
    public void onItemSelected(PickerDialogView pickerDialogView) {
        clearDialog();
    }

    @Override
    public void onItemAction(PickerDialogView pickerDialogView, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        GsFolder folder = this.selectedItem;
        // Nothing happens without a remembered folder or with blank text, and the name is trimmed
        // before use.
        if (folder == null || text.trim().isEmpty()) {
            return;
        }
        // The stored folder is saved again under its new name.
        folder.setName(text.trim());
        // The GsFolder renamed just above is the data source's own object, so the list carries the
        // new name as well.
        this.interactor.getChildFolders(folder).subscribeSuccess(saved -> Unit.INSTANCE);
        DuplicateView view = this.view;
        if (view != null) {
            // Clearing the selection ends the edit, so the next rename needs a new selection and a
            // new performAction.
            view.clearSelection();
        }
    }

    @Override
    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        List<String> tags = CollectionsKt.mutableListOf("FSoP.EDT");
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
        // Dropping the dialog also removes this presenter as its result listener.
        clearDialog();
    }
}
