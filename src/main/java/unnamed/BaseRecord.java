/*
 * Serializable base record whose toString always throws a NullPointerException.
 */
package unnamed;

import java.io.Serializable;

public class BaseRecord implements Serializable {
   @Override
   public String toString() {
      throw null;
   }
}
