/*
 * Dialog view that can also switch a loading indicator on or off.
 */
package unnamed;

public interface LoadingView2 extends DialogView {
    void setLoading(boolean loading);
}
