package unnamed;

/**
 * Joins four view interfaces into one type; adds no members.
 */
public interface CombinedView extends ListContentView, ExtendedView, DuplicateView, ItemsView {
}
