/*
 * Writes a string to a storage entry as UTF-8 bytes and closes the writer on success and on
 * failure. A failed write rethrows its own error and drops any error from close.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextFileWriter {
	public final void writeText(StorageEntry file, String buffer) {
		Charset charset = StandardCharsets.UTF_8;
		byte[] bytes = buffer.getBytes(charset);
		ByteWriter bw = file.openFile(false);

		try {
			ByteWriter.Defaults.writeWithDefaults(bw, bytes, 0, 0, 6, (Object)null);
		} catch (Throwable e) {
			try {
				bw.close();
			} catch (Throwable ignored) {
			}

			throw e;
		}

		bw.close();
	}
}
