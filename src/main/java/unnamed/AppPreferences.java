package unnamed;

/**
 * The settings the environment and the cloud backup read: user and database ids, install date,
 * database path and the Dropbox tokens. AppPreferences2 holds them.
 */
public interface AppPreferences {
    String getUserGuid();

    String getUserDbGuid();

    int getInstallDate();

    String getDatabasePath();

    String getDropboxCredential();

    void setDropboxCredential(String value);

    String getOldDropboxToken();

    void setOldDropboxToken(String value);
}
