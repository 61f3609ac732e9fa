/*
 * Composite presenter that holds the main router and, once a CompositeView is attached, a
 * reference to that view. attachView stores the view only when it is a CompositeView, after the
 * parent class has handled it.
 */
package unnamed;

public final class SettingsPresenter extends CompositePresenter {

    private final MainRouter router;
    private CompositeView settingsView;


    public SettingsPresenter(GsContext gsContext,
                             AppPreferences2 appPreferences,
                             Analytics analytics,
                             LibraryRepository dbInteractor,
                             MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        if (view instanceof CompositeView) {
            settingsView = (CompositeView)view;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
