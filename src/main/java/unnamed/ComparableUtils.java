/*
 * Static helper that compares two Comparable values by delegating to
 * ComparableUtils2.compareNullable.
 */
package unnamed;

public final class ComparableUtils extends BaseUtils {

  public static <T extends Comparable<?>> int compareValues(T a, T b) {
    return ComparableUtils2.compareNullable(a, b);
  }
}
