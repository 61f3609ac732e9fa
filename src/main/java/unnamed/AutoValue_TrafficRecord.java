/*
 * Immutable record of a traffic entry's type, offset, time and size. Instances are made only by
 * the nested Builder, whose build checks that all four were set. equals accepts any TrafficRecord
 * and compares through its getters. hashCode hashes the same four values, so equal records hash
 * alike.
 */
package unnamed;

/**
 * The value class behind TrafficRecord: type, offset, time and size, compared by value.
 */
final class AutoValue_TrafficRecord extends TrafficRecord {
    private final Type type;
    private final long offset;
    private final long time;
    private final long size;

    /**
     * The constructor is private, so build is the only way in, and type is never null here.
     */
    private AutoValue_TrafficRecord(final Type type, final long offset, final long time, final long size) {
        this.type = type;
        this.offset = offset;
        this.time = time;
        this.size = size;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // The check is against TrafficRecord rather than this class, so another subclass with the
        // same values compares equal. A null argument fails the instanceof test and gives false.
        if (!(o instanceof TrafficRecord)) {
            return false;
        }
        final TrafficRecord other = (TrafficRecord) o;
        // type.equals cannot throw, because the builder rejects a null type.
        return type.equals(other.getType()) && offset == other.getOffset() && time == other.getTime()
                && size == other.getSize();
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, offset, time, size);
    }

    @Override
    public String toString() {
        return "TrafficRecord{type=" + type + ", offset=" + offset + ", time=" + time + ", size=" + size + "}";
    }

    static final class Builder extends TrafficRecord.Builder {
        private Type type;
        /**
         * These are boxed Longs, so null can mean "never set". A primitive could not tell an unset
         * value from 0.
         */
        private Long offset;
        private Long time;
        private Long size;

        Builder() {
        }

        Builder setType(final Type type) {
            // A null type is rejected here, so a null in build can only mean setType was never
            // called.
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }

        @Override
        Builder setOffset(final long offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public Builder setTime(final long time) {
            this.time = time;
            return this;
        }

        @Override
        public Builder setSize(final long size) {
            this.size = size;
            return this;
        }

        @Override
        public TrafficRecord build() {
            // For example, setting type, offset and time but never calling setSize makes size null
            // here, and build throws IllegalStateException.
            if (type == null || offset == null || time == null || size == null) {
                throw new IllegalStateException("Missing required properties");
            }
            return new AutoValue_TrafficRecord(type, offset, time, size);
        }
    }
}
