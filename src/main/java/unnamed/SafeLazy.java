/*
 * Computes a value on the first getValue and caches it, using double-checked locking. The volatile
 * value field is read without a lock. Only while it still holds the UninitializedValue marker does
 * a thread take the lock, recheck and run the initializer. After success the initializer is
 * cleared so anything it references can be collected.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SafeLazy<T> implements ValueHolder<T>, Serializable {
    private ValueSource<? extends T> initializer;
    private volatile Object value;
    private final Object lock;

    public SafeLazy(ValueSource<? extends T> initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = (ValueSource)initializer;
        this.value = UninitializedValue.INSTANCE;
        // Without a given lock the instance itself is the monitor; passing a shared object makes
        // several instances serialize on the same lock.
        this.lock = ((Object)lock == null ? (Object)this : (Object)lock);
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        Object current = this.value;
        if (current != UninitializedValue.INSTANCE) {
            return (T) current;
        } else {
            synchronized(this.lock) {
                Object result = this.value;
                // The second check inside the lock stops a thread that waited from running the
                // initializer again; if the initializer throws, value keeps the marker and the
                // initializer is kept, so a later call retries.
                if (result == UninitializedValue.INSTANCE) {
                    ValueSource<? extends T> source = this.initializer;
                    Intrinsics.checkNotNull(source);
                    result=source.getValue();
                    this.value = result;
                    this.initializer = (ValueSource)null;
                }
                return (T) result;
            }
        }
    }

    @Override
    public String toString() {
        // Does not force computation: until a value exists the fixed message is returned.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    // Default-argument constructor: bit 2 of the mask drops the lock.
    public SafeLazy(ValueSource initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 marks the lock argument as omitted: mask 2 passes null, so the instance locks
        // on itself, while mask 0 keeps the given lock.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
