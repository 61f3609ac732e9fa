/*
 * Turns task-progress events from a dispatcher into a progress state and pushes each new state to
 * one optional listener. The constructor starts in Hidden, gets the dispatcher from CoreModule,
 * wraps a local handler into a subscription and registers it for TaskProgress events; destroy
 * removes that same subscription. The handler maps a hide event to Hidden, and a show event to
 * Silent or to a MessageProgress with text and cancel flag. It stores that state, then notifies
 * the listener. setListener replays the stored state, so a listener set late still sees the
 * current one.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProgressPresenter extends BasePresenter3 {
    /**
     * At most one listener; it may be null, in which case state changes are only stored.
     */
    private ProgressPresenter.ProgressListener listener;
    /**
     * Starts as Hidden and is replaced on every event; it is never set to null.
     */
    private ProgressPresenter.ProgressState state;
    private final SettingsListener bus;
    /**
     * Kept in a field because destroy must remove the exact object that was registered.
     */
    private final TaskResultReceiver subscription;

    public ProgressPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.state = ProgressPresenter.ProgressState.Hidden.INSTANCE;
        this.bus = CoreModule.getFactory().getCreator().createDispatcher(gsContext);
        // Bus callback taking two arguments: the message's visibility and its data.
        final class ProgressHandler extends Lambda implements eb<MessageVisibility, TypedBundle, Unit> {
            public final void handle(MessageVisibility type, TypedBundle data) {
                ProgressPresenter.ProgressState progress;
                Intrinsics.checkNotNullParameter(type, "type");
                Intrinsics.checkNotNullParameter(data, "data");
                ProgressPresenter presenter = ProgressPresenter.this;
                ProgressPresenter.ProgressState newState;
                switch (type) {
                    case HideMessage:
                        newState = ProgressPresenter.ProgressState.Hidden.INSTANCE;
                        break;
                    case ShowMessage: {
                        boolean silent = data.getBoolean(ExtraKey.SilentMode);
                        boolean cancelable = data.getBoolean(ExtraKey.Cancelable);
                        String message = BundleUtils.getString(data, ExtraKey.Message);
                        // -1 is the default when the bundle carries no percent. Any value of zero
                        // or below leaves the message unchanged, so percent 0 with "Copying" shows
                        // "Copying".
                        int percent = data.getInt(ExtraKey.ProgressPercent, -1);
                        if (!silent) {
                            // The percentage is appended unless the message already shows one.
                            if (!(percent > 0)) {
                                progress = new ProgressPresenter.ProgressState.MessageProgress(message, cancelable);
                            } else if (ee.y(message, "%", false, 2, null)) {
                                progress = new ProgressPresenter.ProgressState.MessageProgress(message, cancelable);
                            } else {
                                // For example, message "Copying" with percent 40 becomes "Copying
                                // (40%)"; this branch runs only when percent is positive and the
                                // ee.y check is false.
                                String text = message + " (" + percent + "%)";
                                progress = new ProgressPresenter.ProgressState.MessageProgress(text, cancelable);
                            }

                            newState = progress;
                        } else {
                            // Silent mode overrides every other field: message, percent and cancel
                            // flag are ignored.
                            newState = ProgressPresenter.ProgressState.Silent.INSTANCE;
                        }
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                // The state is stored before the listener runs, so the listener and any later
                // setListener call see the same value.
                ProgressPresenter.setState(presenter, newState);
                ProgressPresenter.ProgressListener current = ProgressPresenter.this.getListener();
                if (current != null) {
                    current.onProgress(ProgressPresenter.getState(ProgressPresenter.this));
                }

            }

            ProgressHandler() {
                super(2);
            }

            @Override
            public Unit i(MessageVisibility type, TypedBundle data) {
                this.handle(type, data);
                return Unit.INSTANCE;
            }
        }
        this.subscription = TaskCallbacksKt.fromProgress(new ProgressHandler());
        // Registers only after state and subscription are both set.
        this.bus.onSettingUpdated(this.subscription, TaskEventType.TaskProgress);
    }

    public final ProgressPresenter.ProgressListener getListener() {
        return this.listener;
    }

    /**
     * Sends the stored state at once; for example, after a show event a newly set listener
     * receives that MessageProgress without waiting for another event. Passing null only clears
     * the listener.
     */
    public final void setListener(ProgressPresenter.ProgressListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onProgress(this.state);
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the very subscription object created in the constructor.
        this.bus.onSettingRemoved(this.subscription);
    }

    /**
     * Static accessors that the local handler class uses to read and write state.
     */
    public static final ProgressPresenter.ProgressState getState(ProgressPresenter presenter) {
        return presenter.state;
    }

    public static final void setState(ProgressPresenter presenter, ProgressPresenter.ProgressState state) {
        presenter.state = state;
    }

    public interface ProgressListener {
        void onProgress(ProgressPresenter.ProgressState state);
    }

    /**
     * Hidden and Silent are singletons compared by identity, while MessageProgress compares by
     * message text and cancel flag.
     */
    public abstract static class ProgressState {
        private ProgressState() {
        }

        public ProgressState(DefaultConstructorMarker marker) {
            this();
        }

        public static final class MessageProgress extends ProgressPresenter.ProgressState {
            private final String message;
            private final boolean canCancel;

            public MessageProgress(String message, boolean canCancel) {
                super(null);
                Intrinsics.checkNotNullParameter(message, "message");
                this.message = message;
                this.canCancel = canCancel;
            }

            public final boolean isCancelable() {
                return this.canCancel;
            }

            public final String getMessage() {
                return this.message;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof MessageProgress)) {
                    return false;
                } else {
                    ProgressPresenter.ProgressState.MessageProgress that = (ProgressPresenter.ProgressState.MessageProgress) other;
                    if (!Intrinsics.areEqual(this.message, that.message)) {
                        return false;
                    } else {
                        return this.canCancel == that.canCancel;
                    }
                }
            }

            @Override
            public int hashCode() {
                // flag is 1 for true and 0 for false, so a message whose hash is 10 with canCancel
                // true gives 10 * 31 + 1 = 311.
                int flag = this.canCancel ? 1 : 0;
                if (flag != 0) {
                    flag = 1;
                }

                return this.message.hashCode() * 31 + flag;
            }

            @Override
            public String toString() {
                return "MessageProgress(message=" + this.message + ", canCancel=" + this.canCancel + ")";
            }
        }

        public static final class Silent extends ProgressPresenter.ProgressState {
            public static final ProgressPresenter.ProgressState.Silent INSTANCE = new ProgressPresenter.ProgressState.Silent();

            private Silent() {
                super(null);
            }
        }

        public static final class Hidden extends ProgressPresenter.ProgressState {
            public static final ProgressPresenter.ProgressState.Hidden INSTANCE = new ProgressPresenter.ProgressState.Hidden();

            private Hidden() {
                super(null);
            }
        }
    }
}
