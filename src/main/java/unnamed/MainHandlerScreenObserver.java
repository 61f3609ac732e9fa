package unnamed;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Connection that answers only inventory queries, always on the main thread; every other screen callback
 * throws.
 */
final class MainHandlerScreenObserver implements Connection {
    private final ConnectionObserver observer;
    private final Handler handler;
    /**
     * Always true, so isPurchased never reports false.
     */
    private final boolean ready = true;

    public MainHandlerScreenObserver(ConnectionObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.observer = observer;
        // Bound to the main looper, so queryInventory may be called from any thread and the observer
        // still runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isPurchased() { return ready; }

    @Override
    public void queryInventory(final NamedItem screen) {
        // The screen is only null-checked; every query sends the same five true flags, whatever
        // the screen.
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Notify the observer on the main thread
        handler.post(new Runnable() {
            @Override
            public final void run() {
                observer.setAvailability(true, true, true, true, true);
            }
        });
    }

    /**
     * Each helper null-checks its arguments first, so a null argument fails with a null-argument
     * error before the NotImplementedError.
     */
    public Void onVisibilityChanged(NamedItem screen, boolean visible) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        throw new NotImplementedError("An operation is not implemented: " + "Never happens");
    }

    public Void onScreenBack(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        throw new NotImplementedError("An operation is not implemented: " + "Never happens");
    }

    public Void onScreenEnter(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        throw new NotImplementedError("An operation is not implemented: " + "Never happens");
    }

    public Void onScreenExit(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        throw new NotImplementedError("An operation is not implemented: " + "Never happens");
    }

    public Void onScreenRemoved(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        throw new NotImplementedError("An operation is not implemented: " + "Never happens");
    }

    public Void onScreenDataChanged(NamedItem screen, ScreenData data) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(data, "data");
        throw new NotImplementedError("An operation is not implemented: " + "Never happens");
    }

    public Void onScreenDismissed(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        throw new NotImplementedError("An operation is not implemented: " + "Never happens");
    }

    /**
     * Static accessor for the private observer field, for use outside this class.
     */
    public static final ConnectionObserver observerOf(MainHandlerScreenObserver screenObserver) {
        return screenObserver.observer;
    }

    // The callbacks below are not supported here; each helper always throws
    @Override
    public void purchase(NamedItem screen) {
        onScreenDismissed(screen);
        throw null;
    }

    @Override
    public void restore(NamedItem screen) {
        onScreenRemoved(screen);
        throw null;
    }

    @Override
    public void handleData(NamedItem screen, ScreenData data) {
        onScreenDataChanged(screen, data);
        throw null;
    }

    @Override
    public void pay(NamedItem screen) {
        onScreenEnter(screen);
        throw null;
    }

    @Override
    public void purchaseTrial(NamedItem screen) {
        onScreenBack(screen);
        throw null;
    }

    @Override
    public void purchaseWithFlag(NamedItem screen, boolean visible) {
        onVisibilityChanged(screen, visible);
        throw null;
    }

    @Override
    public void showDialog(NamedItem screen) {
        onScreenExit(screen);
        throw null;
    }
}
