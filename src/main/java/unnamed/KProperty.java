package unnamed;

/**
 * Represents a property.
 *
 * @param <V> type of the property value
 */
public interface KProperty<V> extends fd<V> {
}
