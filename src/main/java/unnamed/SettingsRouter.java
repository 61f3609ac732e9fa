package unnamed;

/**
 * Navigation to the settings.
 */
public interface SettingsRouter {
    void openGeneralSettings();
}
