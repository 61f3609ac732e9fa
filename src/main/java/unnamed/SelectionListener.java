/*
 * Dialog view contract extended with an item-action callback taking a TrackListener2.
 */
package unnamed;

public interface SelectionListener extends DialogView2 {
    void onItemAction(TrackListener2 model);
}
