package unnamed;

/**
 * Single-method callback that receives the Sender of a song selection.
 */
public interface SongListener {
	void onSongSelected(Sender sender);
}
