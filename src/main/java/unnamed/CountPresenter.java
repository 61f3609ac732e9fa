/*
 * Supplies a storage list holding one song record paired with 0, which
 * DbTaskFactory.createConstant wraps as the chain's value. The record is checked non-null and
 * fixed at construction.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CountPresenter extends BasePresenter3 implements StorageListProvider {
    public CountPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, SongRecord item) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(item, "sa");
        this.item = item;
    }

    private final SongRecord item;

    @Override
    public ObservableChain<Pair<SongRecord, Integer>> loadStorageItems() {
        return DbTaskFactory.INSTANCE.createConstant(new Pair<>(this.item, 0));
    }
}
