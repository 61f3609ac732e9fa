/*
 * A presenter-style view whose query returns an ArrayDataSource of T.
 */
package unnamed;

public interface ResultSource<T> extends Presenter, StringActions, ScrollableView {
    ArrayDataSource<T> query();
}
