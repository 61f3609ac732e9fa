package unnamed;

/**
 * Hears the song rating dialog: the rating chosen with OK (stars times ten), and its dismissal.
 */
public interface RatingObserver {
    void setRating(SelectionListener2 dialog, Song song, int rating);

    void onRateDialogDismissed(SelectionListener2 dialog);
}
