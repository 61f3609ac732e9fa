/*
 * Loads songs filtered by the last sync count and the language preference, maps each list into a
 * pair of that list and an empty string, and subscribes at construction with callbacks that do
 * nothing. getSongsFlow exposes the mapped chain to other consumers, destroy() resets the
 * subscription, and the scroll position methods use ListInteractor's defaults.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

    public final class TitledListPresenter extends BasePresenter3 implements ListInteractor {
        private final LibraryRepository dbInteractor;
        /**
         * The mapped chain, built once in the constructor; getSongsFlow returns this same object
         * on every call.
         */
        private final ObservableChain<Pair<List<SongRecord>, String>> listSource;
        private String title;
        private final Flaggable subscription;

        public TitledListPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
            super(gsContext, appPreferences, analytics);
            Intrinsics.checkNotNullParameter(gsContext, "gsContext");
            Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
            this.dbInteractor = dbInteractor;
            ObservableChain<Pair<List<SongRecord>, String>> map = SequenceExtensionsKt.map(dbInteractor.loadSongsByLang(appPreferences.getLastSyncCount(), appPreferences.getSongsLanguagesOrDefault(true)), (Function1) ToListPair.INSTANCE);
            this.listSource = map;
            // Subscribing starts the chain as soon as the presenter is built; OnItemsLoaded and
            // OnLoadError only check their arguments for null.
            this.subscription = map.subscribe(OnItemsLoaded.INSTANCE, OnLoadError.INSTANCE);
        }

        @Override
        public ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
            return this.listSource;
        }

        @Override
        public void destroy() {
            super.destroy();
            // Runs after super.destroy() so the subscription made in the constructor is released
            // when the presenter is destroyed.
            this.subscription.reset();
        }

        @Override
        public String getTitle() {
            return this.title;
        }

        @Override
        public VersionTag getScrollPos() {
            return ListInteractor.super.getScrollPos();
        }

        @Override
        public void saveScrollPos(VersionTag state) {
            ListInteractor.super.saveScrollPos(state);
        }
    }
