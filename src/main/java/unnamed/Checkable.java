/*
 * Declares a single query that reports whether an implementing object is checked.
 */
package unnamed;

public interface Checkable {
	boolean isChecked();
}
