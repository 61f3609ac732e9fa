package unnamed;

/**
 * A failure while reading JSON from a parser; the position is the parser's current one.
 */
public class h4 extends v3 {
    protected transient u3 parser;

    public h4(final u3 parser, final String message) {
        super(message, parser == null ? null : parser.getCurrentLocation(), null);
        this.parser = parser;
    }
}
