/*
 * Read access to library contents: song-author records, hidden ones, songs, author folders, and
 * membership checks.
 */
package unnamed;

import java.util.List;

public interface LibraryData {
    List<SongRecord> getCsaList();
    List<SongRecord> getHiddenCsaList();

    boolean containsSong(Selectable s);

    List<PlaylistItem> getSongList();

    List<GsFolder> getAuthorList();
}
