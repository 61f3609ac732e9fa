/*
 * A DialogView that can also display a path string.
 */
package unnamed;

public interface PathView extends DialogView {
    void showPath(String path);
}
