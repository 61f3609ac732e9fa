package unnamed;

/**
 * An interactor that its owner releases when done with it.
 */
public interface BaseInteractor {
    void destroy();
}
