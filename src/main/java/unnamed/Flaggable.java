/*
 * Declares a flag query and a reset operation for implementing objects.
 */
package unnamed;

public interface Flaggable {
	boolean isFlagged();

	void reset();
}
