package unnamed;

/**
 * Hook called with each value a serializer has read and its text form. Nothing listens here, so
 * it does nothing.
 */
public final class o0 {
    private o0() {
    }

    public static void a(final Object value, final String text) {
    }
}
