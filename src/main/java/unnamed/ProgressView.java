/*
 * A DialogView2 that also exposes onProgress, taking a DialogListener2.
 */
package unnamed;

public interface ProgressView extends DialogView2 {
    void onProgress(final DialogListener2 listener);
}
