/*
 * Builds a GsBasePresenter and a GsPresenter that receives it along with the same context,
 * preferences, analytics and library repository. It then lets callers register that presenter as a
 * delegate of the parent CompositePresenter and remove it again. Both presenters are created once
 * in the constructor, so attachPresenter hands back the same instance on every call. As a
 * ScreenLifecycle, destroy releases the base presenter first, then the presenter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GsPresenterComponent implements ScreenLifecycle {
    private final GsBasePresenter basePresenter;
    private final GsPresenter presenter;
    private final CompositePresenter parentPresenter;

    public GsPresenterComponent(GsContext gsContext, CompositePresenter compositePresenter, MainRouter mainRouter, AppPreferences2 appPreferences2, Analytics analytics, LibraryRepository dbInteractor) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(compositePresenter, "parentPresenter");
        Intrinsics.checkNotNullParameter(mainRouter, "mainRouter");
        Intrinsics.checkNotNullParameter(appPreferences2, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        this.parentPresenter = compositePresenter;
        GsBasePresenter basePresenter = new GsBasePresenter(gsContext, appPreferences2, analytics, dbInteractor);
        this.basePresenter = basePresenter;
        this.presenter = new GsPresenter(gsContext, appPreferences2, analytics, dbInteractor, basePresenter, mainRouter);
    }

    public final GsPresenter attachPresenter() {
        this.parentPresenter.addDelegate(this.presenter);
        return this.presenter;
    }

    /**
     * Removes whichever presenter is passed in, not necessarily the one this component created.
     * Nothing is released here; releasing happens only in destroy.
     */
    public final void detachPresenter(GsPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.parentPresenter.removeDelegate(presenter);
    }

    @Override // unnamed.ScreenLifecycle
    public void destroy() {
        this.basePresenter.release();
        this.presenter.release();
    }
}
