/*
 * Base-class helpers for a ".tag" field: one detects it, one reads its value and one writes it
 * only when the value is non-null.
 */
package unnamed;

public abstract class TagSerializer<T> extends p0<T> {
    protected static boolean isTagField(u3 parser) {
        // Calling equals on the literal copes with a null D() result without throwing.
        return parser.E() == x3.FIELD_NAME && ".tag".equals(parser.D());
    }

    protected static String readTag(u3 parser) {
        if (!isTagField(parser)) {
            return null;
        }
        parser.O();
        String tag = p0.i(parser);
        parser.O();
        return tag;
    }

    protected void writeTag(String tag, r3 generator) {
        // A null tag writes nothing, so the field is simply left out.
        if (tag != null) {
            generator.Y(".tag", tag);
        }
    }
}
