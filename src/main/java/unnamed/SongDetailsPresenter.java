/*
 * Presenter that, while a TitleEditView is attached, shows the interactor's name as the author and
 * its text in the view, then writes the edited text back to the interactor on detach. The Back
 * action is consumed by hiding the router's loading state, and every other action goes to the
 * parent presenter.
 */
package unnamed;

public final class SongDetailsPresenter extends CompositePresenter {
    private TitleEditView editView;
    private final LoadableView router;
    private final NotationEditPresenter interactor;

    public SongDetailsPresenter(
            GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            LoadableView router,
            NotationEditPresenter interactor
    ) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(router, "router");
        wb.e(interactor, "interactor");
        this.router = router;
        this.interactor = interactor;
    }

    /**
     * Does nothing until a TitleEditView is attached; the author line is set only if the parent
     * also holds a view.
     */
    private final void updateView() {
        TitleEditView view = this.editView;
        if (view == null) {
            return;
        }

        AuthorsView authorsView = getView();
        if (authorsView != null) {
            authorsView.showAuthor(interactor.getName());
        }

        view.setText(interactor.getText());
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        // Only a TitleEditView is kept here; any other dialog view is attached to the parent
        // alone.
        if (view instanceof TitleEditView) {
            editView = (TitleEditView) view;
            updateView();
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        switch (action) {
            case Back:
                // Returning true marks Back as handled, so the parent never receives it.
                router.hideLoading();
                return true;

            default:
                return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        super.detachView();

        // The text is copied back before editView is cleared, so edits in the view are kept; with
        // no TitleEditView attached the copy is skipped.
        TitleEditView view = this.editView;
        if (view != null) {
            interactor.setText(view.getText());
        }

        this.editView = null;
    }
}
