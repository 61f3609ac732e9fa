package unnamed;

/**
 * A DialogView that also exposes storage settings and backup preferences.
 */
public interface BackupSettingsView extends DialogView {
    AccordTransposer getStorageSettings();
    Chord getBackupPreferences();
}
