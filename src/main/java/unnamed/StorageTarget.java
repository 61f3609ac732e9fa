package unnamed;

/**
 * Where a backup goes or a restore comes from, in the order of the backup and restore list dialogs.
 */
public enum StorageTarget {
    File,
    Dropbox,
    GoogleDrive
}
