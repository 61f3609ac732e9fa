/*
 * Lets the user rename one selected author through a text dialog. The EditAuthor action takes the
 * author at the first selected position from dataSource, which must have been set through
 * setDataSource. It asks the view for a dialog tagged "EAA.IDT", prefilled with the current name,
 * and showDialog makes this presenter that dialog's listener. The text callback cuts the name to
 * 100 characters, stores it through updateAuthor and clears the selection. The dialog link is
 * dropped on selection and detach, and while it is held hasActions reports true.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongAuthorEditPresenter extends BasePresenter2 implements ItemActionListener {
    /**
     * Must be set through setDataSource before any edit action; getDataSource throws while it is
     * unset.
     */
    public SortableList<Author> dataSource;
    private PickerDialogView editDialog;
    /**
     * Kept from opening the dialog until its text arrives, and not cleared afterwards.
     */
    private Author editingAuthor;
    private ListPickerView authorView;

    public SongAuthorEditPresenter(GsContext gsContext, AppPreferences2 appPreferences2, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences2, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences2, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }

    /**
     * Unhooks this presenter as the dialog's listener before forgetting the dialog.
     */
    private final void clearDialog() {
        PickerDialogView dialogView = this.editDialog;
        if (dialogView != null) {
            dialogView.setResultListener((ItemActionListener) null);
        }
        this.editDialog = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Other view types leave authorView as it was, so for them no dialog appears and no
        // selection is cleared.
        if (view instanceof ListPickerView) {
            this.authorView = (ListPickerView) view;
        }
    }

    public final SortableList<Author> getDataSource() {
        SortableList<Author> dataSource = this.dataSource;
        if (dataSource != null) {
            return dataSource;
        }
        // The call above throws UninitializedPropertyAccessException, so this return is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("dataSource");
        return null;
    }

    @Override
    public void onItemSelected(PickerDialogView pickerDialogView) {
        Intrinsics.checkNotNullParameter(pickerDialogView, "dialog");
        clearDialog();
    }

    public final void setDataSource(SortableList<Author> dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "<set-?>");
        this.dataSource = dataSource;
    }

    @Override
    public void showDialog(String str, DialogView2 dialogView2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(dialogView2, "dialogView");
        super.showDialog(str, dialogView2);
        // Only a picker dialog with this tag becomes the edit dialog.
        if (Intrinsics.areEqual(str, "EAA.IDT") && (dialogView2 instanceof PickerDialogView)) {
            PickerDialogView d = (PickerDialogView)dialogView2;
            this.editDialog = d;
            d.setResultListener(this);
        }
    }

    @Override
    public void onPositionsChanged(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "positions");
        super.onPositionsChanged(list);
        AuthorsView gotView = getView();
        if (gotView != null) {
            // The flag is true only for a one-row selection: [2] gives true, and [2, 7] gives
            // false.
            gotView.applySort(ItemAction.EditAuthor, list.size() == 1);
        }
    }

    @Override
    public boolean hasActions() {
        return this.editDialog != null || super.hasActions();
    }

    @Override
    public void onItemAction(ItemAction itemAction, List<Integer> list) {
        Intrinsics.checkNotNullParameter(itemAction, "action");
        Intrinsics.checkNotNullParameter(list, "positions");
        super.onItemAction(itemAction, list);
        if (itemAction == ItemAction.EditAuthor) {
            // Only the first position is used, which relies on onPositionsChanged allowing edit for one row
            // only.
            Author author = getDataSource().getItem(((Number)list.get(0)).intValue());
            this.editingAuthor = author;
            DialogView view = this.authorView;
            if (view != null) {
                // The dialog field starts with the author's current name.
                view.showSelectionDialog("EAA.IDT", getLocalizer().getInputArtistName(), z9.f(new InputType[]{InputType.CLASS_TEXT, InputType.TEXT_FLAG_CAP_WORDS}), author.getName());
            }
            AnalyticsLoggingKt.logUsage(getAnalytics(), "AuthLF", "edit");
        }
    }

    @Override
    public List<String> getSummaries() {
        // This presenter's dialog tag comes first, followed by the superclass's tags.
        List<String> mutableList = CollectionsKt.mutableListOf(new String[]{"EAA.IDT"});
        mutableList.addAll(super.getSummaries());
        return mutableList;
    }

    @Override
    public void onItemAction(PickerDialogView pickerDialogView, String str) {
        Intrinsics.checkNotNullParameter(pickerDialogView, "dialog");
        Intrinsics.checkNotNullParameter(str, "text");
        Author author = this.editingAuthor;
        if (author != null) {
            // author names are limited to 100 characters
            String sb = str;
            if (sb.length() > 100) {
                sb = sb.substring(0, 100);
                Intrinsics.checkNotNullExpressionValue(sb, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
            // The author object is changed in place before it is passed to updateAuthor.
            author.setName(sb);
            // Subscribed without handlers, so the update's outcome is not observed here.
            Subscribable.DefaultImpls.subscribe(getDbInteractor().updateAuthor(author), null, 1, null);
            ItemsView itemsView = this.authorView;
            if (itemsView != null) {
                itemsView.clearSelection();
            }
            // The statistic records the text as typed, before the cut to 100 characters.
            AnalyticsLoggingKt.logStatistic(getAnalytics(), "editAuthor", str);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // With authorView gone, later text callbacks skip clearing the selection.
        this.authorView = null;
        clearDialog();
    }
}
