package unnamed;

/**
 * Stands for kotlin.reflect.KProperty.
 */
public interface md<V> extends fd<V> {
}
