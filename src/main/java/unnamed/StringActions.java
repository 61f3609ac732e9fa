package unnamed;

/**
 * View commands that take plain text, a message or a hint, plus hiding.
 */
public interface StringActions {
	void showMessage(String msg);

	void hide();

	void showHint(String msg);
}
