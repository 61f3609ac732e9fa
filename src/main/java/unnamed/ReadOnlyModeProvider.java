package unnamed;

/**
 * Read-only is true exactly when the preferences do not allow quick editing of songs.
 */
final class ReadOnlyModeProvider extends Lambda implements ValueSource<Boolean> {
    private final PreferencesStore appPreferences;

    public final boolean computeValue() {
        return !appPreferences.isQuickEditSongAllowed();
    }

    ReadOnlyModeProvider(PreferencesStore appPreferences) {
        super(0);
        this.appPreferences = appPreferences;
    }

    @Override
    public Boolean getValue() {
        return computeValue();
    }
}
