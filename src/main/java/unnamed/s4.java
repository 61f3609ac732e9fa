package unnamed;

import com.fasterxml.jackson.core.io.SerializedString;

/**
 * Text with its quoted and encoded forms computed once, as Jackson's SerializedString.
 */
public class s4 extends SerializedString implements a4 {
    public s4(final String value) {
        super(value);
    }
}
