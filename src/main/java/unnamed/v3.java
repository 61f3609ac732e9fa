package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * A JSON reading or writing failure with the position it happened at; a() returns that position.
 */
public class v3 extends JsonProcessingException {
    protected v3(final String message, final JsonLocation location, final Throwable cause) {
        super(message, location, cause);
    }

    public s3 a() {
        final JsonLocation location = getLocation();
        return location == null ? null : new s3(location);
    }
}
