package unnamed;

/**
 * Fullscreen on the song text screen: entering hides the system bars, the action bar and the
 * enter button and shows the exit button; exiting undoes it. The screen starts outside fullscreen.
 */
public final class SongViewPresenter extends BasePresenter2 {
    private PlayerListener playerView;
    private boolean fullscreen;

    public SongViewPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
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
        if (this.playerView == null && view instanceof PlayerListener) {
            this.playerView = (PlayerListener) view;
            showFullscreen(this.fullscreen);
        }
    }

    private void showFullscreen(boolean value) {
        this.fullscreen = value;
        PlayerListener view = this.playerView;
        if (view == null) {
            return;
        }
        if (value) {
            view.onStop2();
        } else {
            view.onFinished();
        }
        view.onPlayingChanged(!value);
        view.onTrackChanged(SubView.EnterFullscreen, !value);
        view.onTrackChanged(SubView.ExitFullscreen, value);
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        switch (action) {
            case EnterFullscreen:
                showFullscreen(true);
                return true;
            case ExitFullscreen:
                showFullscreen(false);
                return true;
            default:
                return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        // The system bars come back when the screen goes, whatever the mode.
        PlayerListener view = this.playerView;
        if (view != null && this.fullscreen) {
            view.onFinished();
        }
        this.playerView = null;
        super.detachView();
    }
}
