/*
 * Kotlin-style one-argument function object that returns true for an Author whose isHidden is
 * false. The single shared instance is used as the filter predicate when SongLibrary collects the
 * authors of custom songs.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class ActiveAuthorPredicate extends Lambda<Boolean> implements Function1<Author, Boolean> {
    public static final ActiveAuthorPredicate instance = new ActiveAuthorPredicate();

    public final boolean isNotHidden(@NotNull Author it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !it.isHidden();
    }

    ActiveAuthorPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(Author it) {
        return isNotHidden(it);
    }
}
