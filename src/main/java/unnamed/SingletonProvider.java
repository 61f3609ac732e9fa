/*
 * Each create call returns a new holder that builds one SpanNameRegistry in its constructor; get
 * returns that same registry on every call.
 */
package unnamed;

public abstract class SingletonProvider {
    public static SingletonProvider create() {
        return new SingletonHolder();
    }

    public abstract SpanNameRegistry get();

    private static final class SingletonHolder extends SingletonProvider {
        private final SpanNameRegistry instance;

        private SingletonHolder() {
            this.instance = SpanNameRegistry.create();
        }

        @Override
        public SpanNameRegistry get() {
            return this.instance;
        }
    }
}
