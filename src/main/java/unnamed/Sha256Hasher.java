/*
 * Hashes a string with SHA-256 and returns the digest as hex through CAUtils. For null or empty
 * input it returns the four-character text "null" instead.
 */
package unnamed;

import java.security.MessageDigest;
import ru.garrimex.common.utils.CAUtils;

public final class Sha256Hasher {
  public final String hash(String source) {
    try {
      if (source != null && source.length() != 0) {
        // getInstance declares a checked exception. The surrounding catch passes it on through
        // sneakyThrow, so hash needs no throws clause.
        final MessageDigest algorithm = MessageDigest.getInstance("SHA-256");
        algorithm.update(ee.f(source));
        final byte[] digestBytes = algorithm.digest();
        wb.d(digestBytes, "digest");
        
        return CAUtils.byteToHexString(digestBytes);
      } else {
        return "null";
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
