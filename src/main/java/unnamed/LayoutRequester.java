/*
 * A one-method callback asking its implementer to lay itself out again.
 */
package unnamed;

public interface LayoutRequester {
    void requestLayout();
}
