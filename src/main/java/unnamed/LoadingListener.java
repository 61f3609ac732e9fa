/*
 * Items view that can also be switched into and out of a loading state.
 */
package unnamed;

public interface LoadingListener extends ItemsView {
    void setLoading(boolean loading);
}
