/*
 * Abstract base whose subclasses carry a public, mutable timestamp field.
 */
package unnamed;

public abstract class BinaryField {
    public long timestamp;

    protected BinaryField() {
        super();
    }
}
