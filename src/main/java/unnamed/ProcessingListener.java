/*
 * Callback that receives a named item together with a list of Guid pairs.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;

public interface ProcessingListener {
    void process(NamedItem item, List<Pair<Guid, Guid>> list);
}
