/*
 * Declares one query that takes a list of names and yields a single integer through a Single.
 */
package unnamed;

import java.util.List;

public interface CountQuery {
	Single<Integer> countByNames(List<String> names);
}
