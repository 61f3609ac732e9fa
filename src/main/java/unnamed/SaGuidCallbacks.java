package unnamed;

/**
 * Callbacks that receive a {@link SongRecord}.
 */
public interface SaGuidCallbacks {
	void onLoading();

	void onSaGuidChanged(SongRecord saGuid);

	void onRetry();
}
