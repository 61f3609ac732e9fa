package unnamed;

/**
 * The parts of the settings screen. Each part but General is a nested preference screen of
 * main_preferences.xml, whose key is preferenceRoot; General is the whole screen.
 */
public enum SettingsScreen {
    General(null),
    ViewSettings("ViewSettings"),
    SyncSettings("SyncSettings"),
    SystemSettings("SystemSettings"),
    MiscSettings("MiscSettings");

    private final String preferenceRoot;

    SettingsScreen(String preferenceRoot) {
        this.preferenceRoot = preferenceRoot;
    }

    public final String getPreferenceRoot() {
        return preferenceRoot;
    }

    /**
     * A key that names no part, null included, gives General.
     */
    public static SettingsScreen fromKey(String key) {
        for (SettingsScreen screen : values()) {
            if (screen.preferenceRoot != null && screen.preferenceRoot.equals(key)) {
                return screen;
            }
        }
        return General;
    }
}
