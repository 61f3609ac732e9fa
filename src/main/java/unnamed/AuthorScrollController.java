/*
 * Backs an authors list screen: it supplies the repository's author stream for one list type, the
 * screen title, and a saved scroll position kept in string preferences. The preference key is
 * picked lazily from the list type on first use, so each handled list type keeps its own position.
 * A stored position counts only while its tag equals the current song-language setting. Otherwise
 * it is reset to zero and saved again before being returned.
 */
package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class AuthorScrollController extends BasePresenter3 implements AuthorsInteractor {
    static final KProperty<Object>[] propertyDelegates;
    private final LibraryRepository dbInteractor;
    private final String title;
    private final LibraryRepository.AuthorsListType type;
    /**
     * Filled on first read by ScrollPosKeyProvider. Kotlin's lazy computes the key once and keeps
     * it, which is correct because type never changes after construction.
     */
    private final Lazy scrollPosPref;

    static {
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthorScrollController.class), "scrollPosPref", "getScrollPosPref()Lru/garrimex/guitarsongs/core/entities/enums/TPreference;");
        Reflection.property1(reference);
        propertyDelegates = new KProperty[]{
            reference
        };
    }

    public AuthorScrollController(
            GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            String title,
            LibraryRepository.AuthorsListType type
    ) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");

        this.dbInteractor = dbInteractor;
        this.title = title;
        this.type = type;

        // Maps the list type to its own preference key so positions of different lists never
        // overwrite each other. A type outside the four cases throws NoWhenBranchMatchedException
        // on the first key access, not at construction.
        final class ScrollPosKeyProvider extends Lambda<PreferenceKey> implements Function0<PreferenceKey> {
            @Override
            public final PreferenceKey invoke() {
                PreferenceKey key;
                // Reads the private type field through the static accessor getDbType.
                LibraryRepository.AuthorsListType authorsListType = AuthorScrollController.getDbType(AuthorScrollController.this);
                switch (authorsListType) {
                    case Main:
                        key = PreferenceKey.EAuthorScrollPos;
                        break;
                    case My:
                        key = PreferenceKey.EMyAuthorScrollPos;
                        break;
                    case Fav:
                        key = PreferenceKey.EFavAuthorScrollPos;
                        break;
                    case Hidden:
                        key = PreferenceKey.EHiddenAuthorScrollPos;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return key;
            }

            ScrollPosKeyProvider() {
                super(0);
            }
        }
        this.scrollPosPref = LazyKt.lazy(new ScrollPosKeyProvider());
    }

    /**
     * Returns the key chosen by ScrollPosKeyProvider, computing it on the first call only.
     */
    private final PreferenceKey getScrollPosPref2() {
        Lazy valueHolder = this.scrollPosPref;
        KProperty propertyRef = propertyDelegates[0];
        return (PreferenceKey) valueHolder.getValue();
    }

    @Override
    public ObservableChain<Pair<List<Author>, String>> getAuthorsFlow() {
        return dbInteractor.createAuthorsListFlow(type);
    }

    @Override
    public VersionTag getScrollPos() {
        PreferenceKey key = getScrollPosPref2();
        String serialized = getAppPreferences().getStringPref(key, "");
        VersionTag pos = VersionTag.Companion.parse(serialized);
        String lang = getAppPreferences().getSongsLanguagesOrDefault(true);
        // The position is tied to the language setting. For example, a stored tag "a" read while
        // getSongsLanguagesOrDefault(true) returns "b" is replaced by VersionTag(0, 0, "b"). That
        // value is written back, so later reads match and are not reset again.
        if (pos.getTag() == null || !Intrinsics.areEqual(pos.getTag(), lang)) {
            VersionTag newPos = new VersionTag(0, 0, lang);
            getAppPreferences().setStringPref(key, newPos.toString());
            pos = newPos;
        }
        return pos;
    }

    @Override
    public void setScrollPos(VersionTag pos) {
        Intrinsics.checkNotNullParameter(pos, "pos");
        // Stores the caller's tag as it is. A tag that does not match the current languages is
        // therefore reset on the next getScrollPos.
        getAppPreferences().setStringPref(getScrollPosPref2(), pos.toString());
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Static accessor that lets the key provider read the private type field.
     */
    public static final LibraryRepository.AuthorsListType getDbType(AuthorScrollController instance) {
        return instance.type;
    }
}
