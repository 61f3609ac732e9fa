package unnamed;

/**
 * Reads the swapped speed buttons preference on each getValue. The presenter wraps this lazily.
 */
final class SpeedButtonsSwappedProvider extends Lambda implements ValueSource<Boolean> {
    private final PreferencesStore appPreferences;

    public final boolean computeValue() {
        return appPreferences.isSpeedButtonsSwapped3();
    }

    SpeedButtonsSwappedProvider(PreferencesStore appPreferences) {
        super(0);
        this.appPreferences = appPreferences;
    }

    @Override
    public Boolean getValue() {
        return computeValue();
    }
}
