package unnamed;

/**
 * Stands for kotlin.reflect.KProperty1: a property read from a receiver; a is its getter.
 */
public interface ld<T, V> extends md<V>, ab<T, V> {
    /**
     * Stands for KProperty1.Getter.
     */
    interface a<T, V> extends ab<T, V> {
    }

    a<T, V> a();

    V get(T receiver);
}
