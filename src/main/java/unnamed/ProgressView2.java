/*
 * View contract combining dialog and loading views with messages and a progress flag.
 */
package unnamed;

public interface ProgressView2 extends DialogView, LoadingView2 {
	void showMessage(String format);

	boolean isProgressShown();

	void setProgressShown(boolean value);
}
