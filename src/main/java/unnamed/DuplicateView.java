/*
 * Adds no members to ItemsView; it only gives the view a distinct type.
 */
package unnamed;

public interface DuplicateView extends ItemsView {

}
