/*
 * Creates an h4 exception from a reader and a message.
 */
package unnamed;

public class ResourceException extends h4 {
    public ResourceException(u3 reader, String message, x3 token, Class<?> type) {
        super(reader, message);
    }
}
