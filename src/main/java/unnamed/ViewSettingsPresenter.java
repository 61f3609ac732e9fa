/*
 * The ViewSettings menu action shows the dialog through whichever call the mode and the attached
 * view allow. The host then passes the dialog to showDialog, which keeps it and registers this
 * presenter as its observer. A selected mode restarts the router, while onDialogClosed or
 * detachView remove the observer and the reference. hasActions stays true while a dialog is held,
 * and getSummaries lists the dialog tag ahead of the base tags.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the view settings dialog tagged "MyVSA.VDT" of its list (main, favourites or own songs: the
 * view shows the dialog of that mode). Any mode chosen in it reloads through the router.
 */
public final class ViewSettingsPresenter extends BasePresenter implements Observer {
    private final MainRouter router;
    private PathView pathView;
    private ObserverOwner dialog;
    private final DialogMode mode;

    public ViewSettingsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, MainRouter router) {
        // Without an explicit mode, DialogMode.My is used.
        this(gsContext, appPreferences, analytics, dbInteractor, router, DialogMode.My);
    }

    public ViewSettingsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, MainRouter router, DialogMode mode) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
        // Not null-checked; a null mode falls through to showPath.
        this.mode = mode;
    }

    /**
     * The observer is cleared before the reference is dropped, so a closed dialog stops calling
     * onModeSelected.
     */
    private final void dismissDialog() {
        ObserverOwner dialog = this.dialog;
        if (dialog != null) {
            dialog.setObserver(null);
        }
        this.dialog = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof PathView) {
            this.pathView = (PathView)view;
        }

    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        AuthorsView listView = this.getView();
        if (listView != null) {
            // Marks the ViewSettings action with true each time the base menu is rebuilt.
            listView.applyFilter(MenuAction.ViewSettings, true);
        }

    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        // The tag must match the one used in showPath and the one listed in getSummaries.
        if (Intrinsics.areEqual(tag, "MyVSA.VDT") && dialogView instanceof ObserverOwner) {
            this.dialog = (ObserverOwner)dialogView;
            this.dialog.setObserver(this);
        }
    }

    @Override
    public void onDialogClosed(ObserverOwner dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.dismissDialog();
    }

    @Override
    public boolean hasActions() {
        // True while a dialog is held, even if the base reports no actions.
        return this.dialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        List list = e9.f(new String[]{"MyVSA.VDT"});
        list.addAll(super.getSummaries());
        return list;
    }

    @Override
    public void onModeSelected(ObserverOwner dialog, DialogMode mode) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Every mode reopens the root screen, which the settings pick. The dialog stays attached until onDialogClosed.
        this.router.start();
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case ViewSettings:
                PathView view = this.pathView;
                // Main mode needs a TextDialogView and Fav mode a MessageView. When the view lacks
                // that type the next branch is tried, so Main with a plain PathView ends at
                // showPath.
                if (mode == DialogMode.Main && view instanceof TextDialogView) {
                    ((TextDialogView)view).showText("MyVSA.VDT");
                } else if (mode == DialogMode.Fav && view instanceof MessageView) {
                    ((MessageView)view).showMessage("MyVSA.VDT");
                } else if (view != null) {
                    view.showPath("MyVSA.VDT");
                }

                // Reports the action as handled even when no view is attached and nothing is
                // shown.
                return true;
            default:
                return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        this.pathView = null;
        // Base detach runs first, then the view and the dialog observer are dropped.
        this.dismissDialog();
    }
}
