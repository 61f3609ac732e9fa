package unnamed;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Stands for kotlin.SynchronizedLazyImpl; hands on to kotlin's lazy(lock, initializer).
 */
public final class o8<T> implements h8<T>, Serializable {
    private final Lazy<T> lazy;

    public o8(pa<? extends T> initializer, Object lock) {
        this.lazy = LazyKt.lazy(lock, initializer);
    }

    /**
     * Default-argument form: bit 2 of the mask drops the lock, so the value locks on itself.
     */
    public o8(pa<? extends T> initializer, Object lock, int mask, sb marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    @Override
    public T getValue() {
        return this.lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return this.lazy.isInitialized();
    }

    @Override
    public String toString() {
        return this.lazy.toString();
    }
}
