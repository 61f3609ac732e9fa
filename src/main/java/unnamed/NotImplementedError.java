/*
 * Error that carries a message for an operation that is not implemented.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotImplementedError extends Error {

    public NotImplementedError(@NonNull String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public NotImplementedError(String message, // default = "An operation is not implemented."
                               int i, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0 of i is set, message was omitted, so the default text replaces whatever was
        // passed.
        this((i & 1) != 0 ? "An operation is not implemented." : message);
    }

}
