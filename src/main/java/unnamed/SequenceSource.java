/*
 * Generic interface for anything that can hand out an Iterator over T.
 */
package unnamed;

import java.util.Iterator;

public interface SequenceSource<T> {
    Iterator<T> iterator();
}
