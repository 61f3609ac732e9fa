/*
 * On the first attach only, checks the start count and sync timestamps stored in preferences. When
 * they allow, it asks the counting data source for a count and, if the count is above 500,
 * triggers loadTasks. Success is discarded through NoOpCallback, and failures go to
 * RatingErrorCallback, which reaches back into this presenter through the static accessors.
 */
package unnamed;

import kotlin.Unit;

public final class RatingPresenter extends BasePresenter2 {
    private final CountingDataSource interactor;
    private boolean loaded;

    public RatingPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, CountingDataSource interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(interactor, "interactor");
        this.interactor = interactor;
    }

    @Override
    public void attach() {
        super.attach();
        // loaded flips after the first attach, so reattaching a view does not repeat the check.
        if (!this.loaded) {
            maybeShowRatingPrompt();
            this.loaded = true;
        }
    }

    private final void maybeShowRatingPrompt() {
        int appStartCount = Clock.nowSeconds();
        int appStartCount2 = getAppPreferences().getAppStartCount();
        int lastSyncDate = getAppPreferences().getLastSyncDate();
        int lastSyncTryingDate = getAppPreferences().getLastSyncTryingDate();
        // All four must hold: more than 2 starts, over 3600 seconds since lastSyncTryingDate, over
        // 21600 since lastSyncDate, and auto-sync on. For example, with now at 100000, a trying
        // date of 97000 gives 3000 and fails, while 96000 gives 4000 and passes.
        if (appStartCount2 > 2 && appStartCount - lastSyncTryingDate > 3600 && appStartCount - lastSyncDate > 21600 && getAppPreferences().isShouldAutoSyncWithServer()) {
            final class CountLoadedCallback extends xb implements ab<Integer, Unit> {
                CountLoadedCallback() {
                    super(1);
                }

                @Override
                public Unit d(Integer num) {
                    onCountLoaded(num.intValue());
                    return Unit.INSTANCE;
                }

                public final void onCountLoaded(int it) {
                    int gsCount = it;
                    // The test is strictly greater than: a count of exactly 500 triggers nothing.
                    if (gsCount > 500) {
                        RatingPresenter.interactorOf(RatingPresenter.this).loadTasks().subscribeWithError(NoOpCallback.INSTANCE, new RatingErrorCallback(RatingPresenter.this));
                    }
                }
            }
            this.interactor.loadCount().subscribeSuccess(new CountLoadedCallback());
        }
    }

    /**
     * Static accessors let the nested callback classes reach this presenter's private state and
     * protected getters.
     */
    public static final CountingDataSource interactorOf(RatingPresenter presenter) {
        return presenter.interactor;
    }

    public static final Localizer localizerOf(RatingPresenter presenter) {
        return presenter.getLocalizer();
    }

    public static final AuthorsView viewOf(RatingPresenter presenter) {
        return presenter.getView();
    }
}
