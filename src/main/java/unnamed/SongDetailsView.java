/*
 * View contract for a song's details: callers push title, author, notes, lyrics, favourite state,
 * performer, genre, tags, key and duration, and read back title, author, notes, duration and audio
 * link.
 */
package unnamed;

import java.util.List;

public interface SongDetailsView extends DialogView {

    String getSongTitle();

    void setSongTitle(String songTitle);

    String getAuthor();

    void setAuthor(String author);

    void setNotes(String notes);

    void setLyrics(String lyrics);

    void setFavorite(boolean added);

    String getNotes();

    void setPerformer(String performer);

    void setGenre(String genre);

    void setTags(List<String> tags);

    void setKey(String key);

    int getDuration();

    void setDuration(int duration);

    String getAudioLink();
}
