/*
 * Logs a message at level D, I, W or E, or logs a throwable.
 */
package unnamed;

public interface Logger2 {
    void logLevel(Level2 level, String str);

    void logThrowable(String str, Throwable th);

    public enum Level2 {
        D, I, W, E
    }
}
