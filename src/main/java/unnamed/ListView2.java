/*
 * Declares a view that shows a UriWrapper and can refresh, throwing ErrorCodeException on failure.
 */
package unnamed;

public interface ListView2 {
    void showItems(UriWrapper items);
    void refresh4() throws ErrorCodeException;
}
