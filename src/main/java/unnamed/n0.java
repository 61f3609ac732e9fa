package unnamed;

/**
 * Serializer of a value that may carry a ".tag" field naming its kind.
 */
public abstract class n0<T> extends p0<T> {
    /**
     * Reads the ".tag" field the parser stands on and moves past it; null, without moving, when
     * the parser is on anything else.
     */
    protected static String q(final u3 parser) {
        if (parser.E() == x3.FIELD_NAME && ".tag".equals(parser.D())) {
            parser.O();
            final String tag = p0.i(parser);
            parser.O();
            return tag;
        }
        return null;
    }

    /**
     * Writes the ".tag" field; nothing for a null tag.
     */
    protected void r(final String tag, final r3 generator) {
        if (tag != null) {
            generator.Y(".tag", tag);
        }
    }
}
