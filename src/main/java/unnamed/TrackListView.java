/*
 * View contract joining item-list, presenter and text-dialog contracts, with no members of its
 * own.
 */
package unnamed;

public interface TrackListView extends ItemsView, GsPresenterContract, TextDialogView {
}
