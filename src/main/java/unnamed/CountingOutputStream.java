/*
 * Wraps another stream and forwards every write, flush and close to it. After each write returns,
 * it adds that write's byte count to a running total and passes the total to the listener, if one
 * is set.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream {
    private ProgressTracking.Listener listener;
    /**
     * Running total of bytes written; it is an int, so it wraps negative past Integer.MAX_VALUE.
     */
    private int count;

    private OutputStream out;

    public CountingOutputStream(OutputStream stream) {
        this.out = stream;
        this.count = 0;
    }

    /**
     * The listener gets the new total, not this call's count: writes of 3 and then 5 bytes report
     * 3 and then 8.
     */
    private void reportBytes(int byteCount) {
        int totalBytes = this.count + byteCount;
        this.count = totalBytes;
        if (this.listener != null) {
            this.listener.onProgress(totalBytes);
        }
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.out.close();
    }

    @Override // java.io.OutputStream
    public void flush() throws IOException {
        this.out.flush();
    }

    @Override // java.io.OutputStream
    public void write(byte[] data, int offset, int length) throws IOException {
        // Counted only after the delegate write returns, so a write that throws adds nothing to
        // the total.
        this.out.write(data, offset, length);
        reportBytes(length);
    }

    public void setListener(ProgressTracking.Listener value) {
        this.listener = value;
    }

    @Override // java.io.OutputStream
    public void write(byte[] data) throws IOException {
        this.out.write(data);
        reportBytes(data.length);
    }

    @Override // java.io.OutputStream
    public void write(int oneByte) throws IOException {
        this.out.write(oneByte);
        reportBytes(1);
    }
}
