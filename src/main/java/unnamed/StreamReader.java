/*
 * Adapts a byte stream to a char source by reading bytes and widening each one to a char in the
 * range 0 to 255, with no charset decoding.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StreamReader implements CharSource {
	private final InputStreamSource stream;

	public StreamReader(InputStreamSource stream) {
		Intrinsics.checkNotNullParameter(stream, "stream");
		this.stream = stream;
	}

	@Override
	public int readChars(char[] buffer, int offset, int count) {
		Intrinsics.checkNotNullParameter(buffer, "buffer");
		// The temporary buffer matches the char buffer's length, so both use the same offset and
		// count positions.
		byte[] tempBuf = new byte[buffer.length];
		int result = this.stream.read(tempBuf, offset, count);
		int lastIndex = result - 1;
		// Copies only when at least one byte was read. A zero or negative result is returned
		// unchanged.
		if (result != Integer.MIN_VALUE && (0 <= lastIndex)) {
			int index = lastIndex;
			lastIndex = 0;
			do {
				int r = lastIndex;
				lastIndex = r + 1;
				// Masking with 0xFF keeps byte values from going negative, so byte -1 becomes char
				// 255.
				buffer[r + offset] = (char) (tempBuf[r + offset] & 0xFF);
			}
			while (lastIndex <= index);
		}
		return result;
	}


}
