/*
 * Holds one immutable boolean and hashes it through a one-element array.
 */
package unnamed;

import java.util.Arrays;

public class FlagHolder {
  protected final boolean flag;

  public FlagHolder(boolean value) {
    super();
    flag = value;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{flag});
  }
}
