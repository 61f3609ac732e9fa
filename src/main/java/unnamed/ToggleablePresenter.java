/*
 * Base presenter for lists whose rows can be marked favorite. Subclasses map a row position to a
 * Song through getItem. toggleFavorite flips the flag on the song's record, saves it through the
 * interactor, and when that finishes asks the attached page view to refresh that position. The
 * page view is kept only between attachView and detachView.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class ToggleablePresenter extends BasePresenter2 {
    private final ToggleInteractor interactor;
    /**
     * Set only when the attached view is a ScreenView2; null otherwise, and then the refresh after
     * a toggle is skipped.
     */
    private ScreenView2 pageView;

    public abstract Song getItem(int i);

    public ToggleablePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ToggleInteractor interactor2) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor2, "interactor");
        this.interactor = interactor2;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof ScreenView2) {
            this.pageView = (ScreenView2) view;
        }
    }

    public final void toggleFavorite(final int position) {
        SedRecord sed = getItem(position).getSed();
        // The in-memory flag is flipped before saving; for example, false becomes true, and
        // setFavorite then receives the guid with true.
        sed.setFavorite(!sed.isFavorite());
        ToggleInteractor toggleInteractor = this.interactor;
        Guid guid = sed.getGuid();
        // The record must already have a guid; a null one throws NullPointerException before
        // anything is saved.
        Intrinsics.checkNotNull(guid);
        final class ToggleDone extends Lambda implements Function0<Unit> {
            public final void handle() {
                ItemsView itemsView = ToggleablePresenter.getPageView(ToggleablePresenter.this);
                if (itemsView != null) {
                    itemsView.setPosition(position);
                }
            }

            ToggleDone() {
                super(0);
            }

            @Override
            public Unit invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }
        // The completion handler runs only when the save completes and refreshes the same
        // position, if a page view is still attached.
        toggleInteractor.setFavorite(guid, sed.isFavorite()).subscribe(new ToggleDone());
    }

    @Override
    public void detachView() {
        super.detachView();
        this.pageView = null;
    }

    public static final /* synthetic */ ScreenView2 getPageView(ToggleablePresenter presenter) {
        return presenter.pageView;
    }
}
