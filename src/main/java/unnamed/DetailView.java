/*
 * View contract that adds one call for showing an item, given a progress callback.
 */
package unnamed;

public interface DetailView
extends DialogView2 {
    public void showItem(ProgressCallback callback);
}
