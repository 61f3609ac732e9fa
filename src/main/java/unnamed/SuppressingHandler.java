package unnamed;

/**
 * addSuppressed never links the suppressed throwable to its cause.
 */
public class SuppressingHandler extends SuppressedExceptions {
    @Override
    public void addSuppressed(Throwable thrown, Throwable suppressed) {
        Intrinsics.f(thrown, "cause");
        Intrinsics.f(suppressed, "exception");
        // only checks the arguments; nothing is recorded
    }
}
