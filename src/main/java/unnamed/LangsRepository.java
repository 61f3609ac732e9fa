/*
 * Exposes the available language names as a Single list of strings.
 */
package unnamed;

import java.util.List;

public interface LangsRepository {
    Single<List<String>> observeLangs();
}
