package unnamed;

/**
 * A View2 that also exposes storage settings and backup preferences.
 */
public interface BackupSettingsView extends View2 {
    AccordTransposer getStorageSettings();
    Chord getBackupPreferences();
}
