/*
 * Copies every byte from an input stream to an output stream through one reused buffer and returns
 * the total copied. Neither stream is closed. copyTo$default uses an 8192-byte buffer when bit 2
 * of its mask is set and otherwise passes the given size through.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class StreamsKt {
    public static final long copyTo(InputStream inputStream, OutputStream out, int i) {
        try {
            Intrinsics.checkNotNullParameter(inputStream, "$this$copyTo");
            Intrinsics.checkNotNullParameter(out, "out");
            byte[] bArr = new byte[i];
            int i2 = inputStream.read(bArr);
            long j = 0;
            // read returns -1 at the end of the stream, which ends the loop. For example, 10000
            // bytes read in full chunks with an 8192-byte buffer are written as 8192 and then
            // 1808, and 10000 is returned.
            while (i2 >= 0) {
                out.write(bArr, 0, i2);
                j += i2;
                i2 = inputStream.read(bArr);
            }
            return j;
        } catch (Throwable thrown) {
            // Checked IOExceptions from read or write reach the caller undeclared.
            throw rethrow(thrown);
        }
    }

    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 8192;
        }
        return copyTo(inputStream, outputStream, i);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
