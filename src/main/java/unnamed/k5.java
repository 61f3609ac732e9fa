package unnamed;

/**
 * The default indenter: a line break, then two spaces for each level.
 */
public class k5 extends LineIndenter {
    /**
     * Uses the system line separator.
     */
    public static final k5 f = new k5();

    public k5() {
        super("  ", lineSeparator);
    }
}
