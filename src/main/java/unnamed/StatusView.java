/*
 * Callbacks a status view implements: closing, showing a message, and switching active and visible
 * state.
 */
package unnamed;

public interface StatusView {
	void onClose();

	void showMessage(String msg);

	void setActive(boolean active);

	void setVisible(boolean visible);
}
