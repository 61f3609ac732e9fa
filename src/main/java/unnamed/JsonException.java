package unnamed;

/**
 * A server answer that is no valid JSON, or lacks a field that was asked for.
 */
public final class JsonException extends RuntimeException {
    public JsonException(Throwable cause) {
        super(cause);
    }
}
