/*
 * Contract returning, as a Single, an Integer count for a given list of SongRecord or Author
 * items.
 */
package unnamed;

import java.util.List;

public interface CountProvider2 {
	Single<Integer> countSongs(List<SongRecord> songs);

	Single<Integer> countIps(List<Author> ips);
}
