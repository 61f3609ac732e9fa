/*
 * Turns a value into a JSON string: writeTo writes into an in-memory buffer, whose bytes are then
 * decoded as UTF-8. toJson is serialize with pretty output, and subclasses supply only writeTo.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.TimeZone;

public abstract class JsonSerializer<T> {
    static {
        TimeZone.getTimeZone("UTC");
    }

    public final String toJson(T value) {
        return serialize(value, true);
    }

    public final String serialize(T value, boolean pretty) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            JsonWriter writer = JsonDeserializer.FACTORY.newWriter(out);
            if (pretty) {
                writer = writer.pretty();
            }
            try {
                writeTo(value, writer);
            } finally {
                // Flushing in finally pushes buffered output even when writeTo throws.
                writer.flush();
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            // Any IOException, including one from the UTF-8 decoding, is rethrown wrapped.
            throw ExceptionUtils.wrap("Impossible", e);
        }
    }

    public abstract void writeTo(T value, JsonWriter u);
}
