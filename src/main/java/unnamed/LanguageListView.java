package unnamed;

/**
 * The languages list as LanguageListPresenter drives it: an ItemsView whose rows are marked
 * removed or kept by position.
 */
public interface LanguageListView extends ItemsView {
}
