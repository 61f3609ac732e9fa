package unnamed;

import com.fasterxml.jackson.core.SerializableString;

/**
 * Text prepared for writing, as Jackson's SerializableString.
 */
public interface a4 extends SerializableString {
}
