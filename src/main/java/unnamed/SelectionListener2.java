package unnamed;

/**
 * A dialog view that is told which item the user selected.
 */
public interface SelectionListener2 extends DialogView2 {

    void onSelectionMade(SelectionItem selection);
}
