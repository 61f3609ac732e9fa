/*
 * Marker interface that adds no members to ConfirmView.
 */
package unnamed;

public interface ScreenView extends ConfirmView {

}
