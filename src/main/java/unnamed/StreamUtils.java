package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying for the Dropbox transport.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Told how many bytes of a request body have been written so far.
     */
    public interface ProgressListener {
        void onProgress(long bytesWritten);
    }

    /**
     * Copies everything from in to out; neither stream is closed.
     */
    public static void copy(final InputStream in, final OutputStream out) throws IOException {
        final byte[] buffer = new byte[16 * 1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
