package unnamed;

import java.util.List;
import kotlin.Pair;

/**
 * Prints songs, given as pairs of song guid and author guid, through the system print service.
 */
public interface SongPrintView {
    void printSongs(Screen2 screen, List<Pair<Guid, Guid>> guids);
}
