package unnamed;

/**
 * JSON input that does not have the expected form.
 */
public class t3 extends h4 {
    public t3(final u3 parser, final String message) {
        super(parser, message);
    }
}
