/*
 * Tells whether a song record equals the shared default instance by value equality, not identity.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultChecksKt {
    public static final boolean isDefault(SongRecord record) {
        Intrinsics.checkNotNullParameter(record, "<this>");
        return Intrinsics.areEqual(record, SongRecord.Companion.getDefaultInstance());
    }
}
