/*
 * Forwards each ByteWriter call straight to the wrapped stream. The write methods report the whole
 * length, or 1 for a single byte, as written, because OutputStream.write returns only after
 * writing all of its bytes or throwing.
 */
package unnamed;

import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts an OutputStream to ByteWriter. Checked IOExceptions pass through undeclared.
 */
public final class OutputStreamWrapper implements ByteWriter {
    private final OutputStream stream;

    public OutputStreamWrapper(OutputStream stream) {
        Intrinsics.checkNotNullParameter(stream, "stream");
        this.stream = stream;
    }

    public final OutputStream getStream() {
        return stream;
    }

    @Override
    public int write(byte[] bytes, int offset, int length) {
        try {
            stream.write(bytes, offset, length);
            return length;
        } catch (Throwable t) {
            // sneakyThrow always throws, so this throw is never reached; it only gives the
            // compiler a statement that ends the method.
            throw sneakyThrow(t);
        }
    }

    @Override
    public int write(int signed) {
        try {
            // OutputStream.write(int) writes only the low eight bits, so -1 and 255 both write
            // 0xFF.
            stream.write(signed);
            return 1;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void close() {
        try {
            stream.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the caught exception itself is thrown
        // unchanged, whether checked or not.
        throw (T) thrown;
    }
}
