/*
 * Handles the show/hide chords action: it flips the stored hide-chords preference, asks the
 * attached layout requester (if any) to lay out again, and logs the use. Every other action goes
 * to the base presenter.
 */
package unnamed;

/**
 * Shows or hides the chords on the song text screen (the hide-chords setting); the song view is
 * laid out again at once.
 */
public final class SongToolsPresenter extends BasePresenter2 {
    private LayoutRequester songView;

    public SongToolsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        // Only a view that can request layout is kept; attaching any other view leaves the earlier
        // one in place.
        if (view instanceof LayoutRequester) {
            this.songView = (LayoutRequester) view;
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        if (action != MenuAction.ToggleShowHideChords) {
            return super.onAction(action);
        }
        AppPreferences2 preferences = getAppPreferences();
        // The setting is inverted rather than set, so two taps bring back the first state.
        preferences.setShouldHideAccords(!preferences.shouldHideAccords());
        LayoutRequester view = this.songView;
        if (view != null) {
            view.requestLayout();
        }
        AnalyticsLoggingKt.logUsage(getAnalytics(), "U", "toggle_chords");
        // The action counts as handled even when no view is attached.
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.songView = null;
    }
}
