package unnamed;

/**
 * Marker interface that adds no members to ConfirmView.
 */
public interface GsPresenterContract extends ConfirmView {
}
