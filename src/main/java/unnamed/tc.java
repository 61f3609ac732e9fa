/*
 * Holds one property value: reading returns it, and writing stores the new value and then calls c
 * with the old and new values, which subclasses can override to react.
 */
package unnamed;

/**
 * Stands for kotlin.properties.ObservableProperty: c is afterChange, called after each set.
 */
public abstract class tc<V> implements vc<Object, V> {
    private V value;

    public tc(V initialValue) {
        this.value = initialValue;
    }

    protected void c(md<?> property, V oldValue, V newValue) {
    }

    @Override
    public V a(Object thisRef, md<?> property) {
        wb.e(property, "property");
        return this.value;
    }

    @Override
    public void b(Object thisRef, md<?> property, V value) {
        wb.e(property, "property");
        V oldValue = this.value;
        // The value is stored before c runs, so c already sees the new value in place.
        this.value = value;
        this.c(property, oldValue, value);
    }
}
