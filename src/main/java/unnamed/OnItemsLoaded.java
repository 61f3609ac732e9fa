package unnamed;

import java.util.List;

    /**
     * Success handler for the song list; it only rejects a null pair and otherwise does nothing.
     */
    final class OnItemsLoaded extends Lambda implements Function1<Pair<? extends List<? extends SongRecord>, ? extends String>, UnitValue> {
        public static final OnItemsLoaded INSTANCE = new OnItemsLoaded();

        OnItemsLoaded() {
            super(1);
        }

        @Override
        public UnitValue invoke(Pair<? extends List<? extends SongRecord>, ? extends String> pair) {
            onItemsLoaded(pair);
            return UnitValue.INSTANCE;
        }

        public final void onItemsLoaded(Pair<? extends List<? extends SongRecord>, ? extends String> it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }
    }
