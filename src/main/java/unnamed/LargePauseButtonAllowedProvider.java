/*
 * Reads the large-pause-button preference from the given AppPreferences2 on each getValue call;
 * the presenter wraps it in kotlin's lazy, which keeps the first result.
 */
package unnamed;

final class LargePauseButtonAllowedProvider extends Lambda implements ValueSource<Boolean> {
    private final AppPreferences2 appPreferences;

    public final boolean computeValue() {
        return appPreferences.isLargePauseButtonAllowed();
    }

    LargePauseButtonAllowedProvider(AppPreferences2 appPreferences) {
        super(0);
        this.appPreferences = appPreferences;
    }

    @Override
    public Boolean getValue() {
        return computeValue();
    }
}
