package unnamed;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes values of T as JSON. a reads one value from a parser that stands on its first
 * token and k writes one value; the static helpers check and skip tokens. Nothing here declares
 * IOException, but reading and writing failures still leave as IOExceptions.
 */
public abstract class p0<T> {
    static final JsonFactory JSON = new JsonFactory();

    public abstract T a(u3 parser);

    public abstract void k(T value, r3 generator);

    /**
     * Reads one value from the stream.
     */
    public T b(final InputStream in) {
        try {
            final u3 parser = new u3(JSON.createParser(in));
            parser.O();
            return a(parser);
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /**
     * Reads one value from the text.
     */
    public T c(final String json) {
        try {
            final u3 parser = new u3(JSON.createParser(json));
            try {
                parser.O();
                return a(parser);
            } finally {
                parser.close();
            }
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /**
     * Writes the value as JSON text, indented when pretty is true.
     */
    public String j(final T value, final boolean pretty) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        m(value, out, pretty);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Writes the value to the stream and leaves the stream open.
     */
    public void m(final T value, final OutputStream out, final boolean pretty) {
        try {
            final r3 generator = new r3(JSON.createGenerator(out));
            if (pretty) {
                generator.useDefaultPrettyPrinter();
            }
            k(value, generator);
            generator.flush();
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /**
     * Checks that the parser stands on the field of the given name and moves past it.
     */
    protected static void d(final String name, final u3 parser) {
        if (parser.E() != x3.FIELD_NAME) {
            throw u3.rethrow(new t3(parser, "expected field name, but was: " + parser.E()));
        }
        if (!name.equals(parser.D())) {
            throw u3.rethrow(new t3(parser, "expected field '" + name + "', but was: '" + parser.D() + "'"));
        }
        parser.O();
    }

    protected static void e(final u3 parser) {
        if (parser.E() != x3.END_OBJECT) {
            throw u3.rethrow(new t3(parser, "expected end of object value."));
        }
        parser.O();
    }

    protected static void f(final u3 parser) {
        if (parser.E() != x3.START_ARRAY) {
            throw u3.rethrow(new t3(parser, "expected array value."));
        }
        parser.O();
    }

    protected static void g(final u3 parser) {
        if (parser.E() != x3.END_ARRAY) {
            throw u3.rethrow(new t3(parser, "expected end of array value."));
        }
        parser.O();
    }

    protected static void h(final u3 parser) {
        if (parser.E() != x3.START_OBJECT) {
            throw u3.rethrow(new t3(parser, "expected object value."));
        }
        parser.O();
    }

    /**
     * Returns the string the parser stands on, without moving.
     */
    protected static String i(final u3 parser) {
        if (parser.E() == x3.VALUE_STRING) {
            try {
                return parser.getText();
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }
        throw u3.rethrow(new t3(parser, "expected string value, but was " + parser.E()));
    }

    /**
     * Skips the remaining fields of the current object.
     */
    protected static void n(final u3 parser) {
        while (parser.E() != null && !parser.isClosed() && parser.E() != x3.END_OBJECT) {
            if (parser.E() == x3.FIELD_NAME) {
                parser.O();
                o(parser);
            } else {
                throw u3.rethrow(new t3(parser, "Can't skip token: " + parser.E()));
            }
        }
    }

    /**
     * Skips one value, with all it contains.
     */
    protected static void o(final u3 parser) {
        try {
            if (parser.E() == x3.START_OBJECT || parser.E() == x3.START_ARRAY) {
                parser.skipChildren();
                parser.O();
            } else if (parser.E() != null && parser.E() != x3.FIELD_NAME && parser.E() != x3.END_OBJECT
                    && parser.E() != x3.END_ARRAY) {
                parser.O();
            } else {
                throw u3.rethrow(new t3(parser, "Can't skip JSON value token: " + parser.E()));
            }
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }
}
