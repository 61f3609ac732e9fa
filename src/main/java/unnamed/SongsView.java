/*
 * View contract for a dialog with title, subtitle, hint, error and info text.
 */
package unnamed;

public interface SongsView extends DialogView {
	String getTitle();
	void setTitle(String str);
	void setSubtitle(String str);
	String getSubtitle();
	void showError(String str);
	void showInfo(String str);
	void setHint(String str);
}
