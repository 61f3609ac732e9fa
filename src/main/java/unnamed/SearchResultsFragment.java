/*
 * List fragment for song search results. The search text is stored in the arguments by Factory,
 * and getName reads it back as the screen name. The presenter comes from the module's
 * createSearchPresenter, given the fragment's bundle. Item taps go to that presenter, song-added
 * events show a toast naming the folder, and the refreshing flag goes to the adapter's
 * leaveSelectionMode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class SearchResultsFragment
extends BaseListFragment<SongRecord>
implements SearchResultsCallbacks,
SearchResultsAdapter.Listener {
    public static final Factory Companion = new Factory(null);
    /**
     * Holds one property reference, which describes the diffCallback property.
     */
    static final md<Object>[] PROPERTIES;
    private final int layoutId = 2131558416;
    private final int itemLayoutId = 2131558417;
    /**
     * The diff callback is built on first access by SearchDiffCallbackFactory, not when the fragment is
     * constructed.
     */
    private final h8 diffCallback$delegate = i8.a(SearchDiffCallbackFactory.INSTANCE);
    private final int spanCount;

    static {
        md[] arrkProperty = new md[1];
        fc propertyReference = new fc(kc.b(SearchResultsFragment.class), "diffCallback", "getDiffCallback()Lru/garrimex/guitarsongs/activities/salist/SongListFragment.SongDiffCallback;");
        kc.g(propertyReference);
        arrkProperty[0] = propertyReference;
        PROPERTIES = arrkProperty;
    }

    /**
     * The span count is fixed at construction: 2 when getKitKatOrLater is true, 1 otherwise.
     * getSpanCount returns it unchanged.
     */
    public SearchResultsFragment() {
        boolean bl = this.getKitKatOrLater();
        int n = bl ? 2 : 1;
        this.spanCount = n;
    }

    @Override
    protected int getMenuResId() {
        return this.itemLayoutId;
    }

    @Override
    public SelectionView createAdapter(ArrayDataSource<SongRecord> arrayDataSource) {
        wb.e(arrayDataSource, "dataSource");
        // The adapter gets the hosting activity along with the data source and this fragment.
        FragmentActivity fragmentActivity = this.getActivity();
        wb.c(fragmentActivity);
        return new SearchResultsAdapter(fragmentActivity, arrayDataSource, this);
    }

    @Override
    public ResultSource<SongRecord> createPresenter() {
        return this.getModule().createSearchPresenter(this.getBundle());
    }

    @Override
    protected SongListFragment.SongDiffCallback getDiffCallback2() {
        h8 lazy = this.diffCallback$delegate;
        md<Object> kProperty = PROPERTIES[0];
        return (SongListFragment.SongDiffCallback)lazy.getValue();
    }

    @Override
    protected int getMenuResId2() {
        return this.layoutId;
    }

    @Override
    public int getSpanCount() {
        return this.spanCount;
    }

    @Override
    public String getName() {
        return BundleUtils.getString(this.getBundle(), ExtraKey.Title);
    }

    /**
     * The cast expects the presenter from getPresenter5 to be a SearchScreenPresenter; any other
     * type throws ClassCastException.
     */
    @Override
    public void onItemSelected(int n) {
        ((SearchScreenPresenter)this.getPresenter5()).selectItemAt(n);
    }

    @Override
    public void onSongsAdded(String string) {
        wb.e(string, "folderName");
        Context context = this.getContext();
        wb.c(context);
        // The string resource takes the folder name as its format argument.
        String string2 = context.getString(2131821013, string);
        wb.d(string2, "context!!.getString(R.string.songsAddedToPlaylist_, folderName)");
        ActivityUtil.showToast(this, string2);
    }

    public void setRefreshing(boolean bl) {
        SelectionView selectionView = this.getAdapter();
        // If there is no adapter yet, or it is of another type, the flag is dropped. Otherwise it
        // is passed on to leaveSelectionMode.
        SearchResultsAdapter searchResultsAdapter = selectionView instanceof SearchResultsAdapter ? (SearchResultsAdapter)selectionView : null;
        if (searchResultsAdapter == null) {
            return;
        }
        searchResultsAdapter.leaveSelectionMode(bl);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The arguments hold only the search text, under ExtraKey.Title, which getName later reads
         * back.
         */
        public final Bundle createArguments(String string) {
            wb.e(string, "searchText");
            TypedBundle typedBundle = new TypedBundle();
            typedBundle.putString(ExtraKey.Title, string);
            return typedBundle.getBundle();
        }

        /**
         * Each call builds a new fragment and attaches those arguments to it.
         */
        public final Fragment newInstance(String string) {
            wb.e(string, "searchText");
            Bundle bundle = this.createArguments(string);
            Fragment fragment = new SearchResultsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(sb marker) {
            this();
        }
    }

}
