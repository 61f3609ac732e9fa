/*
 * Value type for one traffic record: direction, offset, time and size. create returns a builder
 * with type and offset set and size and time zeroed, to be finished with build.
 */
package unnamed;

public abstract class TrafficRecord extends f7 {

    public enum Type {SENT, RECEIVED}

    TrafficRecord() {}

    public static Builder create(final Type type, final long offset) {
        final AutoValue_TrafficRecord.Builder builder = new AutoValue_TrafficRecord.Builder();
        y6.b(type, "type");
        builder.setType(type);
        builder.setOffset(offset);
        builder.setSize(0L);
        builder.setTime(0L);
        return builder;
    }

    public abstract Type getType();
    public abstract long  getOffset();
    public abstract long getTime();
    public abstract long getSize();

    public static abstract class Builder {

        Builder() {}

        public abstract Builder setTime(long time);
        public abstract Builder setSize(long size);

        /**
         * Package-private, so outside code sets the offset only through create.
         */
        abstract Builder setOffset(long offset);

        public abstract TrafficRecord build();

    }
}
