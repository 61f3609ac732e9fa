package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AccordListPresenter extends BasePresenter3 implements PlaylistRepository2 {
    private final LibraryRepository dbInteractor;
    private final String accordFamily;
    private final Lazy transposerLazy;
    static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl transposerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AccordListPresenter.class), "transposer",
                "getTransposer()Lru/garrimex/guitarsongs/core/utils/AccordTransposer;");
        Reflection.property1(transposerProperty);
        properties[0] = transposerProperty;
        $$delegatedProperties = properties;
    }

    public AccordListPresenter(GsContext gsContext, AppPreferences2 appPreferences2, Analytics analytics, 
            LibraryRepository dbInteractor, String str) {
        super(gsContext, appPreferences2, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences2, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(str, "accordFamily");
        this.dbInteractor = dbInteractor;
        this.accordFamily = str;
        this.transposerLazy = LazyKt.lazy(() -> {
            LanguageId userNotation = appPreferences2.getUserNotation();
            if (userNotation == LanguageId.EPro) {
                userNotation = LanguageId.EDefault;
            }
            return new AccordTransposer(userNotation, userNotation, '\u0000');
        });
    }

    private final AccordTransposer getTransposer() {
        Lazy lazy = this.transposerLazy;
        KProperty<?> property = $$delegatedProperties[0];
        return (AccordTransposer) lazy.getValue();
    }

    @Override
    public Single<List<Accord>> observeGames() {
        return SequenceExtensionsKt.mapLazy(dbInteractor.loadAuthorList(getTitle(), getAppPreferences().getInstrument()), (List<Accord> list2) -> {
            List<Accord> list;
            List<Accord> list3 = list2;
            try {
                // accords are stored in German notation and converted to the user's one
                LanguageId userNotation = AccordListPresenter.this.getTransposer().getUserNotation();
                if (userNotation != LanguageId.EGerman) {
                    AccordTransposer accordTransposer = new AccordTransposer(LanguageId.EGerman, userNotation, (char) 0);
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (Accord it : list3) {
                        arrayList.add(it.copy(it.getAccordId(), new Chord(accordTransposer, it.getName(), 0).render(true, false), it.getNotation(), it.getInstrument(), it.getModified(), it.isDeleted(), it.getLayouts()));
                    }
                    list = arrayList;
                } else {
                    list = list3;
                }
            } catch (Exception e) {
                AnalyticsLoggingKt.logException(AccordListPresenter.this.getAnalytics(), "ALP::observeGames", e);
                list = CollectionsKt.emptyList();
            }
            return list;
        });
    }

    @Override
    public Chord getEntryByName(String str) {
        Intrinsics.checkNotNullParameter(str, "accordName");
        return new Chord(getTransposer(), str, 0);
    }

    @Override
    public String getTitle() {
        return this.accordFamily;
    }
}
