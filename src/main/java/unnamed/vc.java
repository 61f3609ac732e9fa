package unnamed;

/**
 * Stands for kotlin.properties.ReadWriteProperty: a is getValue, b is setValue.
 */
public interface vc<T, V> {
    V a(T thisRef, md<?> property);

    void b(T thisRef, md<?> property, V value);
}
