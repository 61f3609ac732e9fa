package unnamed;

import com.fasterxml.jackson.core.JsonLocation;

/**
 * A position in JSON input: h is the source, g the line and d the column.
 */
public class s3 extends JsonLocation {
    public s3(final JsonLocation location) {
        super(location.getSourceRef(), location.getByteOffset(), location.getCharOffset(),
                location.getLineNr(), location.getColumnNr());
    }

    public Object h() {
        return getSourceRef();
    }

    public int g() {
        return getLineNr();
    }

    public int d() {
        return getColumnNr();
    }
}
