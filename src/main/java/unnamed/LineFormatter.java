/*
 * Gives Logger2 subclasses a helper that prefixes a message with a refreshed timestamp and ends it
 * with a newline.
 */
package unnamed;

public abstract class LineFormatter implements Logger2 {

    private final Timestamp builder = new Timestamp();

    protected final String formatLine(String message) {
        builder.refresh();
        return builder.getFormatTimestamp() + " " + message + "\n";
    }

}
