/*
 * Supplies song statistics as a Single of one list.
 */
package unnamed;

import java.util.List;

public interface SongListSource {
  Single<List<SongStat>> observeItems();
}
