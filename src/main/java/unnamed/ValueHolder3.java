/*
 * Observable holding a value, given its first value at construction through setValue.
 */
package unnamed;

public final class ValueHolder3<T> extends Observable<T> {

    public ValueHolder3(T state) {
        super();

        setValue(state);
    }
}
