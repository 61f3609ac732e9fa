/*
 * An exception that takes a non-null message and passes it to MessageException3.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends MessageException3 {
    public MessageException(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
