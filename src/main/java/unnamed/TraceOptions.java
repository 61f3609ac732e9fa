/*
 * Immutable one-byte set of trace flags in which only bit 0, the sampled flag, is read; values
 * come from fromByte or from a Builder that sets or clears that bit. Equality and hash cover the
 * whole byte, so two values that are both sampled but differ in other bits are not equal.
 */
package unnamed;

import java.util.Arrays;

public final class TraceOptions {
    /**
     * All bits are clear, so DEFAULT is not sampled.
     */
    public static final TraceOptions DEFAULT = fromByte((byte) 0);
    private final byte options;

    public static final class Builder {
        private byte options;

        private Builder(byte options) {
            this.options = options;
        }

        public Builder setSampled(boolean isSampled) {
            if (isSampled) {
                this.options |= 1;
            } else {
                // Masking with -2 (0xFE) clears bit 0 and keeps the rest, e.g. 0x03 becomes 0x02.
                this.options = (byte) (this.options & (-2));
            }
            return this;
        }

        public TraceOptions build() {
            return TraceOptions.fromByte(this.options);
        }
    }

    public static Builder newBuilder() {
        return new Builder((byte) 0);
    }

    private TraceOptions(byte options) {
        this.options = options;
    }

    public static TraceOptions fromByte(byte byteValue) {
        return new TraceOptions(byteValue);
    }

    private boolean isOptionSet(int bitmap) {
        return (bitmap & this.options) != 0;
    }

    public boolean isSampled() {
        return isOptionSet(1);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceOptions)) {
            return false;
        }
        return this.options == ((TraceOptions) obj).options;
    }

    public int hashCode() {
        return Arrays.hashCode(new byte[]{this.options});
    }

    public String toString() {
        return "TraceOptions{sampled=" + isSampled() + "}";
    }
}
