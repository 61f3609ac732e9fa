package unnamed;

/**
 * How a span ends: b tells whether it goes to the local span store, c the status it ends with
 * (null keeps the span's own).
 */
public abstract class j7 {
    /**
     * A builder that does not sample to the local store and sets no status.
     */
    public static j7.a a() {
        return new b7.b().c(false);
    }

    public abstract boolean b();

    public abstract q7 c();

    public abstract static class a {
        public abstract j7 a();

        public abstract j7.a b(q7 status);

        public abstract j7.a c(boolean sampleToLocalSpanStore);
    }
}
