/*
 * Base presenter for one song list type that loads the list's songs from the repository at
 * construction and keeps the song flow for the view. The constructor subscribes to that flow at
 * once with callbacks that only check their argument, and destroy resets the subscription after
 * the parent's teardown. The scroll position is kept as a string preference whose key is chosen
 * lazily from the list type. A saved position is reused only while its tag matches the current
 * songs language; otherwise it is replaced by a zero position with the current language.
 */
package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class BaseAppListPresenter extends BasePresenter3 implements ListInteractor {

    private final String title;

    private final LibraryRepository.SongsListType type;

    private final ObservableChain<Pair<List<SongRecord>, String>> songsFlow;

    private final Flaggable subscription;

    /**
     * Picks the preference key once, on first use; any type other than Main, My or Fav leaves it
     * null, which turns off saving and restoring the scroll position.
     */
    private final Lazy scrollPosKey = LazyKt.lazy(new Function0<PreferenceKey>() {
        @Override
        public PreferenceKey invoke() {
            PreferenceKey key = null;

            switch (BaseAppListPresenter.this.type) {
                case Main:
                    key = PreferenceKey.EMainSongListScrollPos;
                    break;

                case My:
                    key = PreferenceKey.EMainMySongListScrollPos;
                    break;

                case Fav:
                    key = PreferenceKey.EMainFavSongListScrollPos;
                    break;
            }

            return key;
        }
    });


    /// <param name="gsContext">Application context</param>
    /// <param name="appPreferences">Application preferences</param>
    /// <param name="analytics">Interface for analytics calls</param>
    /// <param name="dbInteractor">Interface for DB API</param>
    /// <param name="title">List title</param>
    /// <param name="type">List type</param>
    public BaseAppListPresenter(GsContext gsContext,
                                AppPreferences2 appPreferences,
                                Analytics analytics,
                                LibraryRepository dbInteractor,
                                String title,
                                LibraryRepository.SongsListType type) {

        super(gsContext, appPreferences, analytics);

        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");

        this.title = title;
        this.type = type;
        // The flow is created and subscribed here, so the subscription is live from construction
        // until destroy resets it.
        this.songsFlow = dbInteractor.loadSongs(type);
        this.subscription = songsFlow.subscribe(SongListLoadedCallback.INSTANCE, SongListErrorCallback.INSTANCE);
    }

    @Override
    public ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
        return this.songsFlow;
    }


    // SongListContract
    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public VersionTag getScrollPos() {

        final PreferenceKey prefKey = this.getScrollPosKey();

        // A list type with no key has no stored position, so callers get null.
        if (prefKey == null) {
            return null;
        }

        String defCode = "";

        // With nothing stored yet, the empty default string is what gets parsed.
        String tagData = getAppPreferences().getStringPref(prefKey, defCode);

        final VersionTag.Companion companion = VersionTag.Companion;

        final VersionTag savedPos = companion.parse(tagData);
        final String currentLang = getAppPreferences().getSongsLanguagesOrDefault(true);

        // If the saved tag is null or differs from the current language value, the position
        // becomes (0, 0, current language) and is written back, so the next call reads it as
        // valid.
        if (savedPos.getTag() == null || !savedPos.getTag().equals(currentLang)) { // init default scroll pos

            final VersionTag defaultPos = new VersionTag(0, 0, currentLang);

            getAppPreferences().setStringPref(prefKey, defaultPos.toString());

            return defaultPos;
        }

        return savedPos;
    }

    @Override
    public void saveScrollPos(final VersionTag pos) {

        Intrinsics.checkNotNullParameter(pos, "pos");

        final PreferenceKey prefKey = this.getScrollPosKey();

        // Without a key the position is silently not stored.
        if (prefKey == null) {
            return;
        }

        getAppPreferences().setStringPref(prefKey, pos.toString());
    }


    @Override
    public void destroy() {

        super.destroy();
        // Resetting the subscription stops further delivery from the song flow once the presenter
        // is destroyed.
        this.subscription.reset();
    }


    private PreferenceKey getScrollPosKey() {
        final KProperty<Object> p = delegatedProperties[0];
        // The lazy delegate computes the key on the first call and returns that same value
        // afterwards.
        return (PreferenceKey) this.scrollPosKey.getValue();
    }

    static final KProperty<Object>[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        // Property reference describing the delegated scroll position property, kept in the static
        // array at index 0.
        PropertyReference1Impl scrollPosRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseAppListPresenter.class), "scrollPosPref",
                "getScrollPosPref()Lru/garrimex/guitarsongs/core/entities/enums/TPreference;");
        Reflection.property1(scrollPosRef);
        properties[0] = scrollPosRef;
        delegatedProperties = properties;
    }
}
