/*
 * Listener for load status and billing state changes, with static helpers for default bodies and a
 * default argument. The two NoOp helpers only null-check their arguments. onStatusChangedDefault
 * fills in the retry length from a bit mask before forwarding to onStatusChanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface StatusListener {
    void onStatusChanged(LoadState status, int retryLen);

    void onInteractorChanged(BillingInteractor billingStatus, BillingInteractor.BillingState billingState);

    final class Defaults {
        public static void onInteractorChangedNoOp(StatusListener listener, BillingInteractor interactor, BillingInteractor.BillingState state) {
            Intrinsics.checkNotNullParameter(listener, "this");
            Intrinsics.checkNotNullParameter(interactor, "interactor");
            Intrinsics.checkNotNullParameter(state, "state");
        }

        public static void onStatusChangedNoOp(StatusListener listener, LoadState status, int retryLen) {
            Intrinsics.checkNotNullParameter(listener, "this");
            Intrinsics.checkNotNullParameter(status, "status");
        }

        // Uses 65535 as the second argument when bit 2 of the mask is set
        public static void onStatusChangedDefault(StatusListener statusListener, LoadState loadState, int i, int i2, Object obj) {
            // A non-null trailing argument is rejected with UnsupportedOperationException.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: billingRewardedAdStatusChanged");
            }
            // For example, mask 2 with i equal to 5 calls onStatusChanged(loadState, 65535), while
            // mask 0 keeps 5.
            if ((i2 & 2) != 0) {
                i = 65535;
            }
            statusListener.onStatusChanged(loadState, i);
        }
    }
}
