/*
 * Callbacks a loading task reports to: start, each loaded song, finish, and a cancellation check.
 */
package unnamed;

public interface TaskCallback {
	void onSongLoaded(Guid guid);

	void onStart();

	void onFinished(boolean isAuthor, String authorGuid, int songsCount, boolean isRemote);

	boolean isCancelled();
}
