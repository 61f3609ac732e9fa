/*
 * A dialog view that is told which path was selected.
 */
package unnamed;

public interface PathReceiver extends DialogView {
	void onPathSelected(String path);
}
