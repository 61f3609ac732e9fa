/*
 * An abstract settings value with an enabled flag and a SpanStatus source. builder() hands out an
 * EndSpanOptionsImpl.Builder with setSampleToLocalSpanStore(false) already applied, and INSTANCE
 * is built from that builder unchanged.
 */
package unnamed;

public abstract class AppSettings {
    public static final AppSettings INSTANCE = builder().build();

    AppSettings() {
    }

    public abstract boolean isEnabled();

    public abstract SpanStatus getSource();

    public static Builder builder() {
        EndSpanOptionsImpl.Builder builder1 = new EndSpanOptionsImpl.Builder();
        builder1.setSampleToLocalSpanStore(false);
        return builder1;
    }

    public static abstract class Builder {
        Builder() {
        }

        public abstract AppSettings build();

        public abstract Builder setSource(SpanStatus spanStatus);
    }
}
