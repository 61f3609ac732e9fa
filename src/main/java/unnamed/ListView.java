package unnamed;

/**
 * Combines Presenter and StringActions; declares no members of its own.
 */
public interface ListView extends Presenter, StringActions {
}
