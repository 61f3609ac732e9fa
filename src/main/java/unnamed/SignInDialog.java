package unnamed;

/**
 * The progress dialog a presenter shows while a long job runs (sign-in, sync, removal, ...): its
 * message and whether it can be cancelled change as the job goes on, and the presenter closes it
 * when the job ends. MessageDialogFragment is the one on screen.
 */
public interface SignInDialog extends DialogView2 {
    void setListener(LifecycleListener listener);

    void updateMessage(String message, boolean canCancel);

    void close();
}
