/*
 * Offers to restore a hidden author when showSongRow is called for a row that has no song and
 * whose author is hidden. It remembers the author and asks the view for an alert tagged
 * "SLPr.RADT". showDialog then attaches this presenter as that dialog's listener, and
 * onDialogAccepted sends the author to ItemService.getItemsByIds, showing an error in the view if
 * the request reports one. The dialog link is dropped on dismissal and on detach, and while it is
 * held hasActions reports true.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RadioPresenter extends BasePresenter2 implements ScrollableView, DialogListener {
    private final ItemService taskService;
    /**
     * Row positions passed to showSongRow index into this source.
     */
    private final ArrayDataSource<? extends Item> dataSource;
    private DialogView view;
    private ListenerHandle dialog;
    /**
     * Set by showSongRow and read on acceptance; it is not cleared afterwards.
     */
    private Author selectedAuthor;

    public RadioPresenter(GsContext gsContext, AppPreferences2 appPreferences2, Analytics analytics, LibraryRepository dbInteractor, ItemService taskServiceInteractor, ArrayDataSource<? extends Item> dataSource) {
        super(gsContext, appPreferences2, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences2, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.taskService = taskServiceInteractor;
        this.dataSource = dataSource;
    }

    /**
     * Passing null as the listener unhooks this presenter before the reference is dropped.
     */
    private final void clearDialog() {
        ListenerHandle dialogListenerHandler = this.dialog;
        if (dialogListenerHandler != null) {
            dialogListenerHandler.addListener(null);
        }
        this.dialog = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        this.view = view;
    }

    @Override
    public void showDialog(String str, DialogView2 dialogView2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(dialogView2, "dialogView");
        // Dialogs with any other tag or type are ignored here, and the superclass's showDialog is
        // not called.
        if (Intrinsics.areEqual(str, "SLPr.RADT") && (dialogView2 instanceof ListenerHandle)) {
            this.dialog = (ListenerHandle) dialogView2;
            ((ListenerHandle) dialogView2).addListener(this);
        }
    }

    @Override
    public void showSongRow(int position) {
        Item item = this.dataSource.getItem(position);
        // A song row, or an author row whose author is not hidden, does nothing.
        if (item.getSong() == null && item.getAuthor().isHidden()) {
            this.selectedAuthor = item.getAuthor();
            DialogView view = this.view;
            if (view != null) {
                DialogView.DialogViewDefaults.showAlertDialog$default(view, "SLPr.RADT", getLocalizer().getRestoreAuthorDialogTitle(), getLocalizer().getRestoreAuthorDialogMessage(), getLocalizer().getRestoreSettingTitle(), getLocalizer().getCancel(), null, true, 32, null);
            }
        }
    }

    // A long press on a row is not this delegate's.
    @Override
    public void showScrollPosition(int position) {
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialogListenerHandler) {
        Intrinsics.checkNotNullParameter(dialogListenerHandler, "dialog");
        clearDialog();
    }

    @Override
    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialogListenerHandler) {
        Intrinsics.checkNotNullParameter(dialogListenerHandler, "dialog");
        // Acceptance coming from any dialog other than the one held is ignored.
        if (Intrinsics.areEqual(dialogListenerHandler, this.dialog)) {
            // The log text includes the author's string form, or "restore author null" if none was
            // selected.
            AnalyticsLoggingKt.logUsage(getAnalytics(), "SLPr", Intrinsics.stringPlus("restore author ", this.selectedAuthor));
            Author author = this.selectedAuthor;
            List<Author> list = null;
            if (author != null) {
                list = CollectionsKt.listOf(author);
            }
            // With no selected author nothing is requested.
            if (list == null) {
                return;
            }
            // Errors are shown only while a view is still attached when the callback runs.
            this.taskService.getItemsByIds(list).subscribe(NoOpResultHandler.INSTANCE, (Exception error) -> {
                Intrinsics.checkNotNullParameter(error, "error");
                DialogView view = this.view;
                if (view != null) {
                    ActivityUtil.showError(view, this.getLocalizer(), error, true);
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public List<String> getSummaries() {
        // Only this tag is listed; no superclass tags are added.
        return CollectionsKt.listOf("SLPr.RADT");
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
        clearDialog();
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialogListenerHandler) {
        // Cancellation is handled by the interface's default handler.
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialogListenerHandler);
    }
}
