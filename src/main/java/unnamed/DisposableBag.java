package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the subscriptions of a screen so they can be ended together. The bag stays usable after
 * clear or dispose, so a presenter attached again fills it anew.
 */
public final class DisposableBag {
    private final List<Flaggable> subscriptions = new ArrayList<>();

    public void add(Flaggable subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        this.subscriptions.add(subscription);
    }

    /**
     * True while the bag holds no subscription, also for a new bag.
     */
    public boolean isEmpty() {
        return this.subscriptions.isEmpty();
    }

    /**
     * Resets every held subscription and drops them.
     */
    public void clear() {
        List<Flaggable> copy = new ArrayList<>(this.subscriptions);
        this.subscriptions.clear();
        for (Flaggable subscription : copy) {
            subscription.reset();
        }
    }

    public void dispose() {
        clear();
    }
}
