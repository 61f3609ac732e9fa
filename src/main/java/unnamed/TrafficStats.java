/*
 * An abstract, deprecated traffic sample holding byte and packet counts, an endpoint, a direction
 * and a timestamp, built through a Builder.
 */
package unnamed;

 @Deprecated
 public abstract class TrafficStats extends TrafficStatsBase {
    public enum Direction {
         SENT,
         RECV
    }

     @Deprecated
     public abstract static class Builder {
         /**
          * A package-private constructor limits subclasses to this package.
          */
         Builder() {
         }

         public abstract Builder setBytes(long bytes);

        /**
         * Package-private, so code outside the package cannot change the timestamp set by create.
         */
        abstract Builder setTimestamp(long timestamp);

        public abstract Builder setPackets(long packets);

        public abstract TrafficStats build();
    }

    public abstract long getBytes();

    public abstract SortKey getEndpoint();

    public abstract long getPackets();

    public abstract Direction getDirection();

    public abstract long getTimestamp();

    TrafficStats() {
    }

    /**
     * Returns a builder preset with the direction and timestamp and with zero packets and bytes.
     * Callers set the real counts, then call build.
     */
    public static Builder create(Direction type, long timestamp) {
        TrafficStatsImpl.Builder builder = new TrafficStatsImpl.Builder();
        y6.b(type, "type");
        builder.setDirection((Direction) type);
        builder.setTimestamp(timestamp);
        builder.setPackets(0);
        builder.setBytes(0);
        return builder;
    }
}
