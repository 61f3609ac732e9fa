package unnamed;

/**
 * Screens of the main menu.
 */
public interface MenuRouter extends PromptView, Resettable {
    void openAppSettings();

    void openScreen(boolean flag);
}
