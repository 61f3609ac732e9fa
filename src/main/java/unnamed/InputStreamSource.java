/*
 * Adapts a java.io.InputStream to BufferedSource. Reads and close go straight to the wrapped
 * stream, and transferTo pumps the remaining bytes into the ByteWriter's output stream. Checked
 * exceptions from the stream pass through sneakyThrow unchanged, so callers can receive an
 * IOException that no method here declares.
 */
package unnamed;

import java.io.InputStream;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InputStreamSource implements BufferedSource {

    /**
     * Owned by this source, since close closes it. getStream returns the same instance, so reads
     * through either one move the same position.
     */
    private final InputStream stream;

    public InputStreamSource(final InputStream stream) {
        Intrinsics.checkNotNullParameter((Object) stream, "stream");
        this.stream = stream;
    }

    @Override
    public boolean transferTo(final ByteWriter byteWriter) {
        Intrinsics.checkNotNullParameter((Object) byteWriter, "output");
        // Copies until end of stream at the default buffer size (8192). Returns true only if at least one byte was copied, so an empty stream
        // gives false.
        return ByteStreamsKt.copyTo((InputStream) this.stream, ContentUtilsKt.openOutputStream(byteWriter), 8192) > 0L;
    }

    public final InputStream getStream() {
        return this.stream;
    }

    @Override
    public void close() {
        try {
            this.stream.close();
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int read() {
        try {
            return this.stream.read();
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int read(final byte[] array, final int n, final int n2) {
        try {
            Intrinsics.checkNotNullParameter((Object) array, "buffer");
            return this.stream.read(array, n, n2);
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // Under erasure the cast to T is unchecked, so the original throwable escapes as-is; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) throwable;
    }
}
