/*
 * Maps each chord-diagram placement to its localized label.
 */
package unnamed;

/**
 * The shown title of each chord-diagram placement.
 */
public final class LabelPlacementTitles {
    private LabelPlacementTitles() {
    }

    public static String getTitle(Localizer localizer, LabelPlacement placement) {
        // A null placement throws NullPointerException at this switch.
        switch (placement) {
            case EAboveText:
                return localizer.getDrawAccordsLayoutsAboveText();
            case EBelowText:
                return localizer.getDrawAccordsLayoutsBelowText();
            // Any placement other than the above-text and below-text ones gets the hide title.
            default:
                return localizer.getDrawAccordsLayoutsHide();
        }
    }
}
