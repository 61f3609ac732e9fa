package unnamed;

import java.lang.ref.SoftReference;

public class ReusableBufferPool {

    /**
     * Null unless the system property is exactly "true". A SecurityException reading it counts as
     * false.
     */
    private final static ThreadLocalBufferManager tracker;
    static {
        // Buffers are only tracked when the system property asks for it
        boolean trackReusableBuffers = false;
        try {
            trackReusableBuffers = "true".equals(System.getProperty("com.fasterxml.jackson.core.util.BufferRecyclers.trackReusableBuffers"));
        } catch (SecurityException e) {
        }
        tracker = trackReusableBuffers ? ThreadLocalBufferManager.instance()
                : null;

    }

    /**
     * Per-thread reference to the reusable buffers
     */
    protected final static ThreadLocal<SoftReference<BufferRecycler>> buffers = new ThreadLocal<>();

    /**
     * Accessor to get thread-local recycler instance. If no instance is
     * allocated for this thread, a new one is created.
     *
     * @return Buffer recycler instance to use
     */
    public static BufferRecycler getBufferPool() {
        SoftReference<BufferRecycler> ref = buffers.get();
        // A soft reference may be cleared under memory pressure. A fresh recycler then replaces it
        // for this thread.
        BufferRecycler pool = (ref == null) ? null : ref.get();
        if (pool == null) {
            pool = new BufferRecycler();
            if (tracker != null) {
                // With tracking on, the reference comes from the tracker so it can see the buffer.
                ref = tracker.wrapAndTrack(pool);
            } else {
                ref = new SoftReference<>(pool);
            }

            buffers.set(ref);
        }
        return pool;
    }

}
