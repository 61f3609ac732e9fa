package unnamed;

/**
 * The error value of a route: the ".tag" the server gave it, e.g. "path" or "other".
 */
public class a2 {
    private final String tag;

    protected a2(final String tag) {
        this.tag = tag;
    }

    public String tag() {
        return tag;
    }

    @Override
    public String toString() {
        return tag;
    }

    interface Factory<T extends a2> {
        T create(String tag);
    }

    /**
     * Reads an error value: its tag, as a bare string or as the ".tag" field of an object whose
     * other fields are skipped. An error without a tag reads as "other".
     */
    static class a<T extends a2> extends TagSerializer<T> {
        private final Factory<T> factory;

        a(final Factory<T> factory) {
            this.factory = factory;
        }

        @Override
        public T a(final u3 parser) {
            final String tag;
            if (parser.E() == x3.VALUE_STRING) {
                tag = p0.i(parser);
                parser.O();
            } else {
                p0.h(parser);
                final String read = readTag(parser);
                p0.n(parser);
                p0.e(parser);
                tag = read;
            }
            return factory.create(tag == null ? "other" : tag);
        }

        @Override
        public void k(final T value, final r3 generator) {
            generator.W();
            writeTag(value.tag(), generator);
            generator.F();
        }
    }
}
