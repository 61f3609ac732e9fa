package unnamed;

/**
 * A dialog view that reports the user's choice to the observer set on it.
 */
public interface SelectionListener2 extends DialogView2 {

    void setObserver(RatingObserver observer);
}
