package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.util.JsonGeneratorDelegate;

/**
 * JSON generator: hands every call on to a Jackson generator. The one-letter writers declare no
 * IOException; a failure still leaves as the IOException it is.
 */
public class r3 extends JsonGeneratorDelegate {
    public r3(final JsonGenerator generator) {
        super(generator, false);
    }

    /** Starts an object. */
    public void W() {
        try {
            writeStartObject();
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /** Ends an object. */
    public void F() {
        try {
            writeEndObject();
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /** Writes a field name. */
    public void G(final String name) {
        try {
            writeFieldName(name);
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /** Writes a field with a string value. */
    public void Y(final String name, final String value) {
        try {
            writeStringField(name, value);
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /** Writes one character as is. */
    public void Q(final char c) {
        try {
            writeRaw(c);
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /** Writes prepared text as is. */
    public void R(final a4 text) {
        try {
            writeRaw(text);
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /** Writes text as is. */
    public void S(final String text) {
        try {
            writeRaw(text);
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }

    /** Writes part of a char array as is. */
    public void T(final char[] text, final int offset, final int len) {
        try {
            writeRaw(text, offset, len);
        } catch (Throwable thrown) {
            throw u3.rethrow(thrown);
        }
    }
}
