package unnamed;

/**
 * The layout columns of GS_ACCORDS, accord_layout1 to accord_layout15, in order.
 */
public final class AccordColumns {
    private static final String[] layoutColumns = new String[15];

    static {
        for (int i = 0; i < layoutColumns.length; i++)
            layoutColumns[i] = "accord_layout" + (i + 1);
    }

    private AccordColumns() {
    }

    public static String[] getLayoutColumns() {
        return layoutColumns;
    }
}
