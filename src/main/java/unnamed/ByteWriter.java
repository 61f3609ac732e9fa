/*
 * Contract for a byte sink that writes either an array slice or a single int, plus a helper that
 * fills in omitted offset and length.
 */
package unnamed;

import java.io.IOException;

public interface ByteWriter extends WriteTarget {
	int write(byte[] bytes, int offset, int length);
	int write(final int signed) throws IOException;

	final class Defaults {
		// Fills in the default offset and length selected by the bits of defaultsMask.
		public static int writeWithDefaults(final ByteWriter byteWriter, final byte[] array, int offset, int length, int defaultsMask, final Object superCall) {
			if (superCall != null) {
				// Any non-null superCall fails, so the helper serves only plain calls.
				throw new  UnsupportedOperationException("Super calls with default arguments not supported in this target, function: write");
			}
			// With mask 6 both bits are set and the call becomes write(array, 0, array.length).
			if ((defaultsMask & 0x2) != 0x0) {
				offset = 0;
			}
			if ((defaultsMask & 0x4) != 0x0) {
				length = array.length;
			}
			return byteWriter.write(array, offset, length);
		}
	}
}
