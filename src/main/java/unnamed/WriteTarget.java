package unnamed;

import java.io.Closeable;

/**
 * Something written to that is closed when done. Closing failures leave undeclared.
 */
public interface WriteTarget extends Closeable {
    @Override
    void close();
}
