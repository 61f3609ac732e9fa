/*
 * Reads isSpeedButtonsSwapped from the given AppPreferences2 on each getValue call; the presenter
 * caches the result lazily and uses it to swap arrow labels and directions.
 */
package unnamed;

final class SpeedButtonsSwappedProvider extends Lambda implements ValueSource<Boolean> {
    private final AppPreferences2 appPreferences;

    public final boolean computeValue() {
        return appPreferences.isSpeedButtonsSwapped();
    }

    SpeedButtonsSwappedProvider(AppPreferences2 appPreferences) {
        super(0);
        this.appPreferences = appPreferences;
    }

    @Override
    public Boolean getValue() {
        return computeValue();
    }
}
