/*
 * Exception with a required non-null message, passed as given to MessageException3.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException2 extends MessageException3 {
    public MessageException2(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
