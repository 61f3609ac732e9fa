package unnamed;

/**
 * Single-method callback that receives the SongStat (sender) of a song selection.
 */
public interface SongListener {
	void onSongSelected(SongStat sender);
}
