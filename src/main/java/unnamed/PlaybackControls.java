package unnamed;

/**
 * The song screen's button panel: where it sits, and showing or hiding its parts.
 */
public interface PlaybackControls {
    int getButtonsLeft();

    int getButtonsHeight();

    void updateItem(SubView subView, boolean enabled, boolean animated);

}
