package unnamed;

import java.io.Closeable;

/**
 * A source of bytes: read one byte or into a buffer (-1 at the end), or copy everything to a
 * ByteWriter. Reading failures leave as the IOExceptions they are, undeclared.
 */
public interface BufferedSource extends Closeable {
    int read();

    int read(byte[] buffer, int offset, int length);

    boolean transferTo(ByteWriter output);

    @Override
    void close();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * read with default arguments: bit 2 of the mask gives offset 0, bit 4 the buffer's
         * length.
         */
        public static int read$default(final BufferedSource source, final byte[] buffer, int offset, int length,
                                       final int mask, final Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: read");
            }
            if ((mask & 0x2) != 0) {
                offset = 0;
            }
            if ((mask & 0x4) != 0) {
                length = buffer.length;
            }
            return source.read(buffer, offset, length);
        }
    }
}
