/*
 * Holds a user-facing text and its locale, both required non-null, and converts it to and from a
 * JSON object with text and locale fields through the nested serializer.
 */
package unnamed;

/**
 * A message meant for the user, with the locale it is written in.
 */
public final class v {
    private final String text;
    private final String locale;

    public v(final String text, final String locale) {
        if (text == null) {
            throw new NullPointerException("text");
        }
        if (locale == null) {
            throw new NullPointerException("locale");
        }
        this.text = text;
        this.locale = locale;
    }

    public String getText() {
        return text;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Reads {"text": ..., "locale": ...}.
     */
    static final class a extends r0<v> {
        public static final v.a b = new v.a();

        @Override
        public v s(final u3 parser, final boolean collapsed) {
            // Only an uncollapsed object handles its own opening and closing tokens here; a
            // collapsed one starts at its first field.
            if (!collapsed) {
                p0.h(parser);
            }
            String text = null;
            String locale = null;
            // Each pass moves off the field name with O and then handles the value, which has to
            // move the parser on or the loop would see the same field again.
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("text".equals(field)) {
                    text = q0.f().a(parser);
                } else if ("locale".equals(field)) {
                    locale = q0.f().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            if (!collapsed) {
                p0.e(parser);
            }
            // A missing field becomes an empty string, so {"locale":"en"} gives text "" and locale
            // "en"; a field given twice keeps its last value.
            return new v(text == null ? "" : text, locale == null ? "" : locale);
        }

        @Override
        public void t(final v value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            // Both fields are written every time, in this order, even when empty.
            generator.Y("text", value.text);
            generator.Y("locale", value.locale);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
