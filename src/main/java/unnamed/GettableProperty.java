/*
 * A property whose value is read from a receiver, either by get or through its getter.
 */
package unnamed;

public interface GettableProperty<T, V> extends ReflectedProperty<V>, UnaryFunction<T, V> {

    interface Getter<R, T> extends ReflectedFunction, UnaryFunction {
    }

    Getter<T, V> getGetter();

    V get(T receiver);
}
