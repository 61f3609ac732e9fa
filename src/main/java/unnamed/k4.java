package unnamed;

import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.core.util.BufferRecycler;

/**
 * The buffers and source of one JSON read or write, as Jackson's IOContext.
 */
public class k4 extends IOContext {
    public k4(final BufferRecycler recycler, final Object source, final boolean managedResource) {
        super(recycler, source, managedResource);
    }
}
