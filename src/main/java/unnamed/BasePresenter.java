/*
 * Abstract presenter base that checks its four dependencies for null and hands them to
 * BasePresenter2, and adds one helper that refreshes the attached view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

    public abstract class BasePresenter extends BasePresenter2 {
        public BasePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
            super(gsContext, appPreferences, analytics, dbInteractor);
            Intrinsics.checkNotNullParameter(gsContext, "gsContext");
            Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        }

        /**
         * Does nothing when no view is attached; otherwise it only calls refresh() on the view,
         * whatever i is.
         */
        public final void dismissView(int i) {
            AuthorsView view = getView();
            if (view != null) {
                view.refresh();
            }
        }
    }
