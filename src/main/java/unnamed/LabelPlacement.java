/*
 * Three label positions, each with an int code that Companion.fromValue maps back to a constant.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LabelPlacement {
    EHide(0),
    EAboveText(1),
    EBelowText(2);

    public static final Companion Companion = new Companion(null);
    private final int value;

    LabelPlacement(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Linear search over the constants by code, falling back to EHide for an unknown code;
         * fromValue(2) gives EBelowText, fromValue(7) gives EHide.
         */
        public final LabelPlacement fromValue(int value) {
            for (LabelPlacement labelPlacement : LabelPlacement.values()) {
                if (labelPlacement.getValue() == value) {
                    return labelPlacement;
                }
            }
            return LabelPlacement.EHide;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
