/*
 * Immutable 128-bit identifier held as two longs. Equality, hashing and ordering all use both
 * halves, high first. Its hex form is 32 characters: the high half followed by the low half.
 */
package unnamed;

public final class TraceId implements Comparable<TraceId> {
    /**
     * Both halves are 0. The constructor is private, so this shared instance is the only one built
     * here.
     */
    public static final TraceId ZERO = new TraceId(0, 0);
    private final long high;
    private final long low;

    private TraceId(long high2, long low2) {
        this.high = high2;
        this.low = low2;
    }

    @Override
    public String toString() {
        return "TraceId{traceId=" + toHex() + '}';
    }

    @Override
    public int hashCode() {
        long high = this.high;
        long low = this.low;
        // Each half is folded by XORing its upper and lower 32 bits. For ZERO the result is (0 +
        // 31) * 31 + 0 = 961.
        return ((int) (high ^ (high >>> 32)) + 31) * 31 + (int) (low ^ (low >>> 32));
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        if (this != other) {
            if (!(other instanceof TraceId)) {
                return false;
            }
            TraceId traceId = (TraceId) other;
            if (!(this.high == traceId.high && this.low == traceId.low)) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public int compareTo(TraceId other) {
        if (this.high == other.high) {
            // The halves are compared as signed longs, so a half with its top bit set sorts below
            // a positive one.
            return this.low == other.low ? 0 : this.low >= other.low ? 1 : -1;
        }
        return this.high >= other.high ? 1 : -1;
    }

    public final void writeTo(char[] chars, int offset) {
        // The high half is written at offset and the low half at offset + 16, so chars must have
        // 32 free slots from offset.
        ByteUtils.writeHex(this.high, chars, offset);
        ByteUtils.writeHex(this.low, chars, offset + 16);
    }

    public final String toHex() {
        char[] chars = new char[32];
        writeTo(chars, 0);
        return new String(chars);
    }
}
