/*
 * Wraps a ByteWriter so bytes written through it are GZIP-compressed: the target is turned into an
 * OutputStream, a GZIPOutputStream is layered over it, and both write methods go through an
 * OutputStreamWrapper around that compressor.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class GzipStreamWrapper implements ByteWriter {

    private final ByteWriter gsStream;
    private final GZIPOutputStream gzipStream;
    private final OutputStreamWrapper writer;

    public GzipStreamWrapper(ByteWriter gsStream) throws IOException {
        Intrinsics.checkNotNullParameter(gsStream, "gsStream");
        this.gsStream = gsStream;
        GZIPOutputStream gzipOut = new GZIPOutputStream(ContentUtilsKt.openOutputStream(gsStream));
        this.gzipStream = gzipOut;
        this.writer = new OutputStreamWrapper(gzipOut);
    }

    public final GZIPOutputStream getGzipStream() {
        return gzipStream;
    }

    @Override
    public void close() {
        // Order matters: the compressing layer is closed before the target it writes into.
        writer.close();
        gsStream.close();
    }

    @Override
    public int write(int value) throws IOException {
        return writer.write(value);
    }

    @Override
    public int write(byte[] buffer, int offset, int length) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        writer.write(buffer, offset, length);
        // Reports the full requested length as written, whatever the wrapper did.
        return length;
    }
}
