package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps one Context per thread. ROOT is stored as null, so an untouched thread and ROOT read the
 * same.
 */
final class ThreadLocalContextStorage extends Context.Storage {
    private static final Logger logger = Logger.getLogger(ThreadLocalContextStorage.class.getName());

    static final ThreadLocal<Context> currentContext = new ThreadLocal<>();

    ThreadLocalContextStorage() {
    }

    // Returns the context attached to this thread, or the root context.
    @Override
    public Context b() {
        Context current = currentContext.get();
        return current == null ? Context.ROOT : current;
    }

    // Detaches the given context and restores the previous one.
    @Override
    public void c(Context toDetach, Context toRestore) {
        // A mismatch is only logged. The restore below still runs.
        if (b() != toDetach) {
            logger.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        if (toRestore != Context.ROOT) {
            currentContext.set(toRestore);
        } else {
            currentContext.set(null);
        }
    }

    // Attaches the given context and returns the one it replaces.
    @Override
    public Context d(Context toAttach) {
        Context current = b();
        currentContext.set(toAttach);
        return current;
    }
}
