package unnamed;

/**
 * Marker interface that adds no members to PresenterContract.
 */
public interface GsPresenterContract extends PresenterContract  {
}
