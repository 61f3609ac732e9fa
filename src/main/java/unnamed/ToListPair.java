/*
 * Stateless singleton mapping function that turns a song list into a pair of the same list and an
 * empty string; TitledListPresenter applies it to its song chain.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

    final class ToListPair extends Lambda implements Function1<List<? extends SongRecord>, Pair<? extends List<? extends SongRecord>, ? extends String>> {
        public static final ToListPair INSTANCE = new ToListPair();

        ToListPair() {
            super(1);
        }

        @Override
        public final Pair<List<? extends SongRecord>, String> invoke(List<? extends SongRecord> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The list is placed in the pair as it is; only a null list is rejected.
            return new Pair<>(it, "");
        }
    }
