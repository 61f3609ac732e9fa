/*
 * Wraps another ByteWriter and passes every single-byte and buffered write straight to it
 * unchanged. Closing the wrapper closes the wrapped writer and then tells the registered listener
 * which writer was closed.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class ClosingListenerOutputStream implements ByteWriter {
    private final ByteWriter delegate;
    private final OnCloseListener listener;

    public interface OnCloseListener {
        void onClosed(ByteWriter byteWriter);
    }

    public ClosingListenerOutputStream(ByteWriter gsOutputStream, OnCloseListener listener2) {
        Intrinsics.checkParameterIsNotNull(gsOutputStream, "gsOutputStream");
        Intrinsics.checkParameterIsNotNull(listener2, "listener");
        this.listener = listener2;
        this.delegate = gsOutputStream;
    }

    public final ByteWriter getDelegate() {
        return this.delegate;
    }

    @Override
    public int write(int value) throws IOException {
        return this.delegate.write(value);
    }

    @Override
    public int write(byte[] buffer, int offset, int count) {
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        return this.delegate.write(buffer, offset, count);
    }

    @Override
    public void close() {
        // The wrapped writer is closed first. The listener is called only if that close returns
        // without throwing, and it receives the wrapped writer rather than this wrapper.
        this.delegate.close();
        this.listener.onClosed(this.delegate);
    }
}
