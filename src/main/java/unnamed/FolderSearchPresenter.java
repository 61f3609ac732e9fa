/*
 * Asks for a new playlist name through a text dialog tagged "FSP.NFDT" when the AddPlFolder action
 * arrives. It listens to that dialog once the host reports it shown, and creates the folder from
 * the trimmed text. The DuplicateView and the dialog are held only between attach and detach. The
 * dialog's listener is removed on onItemSelected or on detach.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates a playlist under a name entered in a dialog tagged "FSP.NFDT" (menu AddPlFolder).
 */
public final class FolderSearchPresenter extends BasePresenter2 implements ItemActionListener {
    private final FolderRepository interactor;
    private DuplicateView view;
    private PickerDialogView dialog;

    public FolderSearchPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, FolderRepository interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.interactor = interactor;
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
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action != MenuAction.AddPlFolder) {
            return super.onAction(action);
        }
        DuplicateView view = this.view;
        if (view != null) {
            // The dialog opens with the new-playlist title, text input with capitalised words and
            // an empty start text. Without a DuplicateView the action is still reported as
            // handled.
            view.showSelectionDialog("FSP.NFDT", getLocalizer().getNewPlaylist(), z9.f(new InputType[]{InputType.CLASS_TEXT, InputType.TEXT_FLAG_CAP_WORDS}), "");
        }
        return true;
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView2) {
        super.showDialog(tag, dialogView2);
        // The listener is set only for this presenter's tag, so dialogs of other presenters on the
        // same screen are left alone.
        if (Intrinsics.areEqual(tag, "FSP.NFDT") && (dialogView2 instanceof PickerDialogView)) {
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
        // Blank or whitespace-only input creates nothing, and "  Rock " becomes a playlist named
        // "Rock".
        if (text.trim().isEmpty()) {
            return;
        }
        // A playlist is a folder that is not virtual.
        this.interactor.searchFolders(text.trim(), false).subscribeSuccess(folder -> Unit.INSTANCE);
        AnalyticsLoggingKt.logUsage(getAnalytics(), "PlFA", "add");
    }

    @Override
    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        // This presenter's dialog tag comes first, followed by the tags from the parent.
        List<String> tags = CollectionsKt.mutableListOf("FSP.NFDT");
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
        clearDialog();
    }
}
