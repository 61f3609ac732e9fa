package unnamed;

/**
 * The FAQ screen as FaqPresenter sees it: the items go to its ItemsView side, the screen title to
 * its AuthorsView side.
 */
public interface FaqScreenView extends ItemsView, AuthorsView {
}
