/*
 * An immutable 64-bit span identifier that orders by signed value and converts to bytes and hex
 * text through ByteUtils. Equality and hashing use the long value alone.
 */
package unnamed;

/**
 * A class representing a Span identifier.
 */
public final class SpanId implements Comparable<SpanId> {
    public static final SpanId ZERO = new SpanId(0L);
    private final long value;

    private SpanId(long value) {
        this.value = value;
    }

    @Override
    public int compareTo(SpanId p) {
        // Signed comparison: a value with the top bit set, such as -1L, sorts before ZERO.
        return value < p.value ? -1 : (value == p.value ? 0 : 1);
    }

    public void writeHexChars(char[] chars, int offset) {
        ByteUtils.writeHex(value, chars, offset);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[8];
        ByteUtils.writeLong(this.value, bytes, 0);
        return bytes;
    }

    /**
     * Returns the identifier as a string of 16 hex characters.
     *
     * @return the hex representation of the {@code SpanId}.
     */
    public String toHexString() {
        char[] chars = new char[16];
        writeHexChars(chars, 0);
        return new String(chars);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SpanId)) {
            return false;
        }
        SpanId that = (SpanId) obj;
        if (value != that.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 with XOR, the same result as
        // Long.hashCode(value).
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return "SpanId{" +
                "spanId=" + toHexString() +
                "}";
    }
}
