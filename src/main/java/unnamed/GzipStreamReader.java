/*
 * Decompresses a gzip stream. The constructor opens an InputStream on the given source and wraps
 * it in GZIPInputStream. Every read, transfer and close then goes through an InputStreamSource
 * over the decompressed bytes. GZIPInputStream reads the gzip header in its constructor, so a
 * malformed or empty source fails with IOException while this object is being built, not on the
 * first read.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.GZIPInputStream;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a stream with decompression.
 */
public final class GzipStreamReader implements BufferedSource {
	private final GZIPInputStream gzipStream;
	private final InputStreamSource reader;

	public GzipStreamReader(BufferedSource gsStream) throws IOException {
		super();
		Intrinsics.checkNotNullParameter(gsStream, "gsStream");
		gzipStream = new GZIPInputStream(ContentUtilsKt.openInputStream(gsStream));
		reader = new InputStreamSource(gzipStream);
	}

	public GZIPInputStream getGzipStream() {
		return gzipStream;
	}

	@Override
	public void close() {
		reader.close();
	}

	@Override
	public int read() {
		return reader.read();
	}

	@Override
	public int read(byte[] buffer, int offset, int maxCount) {
		Intrinsics.checkNotNullParameter(buffer, "buffer");
		return reader.read(buffer, offset, maxCount);
	}

	@Override
	public boolean transferTo( ByteWriter output) {
		Intrinsics.checkNotNullParameter(output, "output");
		return reader.transferTo(output);
	}
}
