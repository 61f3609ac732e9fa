package unnamed;

/**
 * The state that TaskDispatcher's thread shares with the task runner: whether the running task may be
 * cancelled, and whether a cancel was asked for.
 */
public final class SharedData {
    private volatile boolean cancelable;
    private volatile boolean cancelled;
    private volatile boolean running;

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final boolean isRunning() {
        return this.running;
    }
}
