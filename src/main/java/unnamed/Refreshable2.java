/*
 * A DialogView that also offers the refresh6 call.
 */
package unnamed;

public interface Refreshable2 extends DialogView {
    void refresh6();
}
