package unnamed;

/**
 * The listener a rewarded-ad rotator is given (PlaybackDialog.setListener); BillingInteractor is
 * one.
 */
public interface IAdsAvailability {
}
