/*
 * Abstract base for keys that order against other SortKey instances; it adds nothing beyond
 * Comparable.
 */
package unnamed;

public abstract class SortKey implements Comparable<SortKey> {
}
