/*
 * Stateless singleton callback for a loaded list paired with a string. It only checks its argument
 * for null, and TitledListPresenter uses it as the success block of its subscription.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

    final class OnItemsLoaded extends Lambda implements Function1<Pair<? extends List<? extends SongRecord>, ? extends String>, Unit> {
        public static final OnItemsLoaded INSTANCE = new OnItemsLoaded();

        OnItemsLoaded() {
            super(1);
        }

        @Override
        public Unit invoke(Pair<? extends List<? extends SongRecord>, ? extends String> pair) {
            onItemsLoaded(pair);
            return Unit.INSTANCE;
        }

        /**
         * Does nothing beyond rejecting a null pair, so loaded items are not handled here.
         */
        public final void onItemsLoaded(Pair<? extends List<? extends SongRecord>, ? extends String> it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }
    }
