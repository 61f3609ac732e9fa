package unnamed;

import java.io.IOException;

/**
 * Reading a response's status line and headers failed.
 */
public class lh extends IOException {
    public lh(final String message) {
        super(message);
    }
}
