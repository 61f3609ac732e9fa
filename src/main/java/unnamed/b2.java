package unnamed;

/**
 * Builds the base h from the id, the message and h.a of name, message and errorValue, then throws
 * NullPointerException for a null errorValue.
 */
public class b2 extends h {
    public b2(final String name, final String id, final v message, final a2 errorValue) {
        super(id, message, h.a(name, message, errorValue));
        if (errorValue == null) {
            throw new NullPointerException("errorValue");
        }
    }
}
