/*
 * List fragment for SongStat items. The adapter is a SenderAdapter built from the host activity,
 * the data source and this fragment, and the presenter is the module's song stat source.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SongListFragment2 extends BaseListFragment<SongStat> {

    @Override
    public SelectionView createAdapter(ArrayDataSource<SongStat> dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        FragmentActivity requireActivity = getActivity();
        // Throws a null-check error if called while the fragment has no activity.
        Intrinsics.checkNotNull(requireActivity);
        return new SenderAdapter(requireActivity, dataSource, this);
    }

    @Override
    public ResultSource<SongStat> createPresenter() {
        return getModule().getSongStatSource();
    }
}
