/*
 * Callback interface for session connection updates and track change notifications.
 */
package unnamed;

public interface ConnectionListener {
	void onSessionUpdated(String serverName, boolean success, int port, boolean connected);
	void onTrackChanged(SubView track, boolean connected, boolean stopped, int progress);

}
