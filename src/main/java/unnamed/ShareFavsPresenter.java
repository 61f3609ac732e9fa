/*
 * Adds a ShareFavs menu action whose menu entry follows the purchase state. When billing is
 * connected, choosing it builds a share link for the favourites, logs the usage and passes the
 * link to the router. Otherwise it calls the router's refresh4 and shows the error code of any
 * ErrorCodeException raised.
 */
package unnamed;

public final class ShareFavsPresenter extends BasePresenter2 {
    private final BillingController billingInteractor;
    private final SelectionRouter interactor;
    private final ListView2 router;

    public ShareFavsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, final SelectionRouter interactor, BillingController billingInteractor, final ListView2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(interactor, "interactor");
        wb.e(billingInteractor, "billingInteractor");
        wb.e(router, "router");
        this.interactor = interactor;
        this.billingInteractor = billingInteractor;
        this.router = router;
    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        // Checked on every updateMenu, so the ShareFavs entry follows the current purchase state.
        boolean purchased = this.billingInteractor.isPurchased();
        AuthorsView errorView = getView();
        if (errorView != null) {
            errorView.applyFilter(MenuAction.ShareFavs, purchased);
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        if (action != MenuAction.ShareFavs) {
            // Every other action is left to the base presenter.
            return super.onAction(action);
        }
        // Only the connection is checked here, not the purchase state used for the menu entry.
        if (this.billingInteractor.isConnected()) {
            UriWrapper shareLink = this.interactor.createSelection(ShareEntity.Favourites.INSTANCE);
            AnalyticsLoggingKt.logUsage(getAnalytics(), "FALF", "shareAFV");
            this.router.showItems(shareLink);
        } else {
            try {
                // Lets the checked exception thrown by the router be caught
                if (false) {
                    throw (ErrorCodeException) null;
                }
                this.router.refresh4();
            } catch (ErrorCodeException e) {
                AuthorsView errorView = getView();
                if (errorView != null) {
                    // Only the error code is shown, and nothing is shown when no view is attached.
                    ActivityUtil.showError(errorView, getLocalizer(), e.getErrorCode());
                }
            }
        }
        // ShareFavs is reported as handled on every path, including the error path.
        return true;
    }
}
