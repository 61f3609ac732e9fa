/*
 * Observable that holds one value for its observers: complete pushes a new value, fail pushes an
 * error, and getResult reads the stored value.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AsyncResult<T> extends Observable<T> {
    public AsyncResult(String name, Object value, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set the value argument is ignored and null is stored, e.g. mask 2
        // gives null.
        this(name, (T) ((mask & 2) != 0 ? null : value));
    }

    public AsyncResult(String name, T t) {
        Intrinsics.checkNotNullParameter(name, "name");
        setValue(t);
    }

    public final T getResult() {
        return getValue();
    }

    public final void fail(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        notifyError(e);
    }

    public final void complete(T t) {
        notifyNext(t);
    }

    @Override
    protected void finishIfNoObservers() {
    }
}
