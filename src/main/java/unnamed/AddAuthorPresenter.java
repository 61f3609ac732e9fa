/*
 * Lets the user add an author by name through a text-input dialog. onAction for AddAuthor asks the
 * attached SettingsMarker view to show a dialog tagged "AAA.IDT". When the host then passes that
 * dialog to showDialog, the presenter keeps it and registers itself as its result listener. The
 * entered text arrives in onItemAction, which creates the author through the repository and logs
 * it. onItemSelected and detachView drop the listener and the reference, and hasActions reports
 * true while a dialog is held.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AddAuthorPresenter extends BasePresenter implements ItemActionListener {
    /**
     * Set only when the attached view also implements SettingsMarker; while it is null, the
     * AddAuthor action shows nothing.
     */
    private SettingsMarker authorsView;
    /**
     * Held only between a showDialog call with the matching tag and dismissDialog.
     */
    private PickerDialogView dialog;

    public AddAuthorPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }

    /**
     * Clears the listener before dropping the reference, so a dialog that outlives this presenter
     * no longer calls back into it.
     */
    private final void dismissDialog() {
        PickerDialogView dialog = this.dialog;
        if (dialog != null) {
            dialog.setResultListener(null);
        }
        this.dialog = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof SettingsMarker) {
            this.authorsView = (SettingsMarker)view;
        }

    }

    @Override
    public void onItemSelected(PickerDialogView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.dismissDialog();
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        // This tag must match the one passed to showSelectionDialog and the one listed in
        // getSummaries.
        if (Intrinsics.areEqual(tag, "AAA.IDT") && dialogView instanceof PickerDialogView) {
            this.dialog = (PickerDialogView)dialogView;
            this.dialog.setResultListener(this);
        }

    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        AuthorsView listView = this.getView();
        if (listView != null) {
            // Marks the AddAuthor menu action with true each time the base menu is rebuilt.
            listView.applyFilter(MenuAction.AddAuthor, true);
        }
    }

    @Override
    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        List list = e9.f(new String[]{"AAA.IDT"});
        list.addAll(super.getSummaries());
        return list;
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case AddAuthor:
                SettingsMarker view = this.authorsView;
                if (view != null) {
                    view.showSelectionDialog("AAA.IDT", this.getLocalizer().getInputArtistName(), z9.f(new InputType[]{InputType.CLASS_TEXT, InputType.TEXT_FLAG_CAP_WORDS}), "");
                }

                // Reports the action as handled even when no view was attached and nothing was
                // shown.
                return true;
            default:
                return super.onAction(action);
        }
    }

    @Override
    public void onItemAction(PickerDialogView dialog, String text) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(text, "text");
        // Subscribes with the default arguments and keeps no handle. The dialog is not dismissed
        // here; that waits for onItemSelected.
        Subscribable.DefaultImpls.subscribe(this.getDbInteractor().createAuthorByName(text), null, 1, null);
        AnalyticsLoggingKt.logStatistic(this.getAnalytics(), "appendAuthor", text);
    }

    @Override
    public void detachView() {
        super.detachView();
        this.authorsView = null;
        // Base detach runs first, then the view and the dialog listener are dropped.
        this.dismissDialog();
    }
}
