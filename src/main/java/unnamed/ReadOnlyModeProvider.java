/*
 * Reports read-only mode as the inverse of isQuickEditSongAllowed; when true, the presenter stops
 * saving speed changes to the song.
 */
package unnamed;

final class ReadOnlyModeProvider extends Lambda implements ValueSource<Boolean> {
    private final AppPreferences2 appPreferences;

    public final boolean computeValue() {
        return !appPreferences.isQuickEditSongAllowed();
    }

    ReadOnlyModeProvider(AppPreferences2 appPreferences) {
        super(0);
        this.appPreferences = appPreferences;
    }

    @Override
    public Boolean getValue() {
        return computeValue();
    }
}
