package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.util.JsonParserDelegate;

/**
 * JSON parser: hands every call on to a Jackson parser. E is the current token, D the current
 * field name and O moves to the next token; none of them declares IOException.
 */
public class u3 extends JsonParserDelegate {
    public u3(final JsonParser parser) {
        super(parser);
    }

    public x3 E() {
        return x3.a(currentToken());
    }

    public String D() {
        try {
            return getCurrentName();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public x3 O() {
        try {
            return x3.a(nextToken());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes checked parser exceptions through without declaring them.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
