package unnamed;

/**
 * The keys of a chord's layouts in a sync_accords reply: l1 .. l15.
 */
public final class AccordLayoutKeys {
    public static final AccordLayoutKeys INSTANCE = new AccordLayoutKeys();
    private final String[] keys = {"l1", "l2", "l3", "l4", "l5", "l6", "l7", "l8", "l9", "l10", "l11", "l12", "l13", "l14", "l15"};

    private AccordLayoutKeys() {
    }

    public final String[] getKeys() {
        return keys;
    }
}
