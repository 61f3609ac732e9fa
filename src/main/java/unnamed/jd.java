package unnamed;

/**
 * Stands for kotlin.reflect.KMutableProperty1.
 */
public interface jd<T, V> extends ld<T, V> {
    void set(T receiver, V value);
}
