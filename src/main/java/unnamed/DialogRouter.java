package unnamed;

/**
 * Screens opened from dialogs and the side panel: policy texts, FAQ, chords.
 */
public interface DialogRouter {
    void onScreenEvent(PolicyPage policy);

    void openFeedbackScreen();

    void openAboutScreen();
}
