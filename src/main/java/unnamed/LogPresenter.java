package unnamed;

/**
 * A settings delegate of the screen; the other delegates handle its menu actions.
 */
public final class LogPresenter extends BasePresenter2 {
    public LogPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
    }
}
