package unnamed;

/**
 * The sync part of the settings screen: the account e-mail and the summary of the synced data.
 */
public interface SyncSettingsView extends DialogView {
    void setEmail(String email);

    void setSummary(String summary);
}
