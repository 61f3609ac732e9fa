/*
 * Abstract type with a(boolean) and b(); nested class a ignores the flag and returns itself,
 * always yields h7.e from b, and its factory discards the parent.
 */
package unnamed;

public abstract class n7 {
    public abstract n7 a(boolean z);

    public abstract m7 b();

    static final class a extends n7 {
        private a(String name) {
            y6.b(name, "name");
        }

        static a c(String name, m7 parent) {
            return new a(name);
        }

        @Override // unnamed.n7
        public m7 b() {
            return h7.e;
        }

        @Override // unnamed.n7
        public n7 a(boolean enabled) {
            return this;
        }
    }
}
