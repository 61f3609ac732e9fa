/*
 * Shows the progress of a background task, reported through ProgressPresenter, either as a message
 * dialog or as a loading indicator on the attached LoadingView2. It listens to the interactor only
 * between attach and detach or destroy. It binds at most one SignInDialog at a time, found through
 * the tag listed in getSummaries and registered in showDialog. The ShowSyncTaskProgress action
 * disables the task service and shows any error on the view, and onStop cancels the task service.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SyncPresenter2 extends BasePresenter2 implements ProgressPresenter.ProgressListener, LifecycleListener {
    /**
     * Set when a LoadingView2 is attached and cleared in detachView. While it is null, progress
     * can only reach an already open dialog.
     */
    private LoadingView2 loadingView;
    private final ProgressPresenter interactor;
    private final ItemService taskService;
    /**
     * The dialog currently bound with this presenter as its listener. While it is non-null,
     * hasActions returns true.
     */
    private SignInDialog dialog;


    public SyncPresenter2(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor, final ItemService taskServiceInteractor, final ProgressPresenter interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.taskService = taskServiceInteractor;
        this.interactor = interactor;
    }


    @Override
    public void attachView(final DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Other view types go to the base class but leave loadingView unchanged.
        if (view instanceof LoadingView2) {
            this.loadingView = (LoadingView2) view;
        }
    }


    @Override
    public void showDialog(final String tag, final DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        // This tag must match the one passed to showDelegateDialog and the one returned by
        // getSummaries, or a recreated dialog is not reconnected.
        if (Intrinsics.areEqual(tag, "PrPrD.PDT") && dialogView instanceof SignInDialog) {
            this.dialog = (SignInDialog) dialogView;
            // The presenter becomes the dialog's listener so that the dialog's events reach it.
            this.dialog.setListener(this);
        }
    }


    @Override
    public void onStart() {
        // On start the dialog is unbound and forgotten. A dialog shown afterwards is bound again
        // through showDialog.
        SignInDialog current = this.dialog;
        if (current != null) {
            current.setListener(null);
        }

        this.dialog = null;
    }


    @Override
    public void destroy() {
        super.destroy();
        // Stops progress callbacks once the presenter is destroyed.
        this.interactor.setListener(null);
    }


    @Override
    public boolean hasActions() {
        // An open dialog counts as a pending action even when the base class reports none.
        return this.dialog != null || super.hasActions();
    }


    @Override
    public void attach() {
        super.attach();
        // Progress callbacks start only after attach, and both detach and destroy clear the
        // listener.
        this.interactor.setListener(this);
    }


    @Override
    public void onProgress(final ProgressPresenter.ProgressState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // A message update reuses an open dialog. Without one, it asks the view to create a
        // dialog, which comes back through showDialog.
        if (state instanceof ProgressPresenter.ProgressState.MessageProgress) {
            final ProgressPresenter.ProgressState.MessageProgress progress = (ProgressPresenter.ProgressState.MessageProgress) state;
            final String message = progress.getMessage();
            final boolean cancelable = progress.isCancelable();
            // An open dialog is updated in place. For example, with two messages in a row, the
            // first opens a dialog through the view and the second updates that dialog once
            // showDialog has bound it.
            if (this.dialog != null) {
                final SignInDialog dlg = this.dialog;
                dlg.updateMessage(message, cancelable);
            } else if (this.loadingView != null) {
                final LoadingView2 view = this.loadingView;
                view.showDelegateDialog("PrPrD.PDT", this, message, cancelable);
            }
        } else if (Intrinsics.areEqual(state, ProgressPresenter.ProgressState.Silent.INSTANCE)) {
            if (this.loadingView != null) {
                final LoadingView2 view = this.loadingView;
                view.setLoading(true);
            }
        } else if (Intrinsics.areEqual(state, ProgressPresenter.ProgressState.Hidden.INSTANCE)) {
            // Hidden closes and forgets the dialog, then turns off the loading indicator. With no
            // view attached, only the dialog is closed.
            if (this.dialog != null) {
                final SignInDialog control = this.dialog;
                control.close();
            }
            this.dialog = null;
            if (this.loadingView != null) {
                final LoadingView2 view = this.loadingView;
                view.setLoading(false);
            }
        } else {
            // A state of any other type throws.
            throw new NoWhenBranchMatchedException();
        }
    }


    @Override
    public void detach() {
        super.detach();
        this.interactor.setListener(null);
    }


    @Override
    public void onStop() {
        // Stopping cancels the task service, unlike onStart, which only unbinds the dialog.
        this.taskService.cancel();
    }


    @Override
    public List<String> getSummaries() {
        // Lists the dialog tag ahead of the base class's tags.
        final List result = e9.f(new String[]{"PrPrD.PDT"});
        result.addAll(super.getSummaries());
        return result;
    }


    @Override
    public boolean onAction(final MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Only ShowSyncTaskProgress is handled here, and every other action goes to the base
        // class.
        if (action == MenuAction.ShowSyncTaskProgress) {
            final class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
                ErrorHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(final Exception error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    // The view is read when the error arrives, so an error that comes after
                    // detachView shows nothing.
                    final LoadingView2 view = SyncPresenter2.getLoadingView(SyncPresenter2.this);
                    if (view != null) {
                        ActivityUtil.showError(view, SyncPresenter2.this.getLocalizer(), error, true);
                    }
                    return Unit.INSTANCE;
                }
            }

            // Success is ignored. Returning true marks the action as handled whatever the outcome.
            this.taskService.setEnabled(false).subscribeWithError(EmptyAction.INSTANCE, new ErrorHandler());
            return true;
        }

        return super.onAction(action);
    }


    @Override
    public void detachView() {
        super.detachView();
        // After this, a message update has no view to open a dialog on, until a view is attached
        // again.
        this.loadingView = null;

        final SignInDialog current = this.dialog;
        if (current != null) {
            current.setListener(null);
        }
        this.dialog = null;
    }


    /**
     * A static accessor that lets the inner error handler read the private view field.
     */
    public static final LoadingView2 getLoadingView(final SyncPresenter2 self) {
        return self.loadingView;
    }

}
