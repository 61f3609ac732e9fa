/*
 * Presenter for the loading screen. When a ProgressView2 is attached, it registers with the
 * router, shows a loading message and subscribes once to the repository's load state. Load states
 * lead to start for an initialized or own-songs-only library, to the refresh screen for an empty
 * one, and to nothing while uninitialized. ErrorCodeExceptions become messages on screen or a
 * database-path reset; other errors are thrown back. Detaching cancels the subscription and clears
 * the view.
 */
package unnamed;

import kotlin.Unit;

public final class SongsPresenter2
extends CompositePresenter {
    private Flaggable subscription;
    private ProgressView2 progressView;
    private final MainRouter router;

    public SongsPresenter2(GsContext gsContext, AppPreferences2 preferencesStore, Analytics analytics, LibraryRepository libraryRepository, MainRouter mainRouter) {
        super(gsContext, preferencesStore, analytics, libraryRepository);
        this.router = mainRouter;
    }

    private final void handleState(LibraryRepository.LoadState loadState) {
        switch (loadState) {
            case InitComplete:
            case MySongsOnly:
                this.router.start();
                break;
            case DbIsEmpty:
                this.router.openRefreshScreen();
                break;
            case Uninitialized:
                break;
            default:
                throw new l8();
        }
    }

    /**
     * Does nothing when no view is attached. Error code 25 shows the free-space message and turns
     * loading off. Otherwise, a non-empty saved database path that differs from the files dir name
     * is cleared and the router goes to the queue. Only when that check fails is the message
     * shown, with the progress flag set and logging set up again.
     */
    private final void handleError(ErrorCodeException exception) {
        ProgressView2 progressView2 = this.progressView;
        if (progressView2 == null) {
            return;
        }
        if (exception.getErrorCode() == 25) {
            progressView2.showMessage(this.getLocalizer().getNotEnoughFreeSpaceError());
            progressView2.setLoading(false);
            return;
        }
        CharSequence databasePath = this.getAppPreferences().getDatabasePath();
        boolean bl = databasePath.length() > 0;
        if (bl && !wb.a(databasePath, this.getGsContext().getFilesDir().getName2())) {
            this.getAppPreferences().setDatabasePath("");
            this.router.navigateToQueue();
            return;
        }
        progressView2.setLoading(false);
        String message = exception.getMessage();
        // Example: a message "disk error" appears as that line followed by the exception's
        // toString; a null message shows an empty string.
        String string = message != null ? message + "\n" + exception : "";
        progressView2.showMessage(string);
        // onAction checks this flag when Back is pressed, to decide whether to go to the queue.
        progressView2.setProgressShown(true);
        this.getAppPreferences().reinitLogger((DelegatingLogger2)this.getLogger(), Boolean.TRUE);
    }

    @Override
    public void attachView(DialogView dialogView) {
        wb.e(dialogView, "view");
        super.attachView(dialogView);
        if (!(dialogView instanceof ProgressView2)) {
            return;
        }
        ProgressView2 progressView2 = this.progressView = (ProgressView2)dialogView;
        this.router.showItem(this);
        progressView2.showMessage(this.getLocalizer().getLoadingInProgress());
        // This guard keeps repeated attaches without a detach from stacking subscriptions.
        if (this.subscription == null) {
            final class StateObserver extends xb implements ab {
                StateObserver() {
                    super(1);
                }

                @Override
                public Object d(Object object) {
                    this.accept((LibraryRepository.LoadState)object);
                    return Unit.INSTANCE;
                }

                public final void accept(LibraryRepository.LoadState loadState) {
                    wb.e(loadState, "state");
                    SongsPresenter2.this.handleState(loadState);
                }
            }
            final class ErrorObserver extends xb implements ab {
                ErrorObserver() {
                    super(1);
                }

                @Override
                public Object d(Object object) {
                    this.accept((Exception)object);
                    return Unit.INSTANCE;
                }

                public final void accept(Exception exception) {
                    wb.e(exception, "error");
                    // Anything other than an ErrorCodeException is thrown back out, unchecked,
                    // through rethrow.
                    if (!(exception instanceof ErrorCodeException)) {
                        throw this.<RuntimeException>rethrow(exception);
                    }
                    SongsPresenter2.this.handleError((ErrorCodeException)exception);
                }

                // rethrows a checked exception without declaring it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T)thrown;
                }
            }
            this.subscription = this.getDbInteractor().getLoadState().subscribe(new StateObserver(), new ErrorObserver());
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        // Clearing the field lets the next attachView subscribe again.
        this.subscription = null;
        this.progressView = null;
        this.router.showOption(this);
    }

    @Override
    public boolean onAction(MenuAction menuAction) {
        wb.e(menuAction, "action");
        // With no view, every action returns false. Back is consumed, going to the queue, only
        // while the progress flag is shown; otherwise Back returns false, and other actions go to
        // the base class.
        ProgressView2 progressView2 = this.progressView;
        if (progressView2 == null) {
            return false;
        }
        if (menuAction == MenuAction.Back) {
            if (progressView2.isProgressShown()) {
                this.router.navigateToQueue();
                return true;
            }
            return false;
        }
        return super.onAction(menuAction);
    }

}
