/*
 * Puts a prefix of bytes, buffer[position, limit), in front of a source stream. Reads, skips and
 * available() draw on that range until it is used up. The buffer then goes back to the pool, if
 * there is one, and every call after that goes to the source. Mark and reset are ignored while the
 * buffer is held, so a mark never covers the buffered prefix.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Serves the bytes left in a pooled buffer first, then reads from the source stream.
public final class PooledBufferInputStream extends InputStream {
    private final BufferPool2 pool;
    private final InputStream source;
    /**
     * Null once released; while non-null, the bytes from position up to limit are still unread.
     */
    private byte[] buffer;
    private int position;
    private final int limit;

    public PooledBufferInputStream(BufferPool2 bufferPool, InputStream inputStream, byte[] buffer, int position, int limit) {
        super();
        this.pool = bufferPool;
        this.source = inputStream;
        this.buffer = buffer;
        this.position = position;
        this.limit = limit;
    }


    private void releaseBuffer() {
        byte[] buffer = this.buffer;
        if (buffer != null) {
            // Cleared before the pool call, so a later close after the buffer ran out finds null
            // and never returns the buffer twice.
            this.buffer = null;
            BufferPool2 bufferPool = this.pool;
            if (bufferPool != null) {
                bufferPool.returnBuffer(buffer);
            }
        }
    }

    @Override
    public int available() throws IOException {
        if (this.buffer != null) {
            return this.limit - this.position;
        }
        return this.source.available();
    }

    @Override
    public void close() throws IOException {
        releaseBuffer();
        this.source.close();
    }

    @Override
    public void mark(int readLimit) {
        if (this.buffer == null) {
            this.source.mark(readLimit);
        }
    }

    @Override
    public boolean markSupported() {
        return this.buffer == null && this.source.markSupported();
    }

    @Override
    public int read() throws IOException {
        byte[] buf = this.buffer;
        if (buf != null) {
            int index = this.position;
            int newPosition = index + 1;
            this.position = newPosition;
            int b = buf[index] & 255;
            // Releasing on the last byte sends the next read to the source; with position 4 and
            // limit 5 this returns buf[4] and then releases the buffer.
            if (newPosition >= this.limit) {
                releaseBuffer();
            }
            return b;
        } else {
            return this.source.read();
        }
    }

    @Override
    public void reset() throws IOException {
        if (this.buffer == null) {
            this.source.reset();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        long remaining;
        long skipped = 0;
        if (this.buffer != null) {
            remaining = this.limit - this.position;
            // With 10 bytes left, n = 4 just advances the position by 4. With n = 15, the buffer
            // is released, 10 are counted and the source is asked to skip 5. An exact match also
            // releases.
            if (remaining > n) {
                this.position += (int) n;
                return n;
            }
            releaseBuffer();
            skipped = 0 + remaining;
            n -= remaining;
        }
        return n > 0 ? skipped + this.source.skip(n) : skipped;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        byte[] buf = this.buffer;
        if (buf != null) {
            int end = this.limit;
            int start = this.position;
            int remaining = end - start;
            // One call never spans the buffer and the source; with 3 bytes left and len 8 it
            // returns 3, and the next call reads from the source.
            if (len > remaining) {
                len = remaining;
            }
            System.arraycopy(buf, start, b, off, len);
            int newPosition = this.position + len;
            this.position = newPosition;
            if (newPosition >= this.limit) {
                releaseBuffer();
            }
            return len;
        }
        return this.source.read(b, off, len);
    }
}
