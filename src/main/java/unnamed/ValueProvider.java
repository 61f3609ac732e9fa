/*
 * Generic supplier interface with one no-argument method that returns a T.
 */
package unnamed;

public interface ValueProvider<T> {
  T get();
}
