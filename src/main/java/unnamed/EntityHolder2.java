/*
 * Declares one accessor that returns the held entity of type T.
 */
package unnamed;

public interface EntityHolder2<T> {
	T getEntity();
}
