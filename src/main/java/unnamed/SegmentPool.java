package unnamed;

final class SegmentPool
{

    // Head of the linked list of pooled segments.
    static Segment next;
    static long byteCount;

    static void recycle(Segment segment)
    {
        // Only segments unlinked from any list may be pooled.
        if (segment.next != null || segment.prev != null)
            throw new IllegalArgumentException();
        if (segment.shared)
            return; // This segment cannot be recycled.

        synchronized (SegmentPool.class)
        {
            // The pool is capped at 65536 bytes, which is 8 segments of 8192 bytes; any extra
            // segment is dropped.
            if (byteCount + 8192L > 65536L)
                return; // Pool is full.
            byteCount += 8192L;
            segment.next = next;
            segment.pos = segment.limit = 0;
            next = segment;
        }
    }

    /**
     * Returns a new or recycled segment.
     */
    static Segment take()
    {
        synchronized (SegmentPool.class)
        {
            if (next != null)
            {
                Segment result = next;
                next = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        // Allocation happens outside the lock.
        return new Segment(); // Pool is empty.
    }

    private SegmentPool()
    {
    }
}
